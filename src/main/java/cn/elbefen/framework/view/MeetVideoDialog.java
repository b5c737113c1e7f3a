/*
 * Moves one real video view out of its place in a member's grid cell into the full-screen
 * container, and later puts it back at the same index with the same layout params. mShowView,
 * mShowParent, mShowIndex and mShowParams record where the moved view came from. showView fills
 * them and restoreView uses and clears them, so at most one view is borrowed at a time. setShare
 * and setMyself swap which of the member's two views is borrowed, and close returns it, shows the
 * grid again and hides this layout.
 */
package cn.elbefen.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.elbefen.framework.R;
import cn.elbefen.framework.trtc.TRTCNewVideoView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 会议中单个成员的大画面：setLayout 把成员宫格里的视频画面（有屏幕共享时是共享画面）
 * 移到这里全屏显示并隐藏宫格；点“退出全屏”把画面放回宫格。
 */
public class MeetVideoDialog extends RelativeLayout {

    private RelativeLayout rl_meet_big_video;
    private TXCloudVideoView mTXCloudVideoView;//成员的视频画面
    private TRTCNewVideoView mTRTCNewVideoView;//成员的宫格
    private RelativeLayout mGridLayout;//宫格布局
    private View mShowView;//当前移到大画面里的画面
    private ViewGroup mShowParent;
    private int mShowIndex;
    /**
     * These params are passed back when the view is re-added, so it keeps its original size and
     * rules inside the cell.
     */
    private ViewGroup.LayoutParams mShowParams;
    /**
     * Records which view was last shown large, so close knows whether to leave the share view or
     * the member's own video visible in the cell.
     */
    private boolean isShare = false;

    public MeetVideoDialog(Context context) {
        super(context);
        initView(context);
    }

    public MeetVideoDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeetVideoDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_meet_big_video, this);
        rl_meet_big_video = findViewById(R.id.rl_meet_big_video);
        findViewById(R.id.tv_meet_big_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * 显示成员的大画面
     *
     * @param renderView       成员的视频画面
     * @param mTRTCNewVideoView 成员所在的宫格
     * @param layout           宫格布局，显示大画面时隐藏
     */
    public void setLayout(TXCloudVideoView renderView, TRTCNewVideoView mTRTCNewVideoView, RelativeLayout layout) {
        // When switching to a different member's view, the currently borrowed view goes back
        // first. If the same render view is passed again, nothing is returned here, and showView
        // still swaps if the share view is the one chosen.
        if (mShowView != null && this.mTXCloudVideoView != renderView) {
            restoreView();
        }
        this.mTXCloudVideoView = renderView;
        this.mTRTCNewVideoView = mTRTCNewVideoView;
        this.mGridLayout = layout;
        layout.setVisibility(View.GONE);
        TXCloudVideoView shareView = mTRTCNewVideoView.getTXCloudVideoViewShare();
        // A share counts only when its view exists and is visible; a hidden or missing share view
        // falls back to the render view.
        isShare = shareView != null && shareView.getVisibility() == View.VISIBLE;
        showView(isShare ? shareView : renderView);
    }

    /**
     * 成员开始共享屏幕：大画面改为共享画面
     */
    public void setShare() {
        if (mTRTCNewVideoView == null) return;
        isShare = true;
        TXCloudVideoView shareView = mTRTCNewVideoView.getTXCloudVideoViewShare();
        if (shareView != null) {
            shareView.setVisibility(View.VISIBLE);
            showView(shareView);
        }
    }

    /**
     * 成员结束共享屏幕：大画面改回成员自己的视频画面
     */
    public void setMyself() {
        if (mTRTCNewVideoView == null) return;
        isShare = false;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setVisibility(View.VISIBLE);
            showView(mTXCloudVideoView);
        }
    }

    private void showView(View view) {
        // Without this check, the view already on show would be sent back to the grid and pulled
        // out again for nothing.
        if (mShowView == view) {
            return;
        }
        restoreView();
        // A view with no parent is shown without a saved source, so restoreView later only removes
        // it from the big container.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            mShowParent = parent;
            mShowIndex = parent.indexOfChild(view);
            mShowParams = view.getLayoutParams();
            // A View can have only one parent, so it must be detached before the addView below,
            // which would otherwise throw IllegalStateException.
            parent.removeView(view);
        }
        mShowView = view;
        rl_meet_big_video.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 把移过来的画面放回原来的宫格
     */
    private void restoreView() {
        if (mShowView == null) return;
        rl_meet_big_video.removeView(mShowView);
        if (mShowParent != null) {
            // Math.min clamps the saved index. For example, if index 3 was saved but the cell now
            // has 2 children, the view is appended at 2 instead of failing on an out-of-range
            // index.
            mShowParent.addView(mShowView, Math.min(mShowIndex, mShowParent.getChildCount()), mShowParams);
        }
        mShowView = null;
        mShowParent = null;
        if (mTRTCNewVideoView != null) {
            mTRTCNewVideoView.getButttomTop();
        }
    }

    /**
     * 退出大画面，回到宫格
     */
    private void close() {
        // The borrowed view goes back before the cell's show and hide calls, so those calls act on
        // a cell that holds the view again.
        restoreView();
        if (mTRTCNewVideoView != null) {
            if (isShare) {
                mTRTCNewVideoView.setVideoHide();
                mTRTCNewVideoView.setShareShow();
            } else {
                mTRTCNewVideoView.setShareHide();
                mTRTCNewVideoView.setVideoShow();
            }
        }
        if (mGridLayout != null) {
            mGridLayout.setVisibility(View.VISIBLE);
        }
        setVisibility(View.GONE);
        // Clearing both references turns setShare and setMyself into no-ops until the next
        // setLayout.
        mTXCloudVideoView = null;
        mTRTCNewVideoView = null;
    }
}
