/*
 * Shows a paged, pull-to-refresh list of inquiry orders loaded through
 * TitanDoctorNetUtil.searchOverTimeOrderList. setOnline or setModelRequest picks a request service
 * by videoType, and its callback stores the shared InquiryRequest, resets page and calls getDate.
 * getDate is the one load path used by refresh, load-more and the filter selections coming from
 * the bottom, consult and wait layouts. Results pile up in videoInquiryList and the whole list
 * goes to the adapter each time. Tapping an item fetches a group id and opens a web page for the
 * patient record. EventBus reject events, received only while the view is attached, refuse the
 * order and reload.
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
 * 处理订单可查看界面
 */

public class OnLineLookInquityTimeOutLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, LoadStatusView.CallBack, OnLineLookAdater.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Child views found in initWidget; which of the filter layouts are handed to the request
     * service depends on videoType in setModelRequest.
     */
    private OnLineButtomLayout online_buttom_layout;
    private OnLineConsultButtomLayout online_consult_buttom_layout;
    private OnlineWaitSelectLayout online_wait_select_layout;
    private OnLIneWaitLayout online_wait_layout;
    private RecyclerView view_video_inquiry_list;
    private LoadStatusView load_status_view;
    private SwipeRefreshLayout swipe_layout;
    private OnLineLookAdater mVideoInquityAdater;
    /**
     * Rows from every page loaded since the last reset; getDate clears it whenever page is 0.
     */
    private List<VideoInquiry> videoInquiryList = new ArrayList<>();
    /**
     * Offset into the result set, not a page number: 0 for the first load, then 10, 20 and so on
     * as onLoadMoreRequested adds 10 each time.
     */
    private int page = 0;
    /**
     * Passed to the adapter with each list and into the record route as isOrderManage.
     */
    private int videoType=6;
    /**
     * Total reported by the last successful response; while it is zero, load-more does nothing.
     */
    private int totalCount = 0;
    /**
     * When true, item taps are ignored in onItemClick.
     */
    private boolean isHome = false;

    private VideoInquiry mVideoInquiry;
    /**
     * Shared request object, null until the request service reports success; getDate sends nothing
     * while it is null, and the filter listeners change it in place.
     */
    private InquiryRequest request;
    /**
     * Only the rows of the most recent response; an empty last page stops further load-more.
     */
    private List<VideoInquiry> videoListEvery = new ArrayList<>();
    public boolean isOnlineConsul=false;
    public OnLineLookInquityTimeOutLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public OnLineLookInquityTimeOutLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public OnLineLookInquityTimeOutLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }


    /**
     * Stores appointmentStates before calling setModelRequest, because the service receives them
     * in onRequest and the filter listeners read appointmentStates[0].
     */
    public void setOnline(int videoType,int[] appointmentStates){
        this.videoType=videoType;
        isOnlineConsul=true;
        this.appointmentStates=appointmentStates;
        setModelRequest(videoType);
    }
    /**
     * Gets a service from the factory; if it returns null nothing is set up or loaded. The if
     * chain decides which child layouts the service gets: ALLINQUIRY receives the wait-select and
     * wait layouts, ONLINEINQUIRY the bottom layout, ONLINECONSULINQUIRY the consult layout, the
     * two order-manage types only the wait layout, and the rest none. A videoType that matches
     * none of them sends no request.
     */
    public void setModelRequest(int videoType){
        OnRequestService mOnRequestService = OnRequestInquiryFactory.getChatService(videoType);
        if (mOnRequestService!=null){
            mOnRequestService.setOnCallbackRequest(new OnCallbackRequest() {
                @Override
                public void onSuccess(InquiryRequest inquiryRequest) {
                    // A null request from the service is ignored, so the previous request and list
                    // stay in place.
                    if (inquiryRequest!=null){
                        page=0;
                        request=inquiryRequest;
                        getDate();
                    }

                }
            });
            if (videoType==OnChatModel.ALLINQUIRY.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,online_wait_select_layout,online_wait_layout);
            }
            if (videoType==OnChatModel.ONLINEINQUIRY.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,online_buttom_layout,null);
            }
            if (videoType==OnChatModel.ONLINECONSULINQUIRY.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,online_consult_buttom_layout,null);
            }
            if (videoType==OnChatModel.VIDEOINQUIRY.getNameType() || videoType==OnChatModel.IMAGEINQUIRY.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,null,null);
            }
            if (videoType==OnChatModel.QUICKINQUIRY.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,null,null);
            }
            if (videoType==OnChatModel.ORDER_MANANGE.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,null,online_wait_layout);
            }
            if (videoType==OnChatModel.ORDER_MANANGE_TIMEOUT.getNameType()){
                mOnRequestService.onRequest(videoType,appointmentStates,null,online_wait_layout);
            }
        }

    }
    /**
     * Its first element decides whether the filter listeners add findFast and the user's
     * department: any value other than 1 or 2 turns them on.
     */
    private int[] appointmentStates;
    /**
     * Called from every constructor; inflates the layout, attaches the adapter with its click and
     * load-more listeners, and wires the three filter layouts so their selections rebuild the
     * request and reload.
     */
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_online_look_inquiry, this);
        online_consult_buttom_layout=findViewById(R.id.online_consult_buttom_layout);
        online_wait_select_layout=findViewById(R.id.online_wait_select_layout);
        online_wait_layout=findViewById(R.id.online_wait_layout);
        view_video_inquiry_list = (RecyclerView) findViewById(R.id.view_video_inquiry_list);
        load_status_view = (LoadStatusView) findViewById(R.id.load_status_view);
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        online_buttom_layout=findViewById(R.id.online_buttom_layout);
        view_video_inquiry_list.setLayoutManager(new LinearLayoutManager(getContext()));
         mVideoInquityAdater = new OnLineLookAdater(getContext());
        view_video_inquiry_list.setAdapter(mVideoInquityAdater);
        swipe_layout.setOnRefreshListener(this);
        load_status_view.setCallBack(this);
        mVideoInquityAdater.setOnItemClickListener(this);
        mVideoInquityAdater.setOnLoadMoreListener(this,view_video_inquiry_list);

        online_buttom_layout.setOnSelectInquiryModelListener(new OnLineButtomLayout.OnSelectInquiryModelListener() {
            @Override
            public void onSelect(int[] valueArray) {
                // A new filter always restarts from offset 0, and nothing is loaded unless a user
                // is logged in.
                page=0;
                UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                if (userInfo!=null){
                    // For example, states [3] sets findFast and the user's deptId; [1] or [2]
                    // leaves both untouched.
                    if (appointmentStates[0]!=2 && appointmentStates[0]!= 1){
                        request.findFast=true;
                        request.deptId=userInfo.deptId;
                    }
                    request.offset=page;
                    request.visitTypes=valueArray;
                    getDate();
                }

            }

            @Override
            public void onNoList() {
                load_status_view.setVisibility(View.VISIBLE);
                view_video_inquiry_list.setVisibility(View.GONE);
                load_status_view.showEmptyViewIfNeeded();
            }
        });

        online_wait_select_layout.setOnWaitSelectListener(new OnlineWaitSelectLayout.OnWaitSelectListener() {
            @Override
            public void onSetDate(int[] visitTypes) {
                // Selections made before the service has delivered a request are dropped.
                if (request != null) {
                    UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // Resets offset, currentPage and both page-size fields so the reload starts at
                    // the first page of 10.
                    page = 0;
                    request.offset= page;
                    request.currentPage = 0;
                    request.pageSize = 10;
                    request.pagesize = 10;
                    request.visitTypes = visitTypes;
                    if (appointmentStates[0]!=2 && appointmentStates[0]!= 1){
                        request.findFast=true;
                        request.deptId=userInfo.deptId;
                    }
                    // The second-level types are rebuilt from scratch with the same five chat
                    // types, so repeated selections never add duplicates.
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
                // Tapping the wait bar opens the selection panel, whose choice comes back through
                // onSetDate.
                online_wait_select_layout.setShow();
            }
        });

        online_consult_buttom_layout.setOnSelectInquiryModelListener(new OnLineConsultButtomLayout.OnSelectInquiryModelListener() {
            @Override
            public void onSelect(int[] valueArray) {
                // Consult filtering only resets the offset and visit types; unlike the other
                // bottom layout, it never sets findFast or deptId.
                page=0;
                request.offset=page;
                request.visitTypes=valueArray;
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
     * On success with a non-null entity: clears the list if page is 0, advances currentPage,
     * appends the new rows, replaces videoListEvery, then shows either the empty view or the list.
     * The refresh spinner is stopped on every outcome. With no request set, nothing happens.
     */
    public void getDate() {
        if (request!= null) {
            TitanDoctorNetUtil.searchOverTimeOrderList(request, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // UI work is skipped entirely if the swipe layout reference is null.
                    if (swipe_layout!=null){
                        InquiryEntity mInquiryEntity= (InquiryEntity) data;
                        if (mInquiryEntity == null) {
                            swipe_layout.setRefreshing(false);
                        } else {
                            if (page == 0) {
                                videoInquiryList.clear();
                            }
                            // currentPage counts successful loads, separately from the offset held
                            // in page.
                            request.currentPage++;
                            request.pageSize = 10;
                            request.pagesize = 10;
                            totalCount = mInquiryEntity.totalCount;
                            List<VideoInquiry> videoList = mInquiryEntity.resultList;
                            // For example, if offset 0 returns 10 rows and offset 10 returns 4,
                            // the list holds 14 and the adapter receives all 14.
                            videoInquiryList.addAll(videoList);
                            videoListEvery.clear();
                            videoListEvery.addAll(videoList);
                            if (load_status_view != null && view_video_inquiry_list != null) {
                                if (videoInquiryList.size() == 0) {
                                    load_status_view.setVisibility(View.VISIBLE);
                                    view_video_inquiry_list.setVisibility(View.GONE);
                                    load_status_view.showEmptyViewIfNeeded();
                                }
                                if (videoInquiryList.size() > 0) {
                                    // The full accumulated list is passed, not just the new page,
                                    // together with videoType.
                                    mVideoInquityAdater.addRest(videoInquiryList,videoType);
                                    load_status_view.setVisibility(View.GONE);
                                    view_video_inquiry_list.setVisibility(View.VISIBLE);
                                }
                                swipe_layout.setRefreshing(false);
                            } else {
                                swipe_layout.setRefreshing(false);
                            }
                        }
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    if (swipe_layout!=null){
                        if ( load_status_view != null && view_video_inquiry_list != null) {
                            load_status_view.setVisibility(View.VISIBLE);
                            load_status_view.showErrorViewIfNeeded();
                            view_video_inquiry_list.setVisibility(View.GONE);
                            swipe_layout.setRefreshing(false);
                        }else {
                            swipe_layout.setRefreshing(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only when ApplicationImpl.getCerStatus() is 5; otherwise it stops the spinner,
     * so a pull gesture does not leave it spinning with nothing loading.
     */
    public boolean isCenStatus() {
        boolean isCenStatus = false;
        if (ApplicationImpl.getCerStatus() == 5) {
            isCenStatus = true;
        } else {
            swipe_layout.setRefreshing(false);
        }
        return isCenStatus;
    }

    @Override
    public void onRefresh() {
        //认证状态-只有已认证才能可刷新数据
        if (isCenStatus()) {
            // Resets all paging fields before reloading, so getDate clears the old rows instead of
            // appending to them.
            page = 0;
            if (request != null) {
                request.offset=(page);
                request.currentPage = 0;
                request.pageSize = 10;
                request.pagesize = 10;
            }
            getDate();
            if (isHome) {

            }
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        //认证状态-只有已认证才能可刷新数据
        onRefresh();
    }

    @Override
    public void onItemClick(VideoInquiry item) {
        // Items with visitType 1 never open anything.
        if (!isHome && item != null) {
            mVideoInquiry = item;
            if (mVideoInquiry.visitType != 1) {
                getChat(mVideoInquiry, false);
            }
        }
    }


    /**
     * Builds a relative route carrying the visit number, patient, organ, order number (empty when
     * null), visit type, id, current doctor id and videoType as isOrderManage, then opens
     * WebViewActivity with it under the "router" extra. Does nothing when no user is logged in.
     */
    public void getPaintDetail(VideoInquiry mVideoInquiry, GroupIdInquiry mGroupIdInquiry) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo != null) {
            String extendUrl = String.format("/mypatient/recordsdetail?visitNumber=%s&everJK=4p3yhv3kbgr&patientId=%s&selectType=%s&orgId=%s&orderNo=%s&visitType=%s&id=%s&doctorId=%s&isFirstEnter=1&isOrderManage=%s", mVideoInquiry.visitNumber, mVideoInquiry.patientId, 1, mVideoInquiry.organId,
                    mGroupIdInquiry.orderNo == null ? "" : mGroupIdInquiry.orderNo,
                    mVideoInquiry.visitType, mVideoInquiry.id, userInfo.doctorId,videoType);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            intent.putExtra("INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT", 2);
            getContext().startActivity(intent);
        }
    }

    /**
     * Looks up the group for the visit; a null result does nothing. visitType 8 opens the record
     * directly. For other types, if the assigned staff is the current doctor and the order number
     * is empty, a short toast is shown instead; in every other case the record opens.
     */
    public void getChat(VideoInquiry mVideoInquiry, boolean isSend) {
        TitanDoctorNetUtil.getGroupId(mVideoInquiry.visitNumber, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                GroupIdInquiry mGroupIdInquiry = (GroupIdInquiry) data;
                if (mGroupIdInquiry != null) {

                    if (mVideoInquiry.visitType == 8) {
                        getPaintDetail(mVideoInquiry, mGroupIdInquiry);
                    } else {
                        DoctorDetail mDoctorDetail = mVideoInquiry.staffInfo;
                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        if (mDoctorDetail != null && mDoctorDetail.id.equals(mUserInfo.doctorId)) {
                            if (mGroupIdInquiry.orderNo == null || mGroupIdInquiry.orderNo.length() == 0) {
                                ToastUtil.toastShortMessage("IM通道没有创建，目前不能进行接诊");
                            } else {
                                getPaintDetail(mVideoInquiry, mGroupIdInquiry);
                            }
                        } else {
                            getPaintDetail(mVideoInquiry, mGroupIdInquiry);
                        }
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Lookup failures are shown as a long toast with the server message.
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Handles only the "WaitSenceRejectInterrogation" message whose payload is a String; that
     * string is parsed with Gson into a Reject and passed to onSure.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if (getContext() == null) {
            return;
        }
        if ("WaitSenceRejectInterrogation".equals(event.getMsg())) {
            if (event.getContext() instanceof String) {
                String strJect = (String) event.getContext();
                Reject mReject = new Gson().fromJson(strJect, Reject.class);
                if (mReject != null) {
                    onSure(mReject);
                }
            }
        }
    }


    /**
     * Sends the refusal with the order number and message; on success the list reloads through
     * onRefresh, which still needs the status check to pass. Errors are ignored.
     */
    public void onSure(Reject mReject) {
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
        // Paired with the unregister in onDetachedFromWindow, so reject events are only received
        // while the view is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops if nothing was ever reported, if the last page was empty, or if fewer than 10 rows are
     * loaded in total. Otherwise the offset grows by 10, for example from 0 to 10, and the next
     * page is appended.
     */
    @Override
    public void onLoadMoreRequested() {
        if (isCenStatus()) {
            if (totalCount == 0) {
                return;
            }
            if (videoListEvery.size() == 0) {
                return;
            }
            if (videoInquiryList.size() < 10) {
                return;
            }
            page += 10;
            if (request != null) {
                request.offset = page;
            }
            getDate();
        }
    }


}
