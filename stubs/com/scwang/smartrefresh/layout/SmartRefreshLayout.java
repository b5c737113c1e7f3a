// Stand-in for the SmartRefreshLayout 1.1 library (com.scwang.smartrefresh): a container around one
// content view. Pulling down while the content is at its top (and a refresh listener is set)
// reveals the header; released past the header height it calls onRefresh and holds the header
// until finishRefresh. Pulling up at the bottom does the same with the footer and onLoadMore, until
// finishLoadMore; after finishLoadMoreWithNoMoreData / setNoMoreData(true) the footer only shows
// "no more data" until a refresh starts or setNoMoreData(false).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Touch handling happens in dispatchTouchEvent. A move past the touch slop toward an end the
 * content cannot scroll starts a drag. Each child then moves by half the finger's travel, and
 * release either holds the header or footer in a refreshing or loading state until a finish call,
 * or animates everything back to zero.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mNoMoreData;
    private int mState = STATE_NONE;

    /** header / footer height, and how far a pull must go to trigger */
    private final int mThreshold;
    private final int mTouchSlop;
    private float mOffset;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    /** 1 = pulling down (refresh), -1 = pulling up (load more) */
    private int mDirection;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Header and footer heights are fixed at 60 dp here, whatever view is passed, while the
        // library lets them be set with setHeaderHeight and setFooterHeight.
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Takes any View, unlike the library's setRefreshHeader, which takes a RefreshHeader; status
     * text only appears when the view is a TextView.
     */
    public void setRefreshHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold));
    }

    public void setRefreshFooter(View footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        mState = STATE_NONE;
        setText(mHeader, "刷新完成");
        animateTo(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore() {
        if (mState != STATE_LOADING) {
            return;
        }
        mState = STATE_NONE;
        setText(mFooter, mNoMoreData ? "没有更多数据了" : "加载完成");
        animateTo(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        finishLoadMore();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mState != STATE_LOADING) {
            setText(mFooter, noMoreData ? "没有更多数据了" : "上拉加载更多");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == STATE_NONE) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && mRefreshListener != null && !canContentScroll(-1)) {
                        startDrag(ev, 1);
                    } else if (dy < -mTouchSlop && mLoadMoreListener != null && !canContentScroll(1)) {
                        startDrag(ev, -1);
                    }
                }
                if (mDragging) {
                    float offset = (ev.getY() - mDragStartY) / 2;
                    moveTo(mDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                    if (mDirection > 0) {
                        setText(mHeader, mOffset >= mThreshold ? "释放立即刷新" : "下拉刷新");
                    } else {
                        setText(mFooter, mNoMoreData ? "没有更多数据了" : -mOffset >= mThreshold ? "释放立即加载" : "上拉加载更多");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The pull takes over the gesture: the content gets a cancel and no further events. */
    private void startDrag(MotionEvent ev, int direction) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDragging = true;
        mDirection = direction;
        mDragStartY = ev.getY();
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release() {
        if (mDirection > 0 && mOffset >= mThreshold) {
            mState = STATE_REFRESHING;
            mNoMoreData = false;
            setText(mHeader, "正在刷新...");
            setText(mFooter, "上拉加载更多");
            animateTo(mThreshold);
            mRefreshListener.onRefresh(this);
        } else if (mDirection < 0 && -mOffset >= mThreshold && !mNoMoreData) {
            mState = STATE_LOADING;
            setText(mFooter, "正在加载...");
            animateTo(-mThreshold);
            mLoadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    /** Whether the scrolling view in the content can still scroll that way (-1 up, 1 down). */
    private boolean canContentScroll(int direction) {
        View content = getContent();
        if (content == null) {
            return true;
        }
        View target = findScrollable(content);
        return (target != null ? target : content).canScrollVertically(direction);
    }

    private View findScrollable(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Content, header and footer move together; header and footer sit just outside the bounds. */
    private void moveTo(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        View content = getContent();
        int width = getPaddingLeft() + getPaddingRight() + (content != null ? content.getMeasuredWidth() : 0);
        int height = getPaddingTop() + getPaddingBottom() + (content != null ? content.getMeasuredHeight() : 0);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = getContent();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
    }
}
