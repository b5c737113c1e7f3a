/*
 * Event object whose single public flag is set by its constructor and read directly.
 */
package cn.elbefen.declare.data;

/**
 * H5 页面要求回到消息标签页
 */
public class PreSwitchFragmentEvent {
    public boolean preSwitchFragment;

    public PreSwitchFragmentEvent(boolean preSwitchFragment) {
        this.preSwitchFragment = preSwitchFragment;
    }
}
