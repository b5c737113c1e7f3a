/*
 * Event object carrying whether the app is in the foreground.
 */
package cn.elbefen.framework.event;

/**
 * @Description: 记录app状态
 */
public class AppStatusEvent {

    public boolean isFront;

    public AppStatusEvent(boolean isFront) {
        this.isFront = isFront;
    }

}
