/*
 * Creates its presenter lazily and ties the presenter's view to attachment to the window.
 * Subclasses supply the presenter and must implement V themselves.
 */
package cn.elbefen.framework.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * MVP的页面基类：V是页面接口（子类实现它），P是子类在createPresenter中创建的Presenter。
 * 页面加入窗口时把自己交给Presenter，移出窗口时收回，所以Presenter只在页面显示期间回调页面。
 */
public abstract class MvpFrameLayout<V, P extends MvpPresenter<V>> extends FrameLayout {

    private P mPresenter;

    public MvpFrameLayout(Context context) {
        super(context);
    }

    public MvpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract P createPresenter();

    public P getPresenter() {
        // Created on the first call, from either attach or a subclass, and then reused across
        // repeated attach and detach.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return mPresenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast is not checked at run time, so the subclass must implement V.
        getPresenter().attachView((V) this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, after super; a page attached again is handed over again.
        getPresenter().detachView();
    }
}
