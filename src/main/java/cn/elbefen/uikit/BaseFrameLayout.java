/*
 * Abstract FrameLayout base that runs a subclass setup hook during construction and logs resume
 * and pause events once it is attached as a lifecycle observer. Each of the three constructors
 * passes its arguments to FrameLayout and then calls initWidget with the context, so subclasses
 * build their content there. onClick is an empty default that subclasses may override.
 */
package cn.elbefen.uikit;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.elbefen.declare.base.IViewStateChangeListener;
import cn.elbefen.declare.base.IViewStateDestoryChangeListener;

public abstract class BaseFrameLayout extends FrameLayout implements View.OnClickListener, IViewStateChangeListener, IViewStateDestoryChangeListener, LifecycleObserver {

    public BaseFrameLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void setListener() {
        AppCompatActivity context = (AppCompatActivity) getContext();
    }

    /**
     * Called from the superclass constructor, so it runs before the subclass's own field
     * initializers and constructor body; fields set here can be overwritten by those initializers
     * afterwards.
     */
    protected abstract void initWidget(Context context);

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs on ON_RESUME only after this view has been added as an observer to a Lifecycle; the
     * annotation alone does not register it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        Log.d("页面启动地时候","ON_RESUME");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        Log.d("页面启动地时候","ON_PAUSE");
    }
}
