/*
 * Pairs a sending Activity with an untyped payload and keeps a strong reference to that Activity
 * for as long as the object lives.
 */
package cn.elbefen.declare.data;

import android.app.Activity;

/**
 * 从页面发出的通知内容：发出通知的页面和数据
 */
public class NotifyEventContentObject {
    private Activity activity;
    private Object context;

    public NotifyEventContentObject(Activity activity, Object context) {
        this.activity = activity;
        this.context = context;
    }

    public Object getContext() {
        return context;
    }
}
