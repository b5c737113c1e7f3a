/*
 * Set once in the constructor with no setters; the name string tells receivers how to cast the
 * untyped payload.
 */
package cn.elbefen.declare.data;

/**
 * EventBus 通知：消息名和附带的数据
 */
public class NotifyEvent {
    private String msg;
    private Object context;

    public NotifyEvent(String msg, Object context) {
        this.msg = msg;
        this.context = context;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 附带的数据，由消息名决定类型
     */
    public Object getContext() {
        return context;
    }
}
