/*
 * Lists the logged-in doctor's past live broadcasts page by page. Pull-to-refresh, the load-status
 * retry and the first load all call getList with page 1, and the adapter's load-more asks for the
 * page after the last one that loaded. Each successful response is merged into
 * mVideoHistoryItemList, and the whole list is handed to the adapter. A short page stops further
 * loading. Tapping a record plays its replay once one is ready.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.elbefen.core.Adapter.VideoHistoryAdapter;
import cn.elbefen.core.Module.Adapter.VideoHistoryItem;
import cn.elbefen.core.Module.Adapter.VideoHistoryList;
import cn.elbefen.core.Net.Request.VideoOnLineHistoryListRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.VideoOnLineUtils;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.baidu.cloud.videoplayer.demo.AdvancedPlayActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史直播：本医生的直播记录，每页10条，可下拉刷新、上拉加载。点有回放的记录播放回放。
 */
public class VideoHistoryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadStatusView.CallBack {

    /**
     * Also serves as the end-of-data test: a page with fewer than 10 records is taken as the last.
     */
    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout swipe_layout;
    private RecyclerView rv_video_history;
    private LoadStatusView load_status_view;
    private VideoHistoryAdapter mVideoHistoryAdapter;
    /**
     * Every record loaded so far; the adapter is refilled from it, since addrest replaces.
     */
    private List<VideoHistoryItem> mVideoHistoryItemList = new ArrayList<>();
    /**
     * The last page that loaded successfully. It advances only on success, so a failed load-more
     * asks for the same page again.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_history_list);
        setTitle("历史直播");
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_layout.setOnRefreshListener(this);
        load_status_view = (LoadStatusView) findViewById(R.id.load_status_view);
        load_status_view.setCallBack(this);
        rv_video_history = (RecyclerView) findViewById(R.id.rv_video_history);
        // A plain list: the adapter's span lookup is meant for no grid.
        rv_video_history.setLayoutManager(new LinearLayoutManager(this));
        mVideoHistoryAdapter = new VideoHistoryAdapter(this);
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested as the
        // end of the list comes into view.
        mVideoHistoryAdapter.setOnLoadMoreListener(this, rv_video_history);
        rv_video_history.setAdapter(mVideoHistoryAdapter);
        mVideoHistoryAdapter.setOnItemClickListener(new VideoHistoryAdapter.OnItemVideoClickListener() {
            @Override
            public void onItemClickListener(VideoHistoryItem mVideoHistoryItem) {
                // A whetherPlayBacked of 0 means the replay is still transcoding. Any other value
                // plays playbackUrl with the record's liveModel, and an empty URL does nothing.
                if (mVideoHistoryItem.whetherPlayBacked == 0) {
                    ToastUtil.toastShortMessage("回放视频转码中，请稍后再看");
                } else if (!TextUtils.isEmpty(mVideoHistoryItem.playbackUrl)) {
                    new AdvancedPlayActivity.Builder(VideoHistoryListActivity.this).launch(mVideoHistoryItem.playbackUrl, mVideoHistoryItem.liveModel);
                }
            }
        });
        getList(1);
    }

    @Override
    public void onRefresh() {
        getList(1);
    }

    @Override
    public void onLoadStatusRefresh() {
        getList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        getList(mPage + 1);
    }

    private void getList(final int page) {
        // The user info is read on every call, and its doctorId and tenantId scope the request to
        // this doctor.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // Clears any empty or error view before loading, and shows the spinner for load-more as
        // well as for refresh.
        load_status_view.hideAllStatusView();
        swipe_layout.setRefreshing(true);
        VideoOnLineUtils.getLiveRecordList(new VideoOnLineHistoryListRequest(page, mUserInfo.doctorId, PAGE_SIZE, mUserInfo.tenantId), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                swipe_layout.setRefreshing(false);
                VideoHistoryList list = (VideoHistoryList) data;
                // Set only here on success, so after a failed page 3 the next load-more asks for
                // page 3 again.
                mPage = page;
                // Page 1 replaces everything already shown, both on refresh and on the first load.
                if (page == 1) {
                    mVideoHistoryItemList.clear();
                }
                mVideoHistoryItemList.addAll(list);
                // For example, after pages 1 and 2 of 10 records each, this list holds 20 items,
                // and all 20 go to the adapter.
                mVideoHistoryAdapter.addrest(mVideoHistoryItemList);
                // A short page is the last one.
                if (list.size() < PAGE_SIZE) {
                    mVideoHistoryAdapter.loadMoreEnd(true);
                } else {
                    // A full page leaves load-more on, so a final page of exactly 10 records costs
                    // one more request, which comes back short and ends loading.
                    mVideoHistoryAdapter.loadMoreComplete();
                }
                // The empty view appears only when the whole list is empty; an empty later page
                // just ends loading more.
                if (mVideoHistoryItemList.size() == 0) {
                    load_status_view.showEmptyViewIfNeeded();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                swipe_layout.setRefreshing(false);
                // A failed first page shows the error view, whose retry calls onLoadStatusRefresh.
                // A failed later page keeps the records already shown and marks the load-more
                // footer as failed.
                if (page == 1) {
                    load_status_view.showErrorViewIfNeeded();
                } else {
                    mVideoHistoryAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Starts the screen from any Context, with no extras.
     */
    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Intent build() {
            return new Intent(mContext, VideoHistoryListActivity.class);
        }

        public void launch() {
            mContext.startActivity(build());
        }
    }
}
