/*
 * Loads a paged list of task items for the home page, shows it in a list, and opens a web view
 * with a task's detail when a row is tapped. The date setters, refresh events and load-more events
 * all end in getDate, which builds an IhcListFetcherRequest and hands it to a presenter taken from
 * OnPresenterHomeFacory. The presenter's callbacks merge each page into resultListAll, push it to
 * the adapter and switch between the list, empty and error views. currentPage, totalCount, the
 * selected dates and resultListAll are shared by those paths. EventBus carries load-more and
 * refresh requests in and counts and completion signals out, and this view only receives events
 * while it is attached to a window.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.elbefen.core.Adapter.AdapterHomeIhc;
import cn.elbefen.core.Module.home.ThcItem;
import cn.elbefen.core.Module.home.ThcList;
import cn.elbefen.core.Net.Ihc.IhcListFetcherRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.core.mvp.home.service.OnPreHomeIHCListService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFooterIHCLayout extends FrameLayout implements AdapterView.OnItemClickListener
, LoadStatusView.CallBack  {

    private HomeListView home_page_footer_ihc_list;
    private AdapterHomeIhc mAdapterHomeIhc;
    /**
     * One-based page number sent with each request; it goes up by one on each load-more and back
     * to 1 on any refresh or new selection.
     */
    private int currentPage = 1;
    private LoadStatusView load_status_view;
    /**
     * Total item count reported by the last successful response; it is set to 0 just before each
     * request.
     */
    private int totalCount;
    /**
     * All items fetched so far across pages, and the list the adapter and item clicks read from.
     */
    private List<ThcItem> resultListAll = new ArrayList<>();
    private String  SelectstartDate;
    //首页默认查询的任务状态
    private Integer[] statuses =  {HomeIHCEnun.HOME_WAIT_EXECUTE.getExecuteStatuse(),HomeIHCEnun.HOME_EXECUTEING.getExecuteStatuse()
            ,HomeIHCEnun.HOME_EXECUTE_COMPLETE.getExecuteStatuse()};

    /**
     * Doctor ids chosen through setSelectDateForDoctors; while it is empty, requests use the
     * logged-in user's own doctorIdList instead.
     */
    private List<String> doctorIdListAll=new ArrayList<>();

    public OnIhcCountListener mOnIhcCountListener;

    private String SelectendDate;
    private View view_ihc_line;

    /**
     在JAVA中直接创建实例时调用该函数
     */
    public HomePageFooterIHCLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageFooterIHCLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageFooterIHCLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public void initWidget(Context context){
        inflate(context, R.layout.layout_home_page_footer_ihc, this);

        home_page_footer_ihc_list=(HomeListView) findViewById(R.id.home_page_footer_ihc_list);
        view_ihc_line = findViewById(R.id.view_ihc_line);
        load_status_view=(LoadStatusView) findViewById(R.id.load_status_view);
        mAdapterHomeIhc=new AdapterHomeIhc(getContext());
        home_page_footer_ihc_list.setAdapter(mAdapterHomeIhc);
        home_page_footer_ihc_list.setOnItemClickListener(this);
        load_status_view.setCallBack(this);
        // The first load runs only when the certification status equals 5, and getDate checks the
        // same condition again.
        if (ApplicationImpl.getCerStatus()==5){
            getDate("","");
        }
    }

    //显示无任务状态
    public void setHomeNoList(){
        if (load_status_view!=null&&home_page_footer_ihc_list!=null){
            load_status_view.setVisibility(View.VISIBLE);
            load_status_view.showEmptyViewIfNeeded();
            home_page_footer_ihc_list.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh query from page 1 with new statuses and dates, and keeps any doctor filter
     * set by an earlier setSelectDateForDoctors call.
     */
    public void setSelectDate(Integer[] statuses,String startDate,String endDate){
        SelectstartDate = startDate;
        SelectendDate =  endDate;
        this.statuses = statuses;
        resultListAll.clear();
        currentPage = 1;
        getDate(startDate,endDate);
    }

    /**
     * Same as setSelectDate, but it also replaces the doctor filter; the list passed in must not
     * be null, because addAll would throw.
     */
    public void setSelectDateForDoctors(Integer[] statuses, String startDate, String endDate, List<String> doctorIdList){
        SelectstartDate = startDate;
        SelectendDate =  endDate;
        this.statuses = statuses;
        resultListAll.clear();
        currentPage = 1;
        doctorIdListAll.clear();
        doctorIdListAll.addAll(doctorIdList);
        getDate(startDate,endDate);
    }

    public void getDate(String startDate,String endDate){
        if (ApplicationImpl.getCerStatus()==5){
            // An empty or null start date means today for both ends. The dates are stored so later
            // pages query the same day, and a non-empty start date keeps the end date it was
            // given.
            if (startDate==null||startDate.equals("")){
                startDate = TimeUtil.getTodyYearMonthDay();
                endDate = TimeUtil.getTodyYearMonthDay();
                SelectstartDate = startDate ;
                SelectendDate = endDate ;
            }
            UserInfo userInfo= (UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if(null != userInfo){

                // A user without a doctorId hides the whole section and sends no request.
                if(userInfo.doctorId == null || userInfo.doctorId.equals("") ||
                        userInfo.doctorId.length() == 0){
                    this.load_status_view.setVisibility(GONE);
                    home_page_footer_ihc_list.setVisibility(GONE);
                    view_ihc_line.setVisibility(GONE);
                } else {
                    // Pages hold 10 items each. A user with an empty or null doctorIdList is
                    // rebuilt below with no doctor list at all, even if doctorIdListAll is set.
                    IhcListFetcherRequest request = new IhcListFetcherRequest(statuses, userInfo.docAccountId, startDate, endDate, userInfo.tenantId, currentPage, 10, doctorIdListAll.isEmpty() ? userInfo.doctorIdList : doctorIdListAll);
                    if (userInfo.doctorIdList==null||userInfo.doctorIdList.size()==0){
                        request = new IhcListFetcherRequest(statuses, userInfo.docAccountId, startDate, endDate, userInfo.tenantId, currentPage, 10, null);
                    }
                    request.category = null;
                    // Zeroing totalCount here means a load-more event that arrives before the
                    // first page returns sees 0 equal to the cleared list size and is answered
                    // with MSG_HOME_LOAD_NO_NEED.
                    totalCount=0;
                    OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_IHC_LIST.getNameType());
                    if (mOnPresentService != null) {
                        mOnPresentService.setOnPreCallback(new OnPreHomeIHCListService() {

                            @Override
                            public void onSuccess(Object mObject) {
                                ThcList mThcList = (ThcList) mObject;
                                if (mThcList == null)
                                    return;
                                // The count event is posted before the items are merged, so
                                // listeners get the server total even when resultList is null.
                                HomePageFooterIHCLayout.this.totalCount = mThcList.totalCount;
                                EventBus.getDefault().post(new NotifyEvent("MSG_HOME_IHC_EVEY_DAY_TASK_COUNT",Integer.valueOf(totalCount)));
                                // Page 1 replaces the accumulated items, so a refresh does not
                                // append duplicates to what was already shown.
                                if (currentPage == 1) {
                                    resultListAll.clear();
                                }
                                List<ThcItem> resultList = mThcList.resultList;
                                if (resultList != null) {
                                    resultListAll.addAll(resultList);
                                    // The adapter always receives the whole accumulated list, not
                                    // just the new page.
                                    mAdapterHomeIhc.addRest(resultListAll);
                                    if(mOnIhcCountListener!=null){
                                        mOnIhcCountListener.onCount(mThcList.totalCount);
                                    }
                                    // Only later pages answer the load-more request with
                                    // MSG_HOME_LOAD_COMPLETE; a page-1 load was not started by
                                    // one.
                                    if (currentPage>1) {
                                        loadComplete();
                                    }
                                }
                            }

                            @Override
                            public void onFail() {
                                // A failed request swaps the list and divider for the error view,
                                // and the status view's retry comes back through
                                // onLoadStatusRefresh.
                                if (load_status_view != null) {
                                    load_status_view.setVisibility(VISIBLE);
                                    load_status_view.showErrorViewIfNeeded();
                                    home_page_footer_ihc_list.setVisibility(GONE);
                                    view_ihc_line.setVisibility(GONE);
                                }
                            }

                            @Override
                            public void onToastMessage(String message) {

                            }

                            @Override
                            public void onIHCList() {
                                // Shows the list and divider and hides every status view.
                                load_status_view.hideAllStatusView();
                                home_page_footer_ihc_list.setVisibility(VISIBLE);
                                load_status_view.setVisibility(GONE);
                                view_ihc_line.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onNoIHCList() {
                                // The presenter reports a failed request here. A failed later
                                // page keeps the list, ends the load-more and is asked for again.
                                if (currentPage > 1) {
                                    currentPage--;
                                    loadComplete();
                                    return;
                                }
                                // A first page with no results shows the empty view and reports a
                                // count of 0 to listeners.
                                load_status_view.setVisibility(VISIBLE);
                                load_status_view.showEmptyViewIfNeeded();
                                home_page_footer_ihc_list.setVisibility(GONE);
                                view_ihc_line.setVisibility(GONE);
                                EventBus.getDefault().post(new NotifyEvent("MSG_HOME_IHC_EVEY_DAY_TASK_COUNT",Integer.valueOf(0)));
                            }

                            @Override
                            public List<ThcItem> getLocalList() {
                                // Hands the presenter the live accumulated list, not a copy, so it
                                // sees the same items the adapter shows.
                                return resultListAll;
                            }
                        });
                        mOnPresentService.onApply(request);
                    }
                }
            }

        }

    }



    public void loadComplete(){
        EventBus.getDefault().post(new NotifyEvent("MSG_HOME_LOAD_COMPLETE", ""));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach is paired with unregistration on detach, so the view stops
        // receiving events once it leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        // Load-more stops once every item is loaded. For example, with totalCount 23, pages 1 and
        // 2 leave 20 items, so page 3 is fetched; after it the list holds 23, and the next request
        // posts MSG_HOME_LOAD_NO_NEED.
        if ("MSG_HOME_LOAD_MORE_IHC".equals(event.getMsg())) {
            if(totalCount == resultListAll.size()){
                EventBus.getDefault().post(new NotifyEvent("MSG_HOME_LOAD_NO_NEED", ""));
                return;
            }
            currentPage++;
            getDate(SelectstartDate,SelectendDate);
        }
        // Refresh re-queries the stored dates from page 1; the old items are cleared only when
        // page 1 succeeds.
        if ("MSG_HOME_REFRESE_IHS".equals(event.getMsg())){
            currentPage = 1;
            getDate(SelectstartDate,SelectendDate);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the accumulated items are ignored, and nothing opens when the user or its
        // doctorIdList is missing.
        if(position < resultListAll.size()){
            UserInfo info= (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if(info != null&&null != info.doctorIdList) {

                String router = "/ihc/taskdetail?taskId=%s&everJK=ctuxz31hr9f&executorIds=%s";
                // The task id comes from the tapped item, and executorIds is the user's
                // doctorIdList serialized to JSON and URL-encoded, so the array fits in one query
                // value.
                String extendUrl = String.format(router, resultListAll.get(position).id, URLEncoder.encode(new Gson().toJson(info.doctorIdList)));
                Intent mIntent = new Intent(getContext(), WebViewActivity.class);
                mIntent.putExtra("router", extendUrl);
                getContext().startActivity(mIntent);
            }
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        // Passing empty dates makes getDate fall back to today and overwrite the stored selection.
        currentPage=1;
        getDate("","");
    }

    /**
     * Receives the server's total item count after each successful page that has a result list.
     */
    public interface OnIhcCountListener{
        void onCount(int count);
    }

    public void setOnIhcCountListener(OnIhcCountListener onIhcCountListener) {
        this.mOnIhcCountListener = onIhcCountListener;
    }
}
