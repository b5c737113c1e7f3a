/*
 * Shows the logged-in doctor's unvisited patients as a refreshable list that pages ten items at a
 * time. It asks the presenter for a page and receives the result back through onConsultationList.
 * Attaching to the window, a pull-to-refresh or a login-success event each reset mOffset to 0 and
 * request the first page. Reaching the list end asks for the next page until the loaded count
 * reaches the server's totalCount. After each delivered page, a one-minute repeating timer on
 * mMainHandler redraws the list, and detaching clears that timer and the EventBus registration. A
 * lazily inflated empty view covers logout, an empty result and any getCerStatus() value other
 * than 5.
 */
package cn.elbefen.core.View.home.videoreview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import cn.elbefen.core.Adapter.HomeListItemAdapter;
import cn.elbefen.core.Module.CardInfoList;
import cn.elbefen.core.Module.PageCardList;
import cn.elbefen.core.Net.Request.UnVisitPatienRequest;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.framework.mvp.BasicControlLayout;
import cn.elbefen.sso.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paged list of unvisited patients for the logged-in doctor.
 */
public class VideoReviewListLayout extends BasicControlLayout<VideoReviewListContract.View, VideoReviewListContract.Presenter>
        implements VideoReviewListContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Timer period in milliseconds: 60 * 1000 = 60000, one minute between redraws.
     */
    public static final int COUNTDOWN_OF_REMAINING_TIME = 60 * 1000;

    protected ViewStub mStubEmpty;
    protected View mLayoutEmpty;
    private RecyclerView mRecyclerView;
    private HomeListItemAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private final int MESSAGE_COUNT_DOWN = 1;

    private Runnable mRunnable = null;

    /**
     * Start index sent with each request. It stays a multiple of 10 because it is only reset to 0
     * or raised by 10, and onConsultationList treats any value of 10 or more as a follow-on page.
     */
    private int mOffset = 0;

    /**
     * totalCount from the last delivered page. It is 0 until one arrives, so load-more ends at
     * once if requested before the first response.
     */
    private int mTotalItem = 0;

    /**
     * Created on the constructing thread's looper, which for a view is the UI thread, so the
     * redraw happens there.
     */
    Handler mMainHandler = new Handler(){
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MESSAGE_COUNT_DOWN:
                    if (mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Redraws the list once a minute so that displayed remaining times stay current.
     */
    private void startCountDownRemainingTime(){
        // The runnable is built once and reused. A second call cancels its pending post and
        // reschedules it, so only one chain runs and the next tick is a full minute after the
        // latest page. This still works after onDetachedFromWindow removed all callbacks, because
        // mRunnable stays set.
        if (mRunnable == null){
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Message m = new Message();
                        m.what = MESSAGE_COUNT_DOWN;
                        mMainHandler.sendMessage(m);
                        // Reposting itself makes the redraw repeat every minute until the
                        // handler's callbacks are removed.
                        mMainHandler.postDelayed(this,COUNTDOWN_OF_REMAINING_TIME);
                    } catch (Exception e) {
                    }
                }
            };
            mMainHandler.postDelayed(mRunnable,COUNTDOWN_OF_REMAINING_TIME);
        } else {
            mMainHandler.removeCallbacks(mRunnable);
            mMainHandler.postDelayed(mRunnable,COUNTDOWN_OF_REMAINING_TIME);
        }
    }

    public VideoReviewListLayout(Context context) {
        super(context);
        initViews(getLayoutResId());
    }

    public VideoReviewListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(getLayoutResId());
    }

    public VideoReviewListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(getLayoutResId());
    }

    @LayoutRes
    public static int getLayoutResId() {
        return R.layout.layout_homeconsultationlist;
    }

    public void initViews(@LayoutRes int layoutResId) {
        // Inflates into this view itself, so the find calls below search the inflated children.
        inflate(getContext(), layoutResId, this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimaryDark);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.view_image_list);
        mAdapter = new HomeListItemAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Binds load-more to this layout, so reaching the list end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);

        mStubEmpty = (ViewStub) findViewById(R.id.layout_empty);
    }

    private void inflateEmptyStubIfNeeded() {
        // Throws if initViews has not looked up the stub yet.
        if (mStubEmpty == null) {
            throw new IllegalArgumentException("initStubViews first.");
        }
        // A ViewStub can be inflated only once, so the inflated layout is cached and reused on
        // later calls.
        if (mLayoutEmpty == null) {
            mLayoutEmpty = mStubEmpty.inflate();
        }
    }

    private void showEmptyViewIfNeeded() {
        inflateEmptyStubIfNeeded();
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (mLayoutEmpty != null) {
            if (mLayoutEmpty.getVisibility() == View.VISIBLE) {
                mLayoutEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow; EventBus rejects registering the
        // same subscriber twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        String doctorId = userInfo.doctorId;

        // Without a doctor id no request is made, and the list keeps whatever it showed.
        if (getPresenter() != null && !TextUtils.isEmpty(doctorId)) {
            hideEmptyView();
            mSwipeRefreshLayout.setRefreshing(true);
            mOffset = 0;
            getPresenter().getUnVisitPatientList(
                    new UnVisitPatienRequest(
                            doctorId,String.valueOf(mOffset),String.valueOf(10)));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Removing all callbacks and messages stops the redraw chain while the view is detached.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public VideoReviewListContract.Presenter createPresenter() {
        return new VideoReviewListPresenter();
    }

    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if ("MSG_USER_LOGIN_SUCESS".equals(event.getMsg())){
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            String doctorId = userInfo.doctorId;
            if (getPresenter() != null && !TextUtils.isEmpty(doctorId) && mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
                hideEmptyView();
                mSwipeRefreshLayout.setRefreshing(true);
                mOffset = 0;

                getPresenter().getUnVisitPatientList(
                        new UnVisitPatienRequest(
                                doctorId,String.valueOf(mOffset),String.valueOf(10)));
            }
        }else if ("MSG_USER_LOGOUT_SUCCESS".equals(event.getMsg())){
            showEmptyViewIfNeeded();
            mAdapter.updateMultiConsultationList(null, false);
        }
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            hideEmptyView();
            mSwipeRefreshLayout.setRefreshing(true);
            mOffset = 0;
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            String doctorId = userInfo.doctorId;
            getPresenter().getUnVisitPatientList(
                    new UnVisitPatienRequest(
                            doctorId,String.valueOf(mOffset),String.valueOf(10)));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging stops once the loaded items or the offset reach the total. Example with
        // totalCount 25: offsets 10 and 20 are requested after 10 and 20 items arrive, then 25 >=
        // 25 ends paging.
        if (mAdapter.getData().size() >= mTotalItem || mOffset >= mTotalItem) {
            try {
                mAdapter.loadMoreEnd();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            if (getPresenter() != null) {
                // Advanced before the request so the next page starts right after the items
                // already loaded.
                mOffset += 10;

            hideEmptyView();
            mSwipeRefreshLayout.setRefreshing(true);
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            String doctorId = userInfo.doctorId;

            getPresenter().getUnVisitPatientList(
                    new UnVisitPatienRequest(
                            doctorId,String.valueOf(mOffset),String.valueOf(10)));
            }

        }
    }

    @Override
    public void onConsultationList(PageCardList consultationListData) {
        mSwipeRefreshLayout.setRefreshing(false);
        hideEmptyView();

        // Pages are shown only when getCerStatus() returns 5; any other value shows the empty view
        // and leaves the list as it was.
        if(5 == ApplicationImpl.getCerStatus()){

            if (consultationListData != null){
                mTotalItem = consultationListData.totalCount;
                CardInfoList list = consultationListData.resultList;
                // The second argument is true for every page after the first (offset 10 or more)
                // and false for the first.
                mAdapter.updateMultiConsultationList(list,mOffset >= 10);
                // A full page of 10 means more may follow; a shorter page ends load-more.
                if (list.size() > 9){
                    mAdapter.loadMoreComplete();
                }else {
                    mAdapter.loadMoreEnd();
                }

                // A total of 0 clears the adapter and shows the empty view, overriding the update
                // just made.
                if (mTotalItem == 0) {
                    mAdapter.updateMultiConsultationList(null,false);
                    showEmptyViewIfNeeded();
                }
                // Each delivered page restarts the one-minute redraw timer.
                startCountDownRemainingTime();
            }
        } else {
            showEmptyViewIfNeeded();
        }
    }
}
