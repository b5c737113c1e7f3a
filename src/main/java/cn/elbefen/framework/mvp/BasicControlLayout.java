/*
 * Adds no behaviour to MvpFrameLayout. It passes the same type parameters and all three
 * constructors through, so control pages share one named base.
 */
package cn.elbefen.framework.mvp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表等控制类页面的MVP基类，与MvpFrameLayout相同
 */
public abstract class BasicControlLayout<V, P extends MvpPresenter<V>> extends MvpFrameLayout<V, P> {

    public BasicControlLayout(Context context) {
        super(context);
    }

    public BasicControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
