/*
 * Receives destroy, back and finish events forwarded from a host page.
 */
package cn.elbefen.core.inter;

/**
 * 宿主页面把返回键、结束和销毁转给页面里的布局
 */
public interface IOnKeyDownListener {

    void onDestroy();

    void onBack();

    void onFinish();
}
