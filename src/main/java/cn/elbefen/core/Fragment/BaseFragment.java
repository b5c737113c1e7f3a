/*
 * Base for fragments whose view is one layout. onCreateView inflates getLayoutResId and calls
 * initView with the root before returning it, so subclasses look up their views inside initView.
 * The default initView does nothing.
 */
package cn.elbefen.core.Fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面Fragment基类：子类给出布局，布局加载后在initView里取控件
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 页面的布局
     */
    @LayoutRes
    public abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is not attached to container, because the fragment manager attaches the
        // returned view itself.
        View layout = inflater.inflate(getLayoutResId(), container, false);
        initView(layout);
        return layout;
    }

    /**
     * 布局加载完成后调用
     */
    protected void initView(View layout) {
    }
}
