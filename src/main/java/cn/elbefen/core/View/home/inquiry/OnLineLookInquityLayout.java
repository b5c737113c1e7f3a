/*
 * Shows a server-fetched, paged list of inquiry records with pull-to-refresh, load-more, an empty
 * or error status view and several filter bars. Call setOnline or setModelRequest first: they pick
 * a request service for the type, and its callback stores the InquiryRequest and calls getDate.
 * getDate is the single fetch path, shared by refresh, load-more and every filter listener. They
 * coordinate through the page field, request.offset, totalCount and the two record lists. A tapped
 * item goes through getChat, a group lookup, and then getPaintDetail, which opens a web page.
 * While attached, a reject event refuses the order and then refreshes.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.elbefen.core.Adapter.OnLineLookAdater;
import cn.elbefen.core.Module.home.onlineinquiry.DoctorDetail;
import cn.elbefen.core.Module.home.onlineinquiry.VideoInquiry;
import cn.elbefen.core.Module.inquiry.GroupIdInquiry;
import cn.elbefen.core.Module.inquiry.InquiryEntity;
import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.Net.Request.TeletextRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.home.consult.OnLineConsultButtomLayout;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnCallbackRequest;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnRequestInquiryFactory;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnRequestService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.CommonEvent;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.entity.Reject;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 在线问诊页面
 */

public class OnLineLookInquityLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,LoadStatusView.CallBack,OnLineLookAdater.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Pull-to-refresh container; this layout is its listener, and each fetch result or error turns
     * its spinner off.
     */
    private SwipeRefreshLayout swipe_layout;
    //列表视图
    private RecyclerView view_video_inquiry_list;
    //刷新加载视图
    private LoadStatusView load_status_view;
    //适配器
    private OnLineLookAdater mVideoInquityAdater;
    //视频问诊列表集合
    private List<VideoInquiry> videoInquiryList = new ArrayList<>();
    //请求分页
    private int page = 0;
    /**
     * Passed to the adapter with each list update and sent as the isOrderManage value in the
     * detail URL; setOnline replaces the default.
     */
    private int videoType = 6;

    /**
     * Last item tapped, kept for the group lookup in getChat.
     */
    private VideoInquiry mVideoInquiry;
    //请求参数
    private InquiryRequest request;
    //请求数据总条数
    private int totalCount = 0;
    //是home页
    private boolean isHome = false;


    /**
     * Filter bars; setModelRequest hands a chosen subset of them to the request service, and their
     * listeners below rewrite the request and fetch again.
     */
    private OnlineWaitSelectLayout online_wait_select_layout;
    private OnLineButtomLayout online_buttom_layout;
    private OnLIneWaitLayout online_wait_layout;
    private OnLineConsultButtomLayout online_consult_buttom_layout;

    //最近一页请求到的数据
    private List<VideoInquiry> videoListEvery = new ArrayList<>();
    //是否是 咨询
    public boolean isOnlineConsul = false;

    /**
     * Only element 0 is read: any value other than 1 or 2 makes the filter listeners add findFast
     * and the doctor's department. It must be set through setOnline before a filter fires.
     */
    private int [] appointmentStates ;

    /**
     * Every constructor ends in initWidget, so the views and listeners exist whichever one the
     * inflater uses.
     */
    public OnLineLookInquityLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public OnLineLookInquityLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public OnLineLookInquityLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }



    /**
     * 设置。视频类型
     * @param videoType
     */
    public void setOnline(int  videoType,int [] appointmentStates){
        // For example, setOnline(type, new int[]{3}) stores both values, marks this as a consult
        // list and then builds the request for that type.
        this.videoType = videoType;
        isOnlineConsul = true;
        this.appointmentStates = appointmentStates;
        setModelRequest(videoType);
    }


    /**
     * 不同接口，不同请求参数，responseAdater,相应视图
     * @param videoType
     */
    public void setModelRequest(int videoType){
        // The factory may return null for an unknown type, and then nothing is requested or shown.
        OnRequestService mOnRequestService = OnRequestInquiryFactory.getChatService(videoType);
        if (mOnRequestService != null){
            // The callback is registered before onRequest is called, so the request the service
            // produces can reach this layout.
            mOnRequestService.setOnCallbackRequest(new OnCallbackRequest() {
                @Override
                public void onSuccess(InquiryRequest request) {
                    if (request != null){
                        // Resetting page makes getDate's response replace the list instead of
                        // appending to it.
                        page = 0;
                        OnLineLookInquityLayout.this.request = request;
                        getDate();
                    }
                }
            });

            // Each type gives the service a different pair of views: all-inquiry gets both wait
            // views, online gets the bottom bar, consult gets the consult bar, order management
            // gets only the wait bar, and the rest get none.
            if (videoType == OnChatModel.ALLINQUIRY.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,online_wait_select_layout,online_wait_layout);
            }

            if (videoType == OnChatModel.ONLINEINQUIRY.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,online_buttom_layout,null);
            }

            if (videoType == OnChatModel.ONLINECONSULINQUIRY.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,online_consult_buttom_layout,null);
            }

            if (videoType == OnChatModel.VIDEOINQUIRY.getNameType() || videoType == OnChatModel.IMAGEINQUIRY.getNameType() ){
                mOnRequestService.onRequest(videoType,appointmentStates,null,null);
            }

            if (videoType == OnChatModel.QUICKINQUIRY.getNameType()  ){
                mOnRequestService.onRequest(videoType,appointmentStates,null,null);
            }

            if (videoType == OnChatModel.ORDER_MANANGE.getNameType()  ){
                mOnRequestService.onRequest(videoType,appointmentStates,null,online_wait_layout);
            }

        }

    }


    public void initWidget(Context context) {
        // Inflates the layout into this frame itself, so the findViewById lookups below search
        // that content.
        inflate(context, R.layout.layout_online_look_inquiry, this);
        online_consult_buttom_layout = (OnLineConsultButtomLayout) findViewById(R.id.online_consult_buttom_layout);
        online_wait_select_layout = (OnlineWaitSelectLayout) findViewById(R.id.online_wait_select_layout);
        online_wait_layout = (OnLIneWaitLayout) findViewById(R.id.online_wait_layout);
        view_video_inquiry_list = (RecyclerView) findViewById(R.id.view_video_inquiry_list);
        load_status_view = (LoadStatusView) findViewById(R.id.load_status_view);
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);

        online_buttom_layout = (OnLineButtomLayout) findViewById(R.id.online_buttom_layout);

        view_video_inquiry_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mVideoInquityAdater = new OnLineLookAdater(getContext());

        view_video_inquiry_list.setAdapter(mVideoInquityAdater);



        swipe_layout.setOnRefreshListener(this);

        load_status_view.setCallBack(this);

        mVideoInquityAdater.setOnItemClickListener(this);

        // Ties load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        mVideoInquityAdater.setOnLoadMoreListener(this,view_video_inquiry_list);

        online_buttom_layout.setOnSelectInquiryModelListener(new OnLineButtomLayout.OnSelectInquiryModelListener() {
            @Override
            public void onSelect(final int[] valueArray) {
                // Filter changes restart paging at 0, and request.offset is reset with it
                // before the query is sent.
                page = 0;
                // Without a logged-in user, the filter change is dropped and nothing is fetched.
                final UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

                        if (userInfo != null){

                            // States {3}: fast inquiries in the user's department only. States {1}
                            // or {2}: findFast and deptId are left as they are.
                            if (appointmentStates[0] != 2 && appointmentStates[0] != 1){
                                request.findFast = true;
                                request.deptId = userInfo.deptId;
                            }

                            // Offset goes back to 0 with the new visit types, so the response
                            // replaces the list.
                            request.visitTypes = valueArray;
                            request.offset = page;
                            getDate();
                        }


            }

            @Override
            public void onNoList() {
                // The bar reported no choices, so the empty view takes the list's place.
                load_status_view.setVisibility(View.VISIBLE);
                view_video_inquiry_list.setVisibility(View.GONE);
                load_status_view.showEmptyViewIfNeeded();
            }
        });



        online_wait_select_layout.setOnWaitSelectListener(new OnlineWaitSelectLayout.OnWaitSelectListener() {
            @Override
            public void onSetDate(int[] visitTypes) {
                // Until setModelRequest has delivered a request, selections here are ignored.
                if (request != null){
                    UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // A page size of 10 matches the step of 10 used by onLoadMoreRequested.
                    request.pagesize = 10;
                    page = 0;
                    request.offset = page;
                    request.visitTypes = visitTypes;

                    if (appointmentStates[0] != 2 && appointmentStates[0] != 1){
                        request.findFast = true;
                        request.deptId = userInfo.deptId;
                    }

                    // Cleared before being refilled with the five consult types, so repeated
                    // selections don't pile up duplicates.
                    request.visitTypeSeconds.clear();
                    request.visitTypeSeconds.add(InquiryTypeEnun.ONLINE_SONSULT.getChatType());
                    request.visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULT.getChatType());
                    request.visitTypeSeconds.add(InquiryTypeEnun.IMAGE_INQUIRY.getChatType());
                    request.visitTypeSeconds.add(InquiryTypeEnun.VIDEO_INQUIRY.getChatType());
                    request.visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType());


                    getDate();

                }
            }

            @Override
            public void onHomeNoList() {
                load_status_view.setVisibility(View.VISIBLE);
                view_video_inquiry_list.setVisibility(View.GONE);
                load_status_view.showEmptyViewIfNeeded();
            }
        });


        online_wait_layout.setOnClickWaitLisener(new OnLIneWaitLayout.OnClickWaitLisener() {
            @Override
            public void onClickWait() {
                // Tapping the wait bar opens the selection panel, whose onSetDate leads back to
                // getDate.
                online_wait_select_layout.setShow();
            }
        });



        online_consult_buttom_layout.setOnSelectInquiryModelListener(new OnLineConsultButtomLayout.OnSelectInquiryModelListener() {
            @Override
            public void onSelect(int[] valueArray) {
                // Consult filter: only the visit types and offset change; findFast and deptId stay
                // as they are.
                page = 0;
                request.offset = page;
                request.visitTypes = valueArray;
                getDate();
            }

            @Override
            public void onNoList() {
                load_status_view.setVisibility(View.VISIBLE);
                view_video_inquiry_list.setVisibility(View.GONE);
                load_status_view.showEmptyViewIfNeeded();
            }
        });




    }


    /**
     * Does nothing while request is null. Otherwise it fetches with the current offset and merges
     * the result into the shared lists.
     */
    public void getDate() {

        if (request != null){
            TitanDoctorNetUtil.getVideoInquiryList(request, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    InquiryEntity mInquiryEntity = (InquiryEntity) data;
                    if (mInquiryEntity != null){


                        // Reads page when the response arrives, not when the request was sent.
                        if (page == 0){
                            videoInquiryList.clear();
                        }

                        totalCount = mInquiryEntity.totalCount;

                        List<VideoInquiry> videoList = mInquiryEntity.resultList;
                        //列表适配器赋值
                        videoInquiryList.addAll(videoList);

                        // Only this response's rows are kept here, for the load-more check.
                        videoListEvery.clear();
                        videoListEvery.addAll(videoList);



                        if (load_status_view != null && view_video_inquiry_list != null  &&  load_status_view != null && swipe_layout != null){

                            // Empty list: show the empty status view and hide the list.
                            if (videoInquiryList.size() == 0 ){
                                load_status_view.setVisibility(View.VISIBLE);
                                view_video_inquiry_list.setVisibility(View.GONE);
                                load_status_view.showEmptyViewIfNeeded();
                            }

                            if (videoInquiryList.size() > 0 ){
                                // The adapter is given the whole accumulated list, not just the
                                // new page, along with the current type.
                                mVideoInquityAdater.addRest(videoInquiryList,videoType);
                                load_status_view.setVisibility(View.GONE);
                                view_video_inquiry_list.setVisibility(View.VISIBLE);
                            }

                            // The spinner stops whether the list ended up empty or full.
                            swipe_layout.setRefreshing(false);

                        }

                    }

                }


                @Override
                public void onError(String module, int errCode, String errMsg) {


                    // On error, the error view replaces the list; rows already loaded remain in
                    // videoInquiryList.
                    if (load_status_view != null && view_video_inquiry_list != null  &&  load_status_view != null && swipe_layout != null){
                        load_status_view.setVisibility(View.VISIBLE);
                        load_status_view.showErrorViewIfNeeded();
                        view_video_inquiry_list.setVisibility(View.GONE);
                        swipe_layout.setRefreshing(false);
                    }

                }
            });

        }





    }

    /**
     * True only when ApplicationImpl.getCerStatus() is 5. Otherwise it stops the spinner and
     * returns false, so refresh and load-more do nothing.
     */
    public boolean isCenStatus(){
        if (ApplicationImpl.getCerStatus() == 5){
            return true;
        }
        swipe_layout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRefresh() {
        // The CommonEvent is posted on every pull, even when the status check then blocks the
        // fetch.
        EventBus.getDefault().post(new CommonEvent());
        if (isCenStatus()){
            // Refresh restarts at offset 0 so the response replaces the list.
            page = 0;
            if (request != null){
                request.offset = page;
            }
            getDate();
            if (isHome){
            }
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        onRefresh();
    }

    @Override
    public void onItemClick(VideoInquiry item) {
        // Taps are ignored on the home page, for null items and for items with visitType 1.
        if (!isHome && item != null){
            mVideoInquiry = item;
            if (mVideoInquiry != null ){
                if (mVideoInquiry.visitType != 1){
                    getChat(mVideoInquiry,false);
                }

            }
        }
    }

    /**
     * Fills the route's placeholders in order: visit number, patient, selectType 1, organ, order
     * number (empty when null), visit type, record id, doctor id and videoType. It then opens
     * WebViewActivity with that route and flag 2.
     */
    public void getPaintDetail(VideoInquiry mVideoInquiry,final GroupIdInquiry mGroupIdInquiry){

            // No user means no navigation.
            UserInfo  mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mUserInfo != null){

            String url = "/mypatient/recordsdetail?visitNumber=%s&everJK=4p3yhv3kbgr&patientId=%s&selectType=%s&orgId=%s&orderNo=%s&visitType=%s&id=%s&doctorId=%s&isFirstEnter=1&isOrderManage=%s";

            url = String.format(url,mVideoInquiry.visitNumber, mVideoInquiry.patientId, 1, mVideoInquiry.organId,mGroupIdInquiry.orderNo == null ? "" : mGroupIdInquiry.orderNo, mVideoInquiry.visitType, mVideoInquiry.id, mUserInfo.doctorId, videoType);

            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("router", url);
            intent.putExtra("INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT", 2);
            getContext().startActivity(intent);
        }



    }

    public void getChat(final VideoInquiry mVideoInquiry, boolean isSend){

            // Looks up the chat group by visit number before deciding whether the detail page may
            // open.
            TitanDoctorNetUtil.getGroupId(mVideoInquiry.visitNumber, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    GroupIdInquiry mGroupIdInquiry = (GroupIdInquiry) data;
                    if (mGroupIdInquiry != null){
                        // visitType 8 opens the detail page directly. Otherwise, when the record's
                        // staff is the current doctor, a non-empty orderNo is required, and if it
                        // is missing a toast says the IM channel is not created so the
                        // consultation cannot be accepted. Records of other staff open regardless.
                        if (mVideoInquiry.visitType == 8){
                            getPaintDetail(mVideoInquiry,mGroupIdInquiry);
                        }
                        else {
                            DoctorDetail mDoctorDetail = mVideoInquiry.staffInfo;
                            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            if (mDoctorDetail != null && mDoctorDetail.id.equals(mUserInfo.doctorId)){
                                if (mGroupIdInquiry.orderNo != null && mGroupIdInquiry.orderNo.length() != 0){
                                    getPaintDetail(mVideoInquiry,mGroupIdInquiry);
                                }else {
                                    ToastUtil.toastShortMessage("IM通道没有创建，目前不能进行接诊");
                                }
                            }else {
                                getPaintDetail(mVideoInquiry,mGroupIdInquiry);
                            }


                        }
                    }

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // Lookup failures show the server message as a long toast.
                    Toast.makeText(getContext(),errMsg,Toast.LENGTH_LONG).show();
                }
            });

    }

    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if (getContext() == null) {
            return;
        }

        // Only this message with a String payload is handled; the payload is parsed as JSON into a
        // Reject.
        if ("WaitSenceRejectInterrogation".equals(event.getMsg())) {
            if (event.getContext() instanceof String) {
                String strJect = (String) event.getContext();
                Reject mReject = new Gson().fromJson(strJect, Reject.class);
                if (mReject != null){
                    onSure(mReject);
                }
            }
        }
    }

    public void  onSure(Reject mReject){
            // Refuses the order with its number and message. On success the list refreshes; on
            // failure it stays as it was.
            TeletextNetUtil.refuseTeletext(getContext(), new TeletextRequest(mReject.orderNo, mReject.message), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    onRefresh();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means events arrive only while the
        // view is on screen.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onLoadMoreRequested() {
        // Example: total 25, with 10 rows and a last page of 10, moves page to 10 and fetches,
        // giving 20 rows. Total 25 with 20 rows and a last page of 10 moves it to 20, giving 25.
        // With 25 rows, size equals total and it stops. A total of 0, fewer than 10 rows or an
        // empty last page also stops it.
        if (isCenStatus()){
            if ((totalCount != videoInquiryList.size() || totalCount <= 0)) {
                if (totalCount != 0 && videoInquiryList.size() >= 10 && videoListEvery.size() != 0){
                    page += 10;
                    if (request != null){
                        request.offset = page;
                    }

                    getDate();
                }
            }
        }
    }
}
