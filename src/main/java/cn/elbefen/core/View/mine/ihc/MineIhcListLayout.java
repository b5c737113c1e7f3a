/*
 * Shows a paged list of patients for one plan, topped by a header with the plan team's avatars,
 * the plan description and an average monthly time. getDate builds a SearchPatientRequest from the
 * logged-in user's doctorId and the shared offset, then passes it to a presenter that reports back
 * through onSuccess, onList, onNoList and onFail. It also sends two GET requests keyed by the plan
 * id to fill the header. Pull-to-refresh, the retry button and reloadPlan reset offset to 0, so
 * the next onSuccess replaces the rows; load-more moves offset on by the page size of 10, so
 * onSuccess appends. Tapping a row or the header opens a web page through a relative route.
 */
package cn.elbefen.core.View.mine.ihc;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Activity.SearchActivity;
import cn.elbefen.core.Adapter.AdapterMineIhcList;
import cn.elbefen.core.Module.member.PersionCount;
import cn.elbefen.core.Module.mine.MineIhcListDetail;
import cn.elbefen.core.Module.mine.MineIhcListItem;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.core.mvp.message.service.OnPresentMemberIhcService;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.SearchPatientRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.loadstatus.LoadStatusView;
import cn.elbefen.uikit.view.RadioAvatarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MineIhcListLayout extends FrameLayout implements LoadStatusView.CallBack,OnPresentMemberIhcService {
    private LinearLayout ll_member_list;
    private TextView tv_member_list_desc;
    private RadioAvatarView member_daview;
    private TextView tv_member_avg_month_time;
    private SmartRefreshLayout mine_ihc_list_refreshLayout;
    private LoadStatusView load_status_view_all;
    private TextView tv_mine_ihc_list_count;
    private ListView lv_mine_ihc_list;
    /**
     * Every row loaded so far across pages, in arrival order; ListView positions index straight
     * into it, so it must match what the adapter was last given.
     */
    private List<MineIhcListItem> resultListAll = new ArrayList<>();
    /**
     * Start index of the next page request; when it is 0 the next onSuccess clears resultListAll
     * instead of appending.
     */
    private int offset = 0;

    /**
     * Plan of the last getDate call, reused by refresh, load-more, retry and the header click.
     */
    private String planId;
    private AdapterMineIhcList mAdapterMineIhcList;

    private ArrayList<String> mDatas = new ArrayList<>();
    /**
     * Total reported by the latest successful response; stays 0 until the first one, and load-more
     * does nothing while it is 0.
     */
    private int totalCount; //总数

    public MineIhcListLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MineIhcListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);

    }

    public MineIhcListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.layout_mine_ihc_list, this);
        ll_member_list = (LinearLayout) findViewById(R.id.ll_member_list);
        tv_member_list_desc = (TextView) findViewById(R.id.tv_member_list_desc);
        member_daview = (RadioAvatarView) findViewById(R.id.member_daview);
        tv_member_avg_month_time = (TextView) findViewById(R.id.tv_member_avg_month_time);
        tv_mine_ihc_list_count = (TextView) findViewById(R.id.tv_mine_ihc_list_count);
        mine_ihc_list_refreshLayout = (SmartRefreshLayout) findViewById(R.id.mine_ihc_list_refreshLayout);
        load_status_view_all = (LoadStatusView) findViewById(R.id.load_status_view_all);
        lv_mine_ihc_list = (ListView) findViewById(R.id.lv_mine_ihc_list);

        mAdapterMineIhcList = new AdapterMineIhcList(getContext());
        lv_mine_ihc_list.setAdapter(mAdapterMineIhcList);

        // The retry action of the status view comes back through onLoadStatusRefresh.
        load_status_view_all.setCallBack(this);
        mine_ihc_list_refreshLayout.setRefreshHeader(new ClassicsHeader(getContext())); //设置 Header
        mine_ihc_list_refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));       //设置 Footer
        mine_ihc_list_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting offset before the request makes onSuccess discard the old rows rather
                // than append the first page to them.
                offset = 0;
                getDate(planId);
                mine_ihc_list_refreshLayout.finishRefresh(2000);
                mine_ihc_list_refreshLayout.finishRefresh();
            }
        });
        //上拉加载
        mine_ihc_list_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mine_ihc_list_refreshLayout.finishLoadMore(2000);
                mine_ihc_list_refreshLayout.finishLoadMore();
                // No successful response yet, or the plan has no patients, so there is no total to
                // page against.
                if (totalCount == 0) {
                    return;
                }

                // Example: totalCount 25 with 10 rows loaded gives offset 10; after 20 rows,
                // offset 20; at 25 rows the sizes match and no request is sent.
                if (resultListAll.size() != totalCount) {
                    offset = offset + 10;
                    getDate(planId);
                } else {
                    return;
                }
            }
        });


        lv_mine_ihc_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getContext() != null) {
                    UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    if (userInfo != null && userInfo.doctorIdList != null) {
                        // The route carries the tapped row's patientId and orderId plus the user's
                        // tenant and doctor ids. doctorIdList is turned into JSON by Gson and
                        // URL-encoded so the whole list fits in one query value, and mFrom is
                        // always "2". The position must be within resultListAll, which holds while
                        // the adapter shows that same list.
                        String extendUrl = String.format("/ihc/patientdetail?patientId=%s&executorIds=%s&tenantId=%s&doctorId=%s&orderId=%s&mFrom=%s", resultListAll.get(position).patientId, URLEncoder.encode(new Gson().toJson(userInfo.doctorIdList)), userInfo.tenantId, userInfo.doctorId, resultListAll.get(position).orderId, "2");
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        getContext().startActivity(intent);
                    }

                }

            }
        });

        tv_mine_ihc_list_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // Opens search with 2 as the open-from type value.
                intent.putExtra(SearchActivity.OPEN_FROM_TYPE, 2);
                getContext().startActivity(intent);
            }
        });
        ll_member_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the planId stored by the last getDate call.
                String extendUrl = String.format("/ihc/templatedetail?id=%s", planId);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("router", extendUrl);
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Number of rows loaded so far across all pages.
     */
    @Override
    public int getListSize() {
        return resultListAll.size();
    }

    /**
     * Starts the given plan from its first page and turns load-more back on, since onSuccess may
     * have switched it off with setNoMoreData(true). countNumber is not read.
     */
    public void reloadPlan(String planId, int countNumber) {
        offset = 0;
        mine_ihc_list_refreshLayout.setNoMoreData(false);
        getDate(planId);
    }

    /**
     * 获取到数据,刷新页面
     */
    public void getDate(String id) {
        // Stored first so that later refresh, load-more and header clicks reuse this plan.
        planId = id;
        // Needs a logged-in user, because the result is read below with no null check.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl
                .getIApplication().getLoginService().getUserInfo();
        SearchPatientRequest mSearchPatientRequest = new SearchPatientRequest();
        mSearchPatientRequest.doctorId = mUserInfo.doctorId;
        mSearchPatientRequest.offset = offset;
        // The page size must match the step of 10 that onLoadMore adds to offset.
        mSearchPatientRequest.pageSize = 10;
        mSearchPatientRequest.planId = id;
        load_status_view_all.showLoadingViewIfNeeded();
        // The presenter's results come back to this view through onSuccess, onList, onNoList,
        // onFail and onToastMessage.
        OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MESSAGE_SEARCH_PLAN.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(this);
            mOnPresentService.onApply(mSearchPatientRequest);
            // The header requests are sent only when the list presenter was found, and the team
            // request only when this one was found too.
            OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_AVG_MPNTH_PLAN.getNameType());

            if (mOnNetWorkService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Appending "" shows any returned value as its string form inside the
                        // member_avg_month_time text.
                        tv_member_avg_month_time.setText(String.format(getContext().getString(R.string.member_avg_month_time), data + ""));
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
                mOnNetWorkService.onRequestGet(id);

                OnNetWorkService mOnNetWorkServicePersion = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_TEAM_COUNT.getNameType());

                if (mOnNetWorkServicePersion != null) {
                    mOnNetWorkServicePersion.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // Expects a PersionCount whose doctorPhotos can be cast to ArrayList
                            // for the avatar row.
                            PersionCount mPersionCount = (PersionCount) data;
                            member_daview.initDatas((ArrayList<String>) mPersionCount.doctorPhotos);
                            tv_member_list_desc.setText(mPersionCount.planDescription);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
                    mOnNetWorkServicePersion.onRequestGet(id);
                }
            }
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        offset = 0;
        getDate(planId);
    }

    @Override
    public void onNoList() {
        //没有数据
        load_status_view_all.setVisibility(VISIBLE);
        // The empty state takes the list's place.
        lv_mine_ihc_list.setVisibility(GONE);
        load_status_view_all.showEmptyViewIfNeeded();
    }

    @Override
    public void onList() {
        //成功获取数据
        load_status_view_all.setVisibility(GONE);
        lv_mine_ihc_list.setVisibility(VISIBLE);
    }

    @Override
    public void onSuccess(Object mObject) {
        // Example: the first page at offset 0 clears the old rows and adds 10; with totalCount 25,
        // the size 10 is below 25, so load-more is finished and stays on. Once 25 rows are held,
        // setNoMoreData(true) stops further paging. A null body or a null patients list leaves the
        // rows unchanged.
        MineIhcListDetail mMineIhcListDetail = (MineIhcListDetail) mObject;
        if (mMineIhcListDetail != null) {
            totalCount = mMineIhcListDetail.totalCount;
            if (offset == 0) {
                //清空listview list数据
                resultListAll.clear();
            }

            List<MineIhcListItem> resultList = mMineIhcListDetail.patients;
            if (resultList != null) {
                resultListAll.addAll(resultList);
                // The adapter always gets the whole accumulated list, not just the new page.
                mAdapterMineIhcList.addRest(resultListAll);
                if (resultListAll.size() < totalCount) {
                    mine_ihc_list_refreshLayout.finishLoadMore();
                }
                if (resultListAll.size() == totalCount) {
                    mine_ihc_list_refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    @Override
    public void onFail() {
        //失败
        if (load_status_view_all != null) {
            load_status_view_all.setVisibility(VISIBLE);
            lv_mine_ihc_list.setVisibility(GONE);
            load_status_view_all.showErrorViewIfNeeded();
        }
    }

    @Override
    public void onToastMessage(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
