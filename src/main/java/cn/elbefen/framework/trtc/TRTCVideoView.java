/*
 * Handles drags itself only when mMoveable is set. A gesture that leaves the touch-slop square
 * moves the view with setTranslationX/Y, and its release reaches the base class as a cancel so no
 * click fires. Short touches pass through unchanged, so clicks still work.
 */
package cn.elbefen.framework.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 可拖动的视频画面：setMoveable(true) 后手指拖动画面会跟着移动（平移），
 * 拖动结束时不再触发点击；不可拖动时与 TXCloudVideoView 相同。
 */
public class TRTCVideoView extends TXCloudVideoView {

    private boolean mMoveable = false;
    private float mDownX, mDownY;
    private float mLastX, mLastY;
    private boolean mMoved = false;
    /**
     * Distance in pixels a finger may travel before a touch counts as a drag, read from
     * ViewConfiguration in each constructor.
     */
    private int mTouchSlop;

    public TRTCVideoView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TRTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMoveable(boolean moveable) {
        mMoveable = moveable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMoveable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-local coordinates.
                mDownX = mLastX = event.getRawX();
                mDownY = mLastY = event.getRawY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                if (!mMoved && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    mMoved = true;
                }
                // With a slop of 8: down at x 100, then a move to 105 is still a tap (last becomes
                // 105), then 110 counts as a drag and shifts the view by 110 - 105 = 5. The slop
                // distance itself is never applied.
                if (mMoved) {
                    // 跟随手指平移
                    setTranslationX(getTranslationX() + x - mLastX);
                    setTranslationY(getTranslationY() + y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    // 拖动过的不算点击
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    boolean handled = super.onTouchEvent(cancel);
                    cancel.recycle();
                    return handled;
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        // Always consumes the event while moveable, so the view keeps receiving the MOVE and UP
        // events of the gesture.
        return true;
    }
}
