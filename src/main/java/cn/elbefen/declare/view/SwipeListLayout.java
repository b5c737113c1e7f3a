/*
 * Lets the second child slide left over the first to uncover it, using a ViewDragHelper that gets
 * every touch event. The helper captures only the content child, keeps its left edge between minus
 * the menu width and zero, and on release settles it fully open or closed. computeScroll drives
 * that settle animation frame by frame. Both children are read in onFinishInflate and the menu
 * width in onSizeChanged, so both must run before the first drag.
 */
package cn.elbefen.declare.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 列表项左滑菜单：第一个子View是藏在右侧的菜单（如删除按钮），第二个子View是内容；
 * 内容左滑露出菜单，松手后按滑动距离展开或收回
 */
public class SwipeListLayout extends FrameLayout {

    /**
     * Child at index 0, laid out beneath the content against the right edge.
     */
    private View hiddenView;
    private View itemView;
    /**
     * Bounds both the drag range and the open position of the content.
     */
    private int hiddenViewWidth;
    private ViewDragHelper mDragHelper;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallBack());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Read here because measurement is done by now; a menu 120 px wide lets the content reach
        // left = -120.
        hiddenViewWidth = hiddenView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 菜单靠右放在内容下面，内容保持当前的滑动位置（在父类把它放回左边之前读出）
        int offset = itemView.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        hiddenView.layout(getWidth() - hiddenView.getMeasuredWidth(), 0, getWidth(), hiddenView.getMeasuredHeight());
        itemView.layout(offset, 0, offset + itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides whether a horizontal drag takes the gesture away from the children.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Always consumed so the helper keeps receiving the rest of the gesture after the down
        // event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the animation one step; true means more frames are still needed.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallBack extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == itemView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return hiddenViewWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // 左滑时不让列表抢走事件
            getParent().requestDisallowInterceptTouchEvent(true);
            // Example with a 120 px menu: a proposed left of -150 becomes -120, and 30 becomes 0.
            return Math.max(-hiddenViewWidth, Math.min(0, left));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 滑过菜单一半宽度或向左快速滑动时展开，否则收回
            boolean open = xvel < 0 || (xvel == 0 && -itemView.getLeft() > hiddenViewWidth / 2);
            // Example with a 120 px menu and no velocity: released at left -70, 70 > 60 so it
            // opens to -120; at -50 it closes to 0. Any rightward velocity closes.
            mDragHelper.settleCapturedViewAt(open ? -hiddenViewWidth : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeListLayout.this);
        }
    }
}
