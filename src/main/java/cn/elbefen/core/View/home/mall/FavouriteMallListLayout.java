/*
 * Shows the user's favourite mall items in a paged, pull-to-refresh list with a search box.
 * getFavouriteList resets to page 1 and fetches through MallNetUtil.favouriteList, while
 * onLoadMoreRequested advances mPage and fetches the next page. Both hand their result to
 * onMallList, which updates the adapter and the load-status view. Typing restarts a one-second
 * debounce that reloads from page 1, while the search key and the clear button reload at once.
 * Attaching to the window registers for EventBus events and loads the first page; detaching drops
 * pending searches and unregisters.
 */
package cn.elbefen.core.View.home.mall;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Adapter.MallListItemAdapter;
import cn.elbefen.core.Module.mall.RecommendMallInfoList;
import cn.elbefen.core.Net.Request.MallListRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.MallNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavouriteMallListLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadStatusView.CallBack {
    private RecyclerView mRecyclerView;
    private MallListItemAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadStatusView mLoadStatus;
    /**
     * Page number sent in the next request; it starts at 1 and is reset by getFavouriteList.
     */
    private int mPage = 1;
    /**
     * Total count reported by the server, compared with the adapter's item count to decide whether
     * more pages exist.
     */
    private int mTotalItem = 0;
    /**
     * Set through setType; a value of 2 makes onMallList use adapter layout 3 instead of 2.
     */
    private int type;
    private EditText mSearchInput;
    private ImageView mSearch;
    private ImageView mSearchClear;

    public FavouriteMallListLayout(Context context) {
        super(context);
        initViews();
    }

    public FavouriteMallListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FavouriteMallListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by every constructor; it inflates layout_mall into this frame and registers this view
     * as the refresh, load-more and load-status listener, so those events funnel into
     * getFavouriteList or onLoadMoreRequested.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_mall, this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLoadStatus = (LoadStatusView) findViewById(R.id.load_status_view);
        mLoadStatus.setCallBack(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_list);
        mAdapter = new MallListItemAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        //搜索框
        mSearchInput = (EditText) findViewById(R.id.txt_search_input);
        mSearch = (ImageView) findViewById(R.id.iv_search);
        mSearchClear = (ImageView) findViewById(R.id.search_clear);

        mSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mSearchClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the query first so the reload below requests the unfiltered list.
                mSearchInput.setText("");
                getFavouriteList();
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling the pending search before reposting it means only the last edit
                // within one second triggers a reload; typing three letters 300 ms apart fires one
                // search, one second after the third.
                mHandler.removeCallbacks(mSearchRunnable);
                mHandler.postDelayed(mSearchRunnable, 1000);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key is consumed; other editor actions return false so
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getFavouriteList();
                    return true;
                }
                return false;
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onLoadStatusRefresh() {
        getFavouriteList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow so events reach this view only while
        // it is attached; the first page is also reloaded on each attach.
        EventBus.getDefault().register(this);
        getFavouriteList();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing every queued callback keeps a debounced search from running after the view is
        // detached.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        getFavouriteList();
    }

    @Override
    public void onLoadMoreRequested() {
        // When the adapter already holds mTotalItem items or more, no request is sent and the
        // adapter is told the list has ended; for example, 20 items shown with a total of 20 stop
        // here.
        if (mAdapter.getData().size() >= mTotalItem) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The page is advanced before the request so onMallList sees mPage > 1 and appends; on
        // error it is stepped back so a retry asks for the same page.
        ++mPage;
        mLoadStatus.hideAllStatusView();
        mSwipeRefreshLayout.setRefreshing(true);
        String s = mSearchInput.getText().toString();
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        // Page size is fixed at 10, matching the check in onMallList that treats more than 9
        // results as a full page.
        MallNetUtil.favouriteList(new MallListRequest(mPage, 10, s), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                onMallList((RecommendMallInfoList) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                --mPage;
                // Passing null goes through onMallList's error branch, which stops the spinner and
                // shows the error view when the status is 5.
                onMallList(null);
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Handler bound to the looper of the thread that constructs this view; it only schedules
     * mSearchRunnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Results are shown only when ApplicationImpl.getCerStatus() returns 5; any other status shows
     * the empty view whatever the data. With data, mTotalItem takes the server's totalCount and
     * the adapter appends when mPage > 1 and replaces otherwise.
     */
    public void onMallList(RecommendMallInfoList mRecommendMallInfoList) {
        int layoutType = 2;
        if (2 == type) layoutType = 3;
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadStatus.hideAllStatusView();
        if (5 == ApplicationImpl.getCerStatus()) {
            if (mRecommendMallInfoList != null) {
                mTotalItem = mRecommendMallInfoList.totalCount;
                mAdapter.updateMallList(layoutType, mRecommendMallInfoList, mPage > 1, 1, null);
                // A page of 10 or more results keeps load-more enabled; a page of 7 results means
                // the end was reached.
                if (mRecommendMallInfoList.resultList.size() > 9)
                    mAdapter.loadMoreComplete();
                else mAdapter.loadMoreEnd();
                // A zero total clears the adapter list and shows the empty view, so rows from an
                // earlier search do not remain.
                if (mTotalItem == 0) {
                    mAdapter.updateMallList(layoutType, null, false, 1, null);
                    //增加一个空布局
                    mLoadStatus.showEmptyViewIfNeeded();
                }
            } else {
                // A null list comes from the error callbacks, so the error view is shown; its
                // refresh callback calls getFavouriteList again.
                mLoadStatus.showErrorViewIfNeeded();
            }
        } else {
            mLoadStatus.showEmptyViewIfNeeded();
        }
    }

    /**
     * Always restarts from page 1 with the current search text, so onMallList replaces the list
     * rather than appending; refresh, search, clear, retry, events and attach all come through
     * here.
     */
    private void getFavouriteList() {
        mLoadStatus.hideAllStatusView();
        mSwipeRefreshLayout.setRefreshing(true);
        mPage = 1;
        String s = mSearchInput.getText().toString();
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        MallNetUtil.favouriteList(new MallListRequest(mPage, 10, s), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                onMallList((RecommendMallInfoList) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                onMallList(null);
            }
        });
    }

    /**
     * MSG_TYPE_MALLLIST_FINISH closes the hosting activity, which needs the context to be a
     * BaseActivity for the cast to succeed; MSG_TYPE_CANCELCOLLECT reloads page 1 so the changed
     * favourites list is fetched again.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if ("MSG_TYPE_MALLLIST_FINISH".equals(event.getMsg())) {
            ((BaseActivity) getContext()).finish();
        } else if ("MSG_TYPE_CANCELCOLLECT".equals(event.getMsg())) {
            getFavouriteList();
        }
    }

    /**
     * 搜索任务
     */
    class SearchRunnable implements Runnable {
        @Override
        public void run() {
            getFavouriteList();
        }
    }

    /**
     * A single shared instance, so removeCallbacks in the text watcher can cancel the exact
     * runnable that was posted earlier.
     */
    private Runnable mSearchRunnable = new SearchRunnable();
}
