/*
 * Shows a paged, searchable list of recommended products. Every full reload goes through
 * getMallList, which resets mPage to 1 and asks for 10 items: attach, pull-to-refresh, the
 * status-view retry and search all take this path. onLoadMoreRequested asks for the next page
 * instead. Both paths end in onMallList, which uses mPage to choose between replacing and
 * appending rows and decides whether more can load. Typing restarts a one-second timer on the
 * shared Handler, while the keyboard search key searches at once. Detaching drops any search still
 * waiting.
 */
package cn.elbefen.core.View.home.mall;

import android.app.Activity;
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
import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.Module.mall.RecommendMallInfoList;
import cn.elbefen.core.Net.Request.MallListRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.MallNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.base.IItemClickListener;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 推荐商品列表，每页10条，可下拉刷新、上拉加载、输入一秒后自动搜索。
 * 打开来源为2（发布视频时选商品）时点一行交给点击回调；其他来源（聊天里推荐商品）可勾选多件，点发送推荐给患者。
 */
public class MallListLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadStatusView.CallBack {
    private RecyclerView mRecyclerView;
    private MallListItemAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadStatusView mLoadStatus;
    private EditText mSearchInput;
    private ImageView mSearchClear;
    private TextView tv_mall_send;
    /**
     * Pages start at 1.
     */
    private int mPage = 1;
    /**
     * Total count from the last successful response; load-more stops once the adapter holds this
     * many rows.
     */
    private int mTotalItem = 0;
    /**
     * Defaults to 1, so rows can be ticked until setOpenSourceType says otherwise.
     */
    private int mOpenSourceType = 1;
    private IItemClickListener mItemClickListener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * delayed search runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * A single shared instance, so removeCallbacks can cancel a search that is still waiting to
     * run.
     */
    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            getMallList();
        }
    };

    public MallListLayout(Context context) {
        super(context);
        initViews();
    }

    public MallListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MallListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this view; every findViewById below depends on ids in layout_mall_list.
        inflate(getContext(), R.layout.layout_mall_list, this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLoadStatus = (LoadStatusView) findViewById(R.id.load_status_view);
        mLoadStatus.setCallBack(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_list);
        mAdapter = new MallListItemAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Makes this view the adapter's load-more listener for this RecyclerView, so
        // onLoadMoreRequested fires when the list end is reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSearchInput = (EditText) findViewById(R.id.txt_search_input);
        mSearchClear = (ImageView) findViewById(R.id.search_clear);
        mSearchClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text watcher schedules the reload.
                mSearchInput.setText("");
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit cancels the pending search and posts a new one 1000 ms out. Typing
                // "abc" quickly sends one request for "abc", a second after the last key.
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
                // Only the search action is consumed; other actions return false and are left to
                // the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Cancels the delayed search so the same query is not sent a second time a
                    // moment later.
                    mHandler.removeCallbacks(mSearchRunnable);
                    getMallList();
                    return true;
                }
                return false;
            }
        });

        tv_mall_send = (TextView) findViewById(R.id.tv_mall_send);
        tv_mall_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelectMall();
            }
        });
    }

    /**
     * 2 hands a tapped row to the click listener; any other value lets rows be ticked and sent.
     */
    public void setOpenSourceType(int openSourceType) {
        this.mOpenSourceType = openSourceType;
        // Type 2 hands taps to the click listener, so there is no selection to send.
        tv_mall_send.setVisibility(openSourceType == 2 ? GONE : VISIBLE);
    }

    /**
     * onMallList passes this listener to the adapter on every update, so a change takes effect
     * from the next load.
     */
    public void setItemClickListener(IItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Sends each ticked product to the chat, with prices in yuan as the row's own send does, then
     * closes the list.
     */
    private void sendSelectMall() {
        // The ticked products are held by the adapter; an empty selection shows a toast and sends
        // nothing.
        List<RecommendMallInfo> selectList = mAdapter.getRecommendMallInfoList();
        if (selectList.size() == 0) {
            ToastUtil.toastShortMessage("请选择要推荐的商品");
            return;
        }
        for (RecommendMallInfo mallInfo : selectList) {
            // Builds a fresh object with both prices divided by 100.0, so 1990 becomes 19.9. The
            // third argument keeps the raw minimumPrice.
            RecommendMallInfo recommendMallInfo = new RecommendMallInfo(mallInfo.markingPrice / 100.0, mallInfo.id, mallInfo.minimumPrice, mallInfo.name, mallInfo.picture, mallInfo.minimumPrice / 100.0, "", mallInfo.shop);
            // One event per product, posted in selection order.
            EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_SEND_RECOMMEND_PRODUCT", recommendMallInfo));
        }
        // Closes the screen only when the host context is an Activity; any other host keeps the
        // list open.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first load happens here, and every later attach reloads page 1.
        getMallList();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the pending debounced search so it cannot run after the view has left the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLoadStatusRefresh() {
        getMallList();
    }

    @Override
    public void onRefresh() {
        getMallList();
    }

    private String getSearchText() {
        String s = mSearchInput.getText().toString();
        // An empty field sends an empty query string.
        return TextUtils.isEmpty(s) ? "" : s;
    }

    private void getMallList() {
        mLoadStatus.hideAllStatusView();
        mSwipeRefreshLayout.setRefreshing(true);
        // Reset before the request so onMallList sees page 1 and replaces the rows instead of
        // appending.
        mPage = 1;
        // The page size of 10 pairs with the more-than-9 check in onMallList.
        MallNetUtil.recommendList(new MallListRequest(mPage, 10, getSearchText()), new IBaseCallBack() {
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

    @Override
    public void onLoadMoreRequested() {
        // Stops once the loaded rows reach the server total. For example, with a total of 23,
        // pages 1 to 3 hold 23 rows and loading ends.
        if (mAdapter.getData().size() >= mTotalItem) {
            mAdapter.loadMoreEnd();
            return;
        }
        // Advanced before the request and rolled back on error, so a retry asks for the same page.
        ++mPage;
        mSwipeRefreshLayout.setRefreshing(true);
        MallNetUtil.recommendList(new MallListRequest(mPage, 10, getSearchText()), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                onMallList((RecommendMallInfoList) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Undoes the increment so the failed page is requested again on the next scroll.
                --mPage;
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * A null list means the request failed. Rows use layout type 1 with this list's source type,
     * so type 2 rows report taps to the click listener.
     */
    private void onMallList(RecommendMallInfoList mRecommendMallInfoList) {
        // Ends the spinner for both refresh and load-more before any branch returns.
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadStatus.hideAllStatusView();
        if (mRecommendMallInfoList == null) {
            mLoadStatus.showErrorViewIfNeeded();
            return;
        }
        mTotalItem = mRecommendMallInfoList.totalCount;
        // The fourth argument is true for pages after the first, so those pages append and page 1
        // replaces.
        mAdapter.updateMallList(1, mRecommendMallInfoList, mPage > 1, mOpenSourceType, mItemClickListener);
        // A full page of 10 allows more loads; a shorter page, say 7 rows, ends loading.
        if (mRecommendMallInfoList.resultList.size() > 9) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        // With a server total of 0, clears the rows and shows the empty view instead.
        if (mTotalItem == 0) {
            mAdapter.updateMallList(1, null, false, mOpenSourceType, mItemClickListener);
            mLoadStatus.showEmptyViewIfNeeded();
        }
    }
}
