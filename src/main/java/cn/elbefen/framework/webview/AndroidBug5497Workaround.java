/*
 * Keeps an activity's content view above the soft keyboard when the window does not shrink for it.
 * The constructor takes the first child of the android.R.id.content frame and registers a global
 * layout listener on it. On each layout pass, possiblyResizeChildOfContent compares the bottom of
 * the visible window frame with the root view height. It then sets the child's layout height to
 * the visible part or back to MATCH_PARENT. The instance stays alive only through the listener it
 * registers.
 */
package cn.elbefen.framework.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 输入法弹出时窗口不随之缩小（Android issue 5497，全屏或透明状态栏时adjustResize无效），
 * H5输入框会被键盘挡住。这里监听可见区域的变化，把页面内容的高度改为键盘以上的可见高度。
 */
public class AndroidBug5497Workaround {

    /**
     * Must be called after setContentView, because the constructor reads the content frame's first
     * child and its layout params at once; the created object need not be kept, since the listener
     * holds it.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets the child's height
     * once.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        // The listener fires on every layout pass, including the ones caused by requestLayout
        // below; the usableHeightPrevious check keeps those from resizing again.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The root view height serves as the window height without a keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the window is treated as the keyboard. Example:
            // root 1920 and visible bottom 1100 give a difference of 820, above 480, so the height
            // becomes 1920 - 820 = 1100. Once the bottom is back at 1920 the difference is 0 and
            // the height returns to MATCH_PARENT.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出：内容只占键盘以上的部分
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起：恢复占满
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Stored only after a resize, so the next identical value is ignored.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        // The bottom edge, not the frame's height, is returned, so space above the visible frame
        // still counts toward the usable height.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
