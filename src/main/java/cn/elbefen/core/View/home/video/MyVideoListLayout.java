/*
 * Shows the logged-in doctor's own videos in a paged two-column grid, with swipe-to-refresh,
 * load-more, a load-status view, an empty view and a praise-count child view. getAuthorList
 * reloads page 1 and runs on resume, on swipe refresh and on a retry from the status view.
 * onLoadMoreRequested raises mPage and fetches the next page. Both paths pass their results to
 * onAuthorListData, which appends only when mPage is above 1. mPage and mTotalItem are the shared
 * paging state, and item taps go to the listener given to setOnVideoItemListener.
 */
package cn.elbefen.core.View.home.video;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elbefen.core.Adapter.CardListItemAdapter;
import cn.elbefen.core.Adapter.ColumTwoItemSpaceDecoration;
import cn.elbefen.core.Module.Video.VideoAuthorList;
import cn.elbefen.core.Net.Request.AuthorVideoListRequest;
import cn.elbefen.core.R;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.Utils.Net.VideoNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.base.IViewStateChangeListener;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.tencentvideo.TCVideoRecordActivity;
import cn.elbefen.uikit.loadstatus.LoadStatusView;
import cn.elbefen.uikit.popup.VideoMorePopup;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MyVideoListLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadStatusView.CallBack, IViewStateChangeListener {

    private RecyclerView mRecyclerView;
    private CardListItemAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadStatusView mLoadStatus;
    /**
     * One-based page most recently requested; raised before a load-more request and lowered again
     * if that request fails.
     */
    private int mPage = 1;
    private View video_empty;
    private TextView button_add_video;
    /**
     * Total count from the last successful response; load-more stops once the adapter holds at
     * least this many items.
     */
    private int mTotalItem = 0;
    private OnVideoClickistener mOnVideoItemListener;
    private VideoMorePopup mVideoMorePopup;
    private MyVideoPraiseLayout mMyVideoPraiseLayout;
    private TextView tv_video_describe;

    public MyVideoListLayout(Context context) {
        super(context);
        initViews();
    }

    public MyVideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MyVideoListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private String isH5 = "";

    /**
     * mAdapter already exists here because every constructor runs initViews. The value "H5"
     * switches the page requests to the form with the extra "1" argument.
     */
    public void setIsH5(String isH5) {
        this.isH5 = isH5;
        mAdapter.setIsH5(isH5);
    }

    @Override
    public void onResume() {
        // Each resume reloads from page 1, replacing the pages already loaded.
        getAuthorList();
        if (mMyVideoPraiseLayout != null) {
            mMyVideoPraiseLayout.onResume();
        }
    }

    public void initViews() {
        inflate(getContext(), R.layout.layout_homemyvideolist, this);
        mLoadStatus = (LoadStatusView) findViewById(R.id.load_status_view);
        mLoadStatus.setCallBack(this);

        video_empty = findViewById(R.id.video_empty);
        button_add_video = (TextView) findViewById(R.id.button_add_video);
        mMyVideoPraiseLayout = (MyVideoPraiseLayout) findViewById(R.id.view_praise_count);
        tv_video_describe= (TextView) findViewById(R.id.tv_video_describe);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.view_teletext_list);
        mAdapter = new CardListItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Two columns, with a spacing value of 27 passed to the decoration.
        mRecyclerView.addItemDecoration(new ColumTwoItemSpaceDecoration(27));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Links the adapter's load-more trigger to this recycler, which makes onLoadMoreRequested
        // fire near the end of the list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        button_add_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recording screen opens only when the permission check passes; otherwise the
                // tap does nothing.
                if (CheckPermissionUtil.hasPermission(getContext())) {
                    Intent intent = new Intent(getContext(), TCVideoRecordActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        // Item taps are forwarded to the outer listener, and are dropped while none is set.
        mAdapter.setOnVideoItemListener(new CardListItemAdapter.OnVideoItemListener() {
            @Override
            public void onVideoItem(String url) {
                if (mOnVideoItemListener != null) {
                    mOnVideoItemListener.onVideoItem(url);
                }
            }

        });
    }

    @Override
    public void onLoadStatusRefresh() {
        getAuthorList();
    }

    private void getAuthorList() {
        // The user info is cast to UserInfo; a null or empty doctorId returns before any view or
        // request changes.
        String doctorId = ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        if (TextUtils.isEmpty(doctorId)) {
            return;
        }
        mLoadStatus.hideAllStatusView();
        video_empty.setVisibility(GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        // Resetting to 1 makes onAuthorListData replace the adapter data, because mPage > 1 is
        // then false.
        mPage = 1;
        AuthorVideoListRequest mAuthorVideoListRequest;
        // The null check keeps an unset isH5 on the plain request; both forms ask for 10 items per
        // page.
        if (isH5 != null && isH5.equals("H5")) {
            mAuthorVideoListRequest = new AuthorVideoListRequest(doctorId, mPage, 10, "1");
        } else {
            mAuthorVideoListRequest = new AuthorVideoListRequest(doctorId, mPage, 10);
        }
        VideoNetUtil.authorList(getContext(), mAuthorVideoListRequest, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                VideoAuthorList result = (VideoAuthorList) data;
                onAuthorListData(result);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failure passes null so onAuthorListData shows the error view, but only under
                // status value 5.
                onAuthorListData(null);
            }
        });
    }

    @Override
    public void onRefresh() {
        getAuthorList();
        if (mMyVideoPraiseLayout != null) {
            // A swipe refresh also reloads the praise data.
            mMyVideoPraiseLayout.getDateList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The praise data is reloaded on every load-more trigger, even when the list is already
        // complete.
        if (mMyVideoPraiseLayout != null) {
            mMyVideoPraiseLayout.getDateList();
        }
        // Example: with mTotalItem 23 and 20 items loaded, page 3 is requested; with 23 loaded,
        // loading ends here and no request is made.
        if (mAdapter.getData().size() >= mTotalItem) {
            try {
                mAdapter.loadMoreEnd(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        String doctorId = ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        if (TextUtils.isEmpty(doctorId)) {
            return;
        }
        // Raised before the request so that onAuthorListData sees mPage > 1 and appends.
        ++mPage;
        mLoadStatus.hideAllStatusView();
        video_empty.setVisibility(GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        VideoNetUtil.authorList(getContext(), "H5".equals(isH5) ? new AuthorVideoListRequest(doctorId, mPage, 10, "1") : new AuthorVideoListRequest(doctorId, mPage, 10), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                VideoAuthorList result = (VideoAuthorList) data;
                onAuthorListData(result);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Lowering the page makes the next attempt ask for the same page; loadMoreFail
                // lets the adapter offer a retry.
                mSwipeRefreshLayout.setRefreshing(false);
                --mPage;
                mAdapter.loadMoreFail();
            }
        });
    }

    private void onAuthorListData(VideoAuthorList result) {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadStatus.hideAllStatusView();
        video_empty.setVisibility(GONE);
        // Only status value 5 fills the list; any other value just shows the empty view.
        if (5 == ApplicationImpl.getCerStatus()) {
            if (result == null || result.resultList == null) {
                mLoadStatus.showErrorViewIfNeeded();
                return;
            }
            mTotalItem = result.totalCount;
            // The third argument is true for pages after the first, so those pages are appended
            // rather than replacing the data.
            mAdapter.updateVideoCard(10, result, mPage > 1);
            // A full page of 10 means more may follow; 9 or fewer marks the last page. For
            // example, 7 items on page 2 ends loading.
            if (result.resultList.size() > 9) {
                mAdapter.loadMoreComplete(); //完成本次请求
            } else {
                mAdapter.loadMoreEnd(true);
            }

            if (mTotalItem > 0) {
                mLoadStatus.hideAllStatusView();
            }
            // A total of zero clears the adapter and shows the empty view instead of the grid.
            if (mTotalItem == 0) {
                mAdapter.updateVideoCard(10, null, false);
                video_empty.setVisibility(VISIBLE);
            }
            // The describe text is shown if any item has a null or empty fileId, and hidden when
            // every item has one.
            boolean isFileID = false;
            for (int i = 0; i < result.resultList.size(); i++) {
                if (result.resultList.get(i).fileId == null || result.resultList.get(i).fileId.equals("")) {
                    isFileID = true;
                }
            }
            tv_video_describe.setVisibility(isFileID?VISIBLE:GONE);
        } else {
            // Without status 5 the list is left untouched and only the empty view appears.
            video_empty.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences item taps.
     */
    public void setOnVideoItemListener(OnVideoClickistener mOnVideoItemListener) {
        this.mOnVideoItemListener = mOnVideoItemListener;
    }

    public interface OnVideoClickistener {
        void onVideoItem(String url);
    }

}
