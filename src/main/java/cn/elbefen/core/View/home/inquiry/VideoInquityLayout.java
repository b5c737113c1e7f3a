/*
 * Shows a paged, pull-to-refresh list of consultation records for one visit type and routes taps
 * to a chat room or a web page. Callers pick the type with setDate, setHomeDate or setOnline, and
 * each of these calls getDate. getDate builds an InquiryRequest from videoType, the logged-in
 * doctor and the page offset; its callback fills videoInquiryList and switches between the list
 * and a LoadStatusView that shows the loading, empty and error states. Pull-to-refresh and
 * load-more only run when ApplicationImpl.getCerStatus() is 5. Taps and the adapter's give action
 * look up a group id by visit number before opening ChatRoomActivity or WebViewActivity.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Adapter.VideoInquityAdater;
import cn.elbefen.core.Module.home.onlineinquiry.VideoInquiry;
import cn.elbefen.core.Module.inquiry.GroupIdInquiry;
import cn.elbefen.core.Module.inquiry.InquiryEntity;
import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.dialog.TeletextTipsDialog;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文和视频公用
 */
public class VideoInquityLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        LoadStatusView.CallBack, VideoInquityAdater.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * ui组件
     */
    private RecyclerView view_video_inquiry_list;
    /**
     * 适配器
     */
    private VideoInquityAdater mVideoInquityAdater;

    private SwipeRefreshLayout swipe_layout;
    private LoadStatusView load_status_view;
    /**
     * Sent with requests for types 5, 6 and 7. Only setOnline assigns it, so it is null until
     * then.
     */
    private int[] appointmentStates;
    public VideoInquityLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public VideoInquityLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public VideoInquityLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * 数据
     */
    private List<VideoInquiry> videoInquiryList = new ArrayList<>();
    /**
     * Offset passed as the request's page argument. A value of 0 marks a fresh load that clears
     * the list, and each load-more adds 10, giving 0, 10, 20 and so on.
     */
    private int page = 0;
    /**
     * Type 6 is used until one of the setters changes it.
     */
    private int videoType = 6;
    /**
     * Total reported by the last successful response; onLoadMoreRequested compares it with the
     * accumulated list size.
     */
    private int totalCount=0;

    /**
     * home页面获取是否线上待接诊
     */
    private boolean isHome = false;

    /**
     * page is not reset here, so the request uses whatever offset is current. The loading view is
     * skipped once isHome has been set.
     */
    public void setDate(int videoType) {
        this.videoType = videoType;
        if (!isHome) {
            load_status_view.setVisibility(VISIBLE);
            view_video_inquiry_list.setVisibility(GONE);
            load_status_view.showLoadingViewIfNeeded();
        }
        getDate();
    }
    /**
     * Nothing in this class sets isHome back to false, so after this call setDate no longer shows
     * the loading view and onItemClick ignores taps.
     */
    public void setHomeDate(int videoType){
        this.videoType = videoType;
        isHome=true;
        getDate();
    }
    /**
     * Stores the states that getDate sends for types 5, 6 and 7.
     */
    public void setOnline(int videoType, int[] appointmentStates) {
        this.videoType = videoType;
        isOnlineConsul = true;
        this.appointmentStates =appointmentStates;
        getDate();
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    public void initWidget(Context context) {

        inflate(context, R.layout.layout_video_inquiry, this);
        view_video_inquiry_list = findViewById(R.id.view_video_inquiry_list);
        load_status_view = findViewById(R.id.load_status_view);
        swipe_layout = findViewById(R.id.swipe_layout);
        view_video_inquiry_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mVideoInquityAdater = new VideoInquityAdater(getContext());
        view_video_inquiry_list.setAdapter(mVideoInquityAdater);

        /**
         * 刷新
         */
        swipe_layout.setOnRefreshListener(this);

        /**
         * 空页面操作
         */
        load_status_view.setCallBack(this);

        /**
         * 列表点击
         */
        mVideoInquityAdater.setOnItemClickListener(this);
        // Binding the adapter to the RecyclerView lets it call onLoadMoreRequested when the list
        // is scrolled to its end.
        mVideoInquityAdater.setOnLoadMoreListener(this, view_video_inquiry_list);
    }

    /**
     * 数据
     */
    public void getDate() {

        // The logged-in doctor's id goes into every request.
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        //前端常用
        InquiryRequest request = new InquiryRequest(videoType, userInfo.doctorId, page, 10);

        //待接诊线上数据
        if (videoType == 1) {
            // Type 1 uses a fixed list of states plus an extra argument of 1. Types 7, 5 and 6
            // send appointmentStates, and any other type keeps the plain request above; each
            // request asks for 10 rows.
            request = new InquiryRequest(videoType, userInfo.doctorId, page, 10,
                    new int[]{-5, -3, -2, -1, 1, 2, 3, 4},1);
        }
        //查询IM进线
        if (videoType == 7) {
            request = new InquiryRequest(videoType, userInfo.doctorId, page, 10,
                    appointmentStates);
        }

        if (videoType == 5 || videoType == 6) {
            request = new InquiryRequest(videoType, userInfo.doctorId, page,
                    10,
                    appointmentStates);
        }
        TitanDoctorNetUtil.getVideoInquiryList(request, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                InquiryEntity mInquiryEntity = (InquiryEntity) data;
                if (mInquiryEntity != null) {
                    // An offset of 0 means a refresh or first load, so the accumulated rows are
                    // dropped and replaced instead of appended.
                    if(page==0){
                        videoInquiryList.clear();
                    }
                    totalCount=mInquiryEntity.totalCount;
                    List<VideoInquiry> videoList = mInquiryEntity.resultList;
                    videoInquiryList.addAll(videoList);
                    // videoListEvery holds only the page just received, so an empty page tells
                    // onLoadMoreRequested to stop.
                    videoListEvery.clear();
                    videoListEvery.addAll(videoList);
                    //隐藏当前数据
                    if (load_status_view != null && view_video_inquiry_list != null
                            && load_status_view != null && swipe_layout != null) {
                        if (videoInquiryList.size() == 0) {
                            load_status_view.setVisibility(VISIBLE);
                            view_video_inquiry_list.setVisibility(GONE);
                            load_status_view.showEmptyViewIfNeeded();
                        }
                        if (videoInquiryList.size() > 0) {
                            // The adapter receives the whole accumulated list, not just the new
                            // page.
                            mVideoInquityAdater.addRest(videoInquiryList);
                            load_status_view.setVisibility(GONE);
                            view_video_inquiry_list.setVisibility(VISIBLE);
                        }
                        // Both the refresh spinner and the load-more footer are stopped, whether
                        // the list is empty or not.
                        swipe_layout.setRefreshing(false);
                        mVideoInquityAdater.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (load_status_view != null && view_video_inquiry_list != null
                        && load_status_view != null && swipe_layout != null) {
                    // On failure the error view replaces the list, while page and the rows already
                    // loaded are kept.
                    load_status_view.setVisibility(VISIBLE);
                    load_status_view.showErrorViewIfNeeded();
                    view_video_inquiry_list.setVisibility(GONE);
                    swipe_layout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Returns true only when the certification status is 5. Otherwise it stops the refresh spinner
     * so the pull gesture does not hang, and refresh and load-more are skipped.
     */
    public boolean isCenStatus() {
        if (ApplicationImpl.getCerStatus() == 5) {
            return true;
        } else {
            swipe_layout.setRefreshing(false);
            return false;
        }
    }

    @Override
    public void onRefresh() {
        if (isCenStatus()) {
            // Resetting to 0 makes the success callback clear the list before adding the new rows.
            page = 0;
            getDate();
            if (isHome) {
            }
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        // The retry action on the load status view behaves exactly like a pull-to-refresh.
        onRefresh();
    }

    private List<VideoInquiry> videoListEvery = new ArrayList<>();


    /**
     * 列表点击
     *
     * @param videoInquiry
     */
    @Override
    public void onItemClick(VideoInquiry videoInquiry) {
        // Taps are ignored in home mode, and records with visitType 1 are never opened.
        if(!isHome){
            if(videoInquiry==null){
                return;
            }
            if (videoInquiry != null && videoInquiry.visitType != 1) {
                getChat(videoInquiry,false);
            }
        }
    }

    @Override
    public void onSendGive(VideoInquiry videoInquiry) {
        reOpenIm(videoInquiry);
    }

    /**
     * 赠送免费咨询（恢复IM）
     * @param videoInquiry  需要赠送的数据对象
     */
    public void reOpenIm(VideoInquiry videoInquiry){
        // The prompt depends on visitType: one text for 7 and another for 5 or 6. Any other type
        // still shows the dialog, but with an empty message.
        String message="";
        if(videoInquiry!=null){
            if(videoInquiry.visitType==7){
                message="是否赠送一次免费咨询？";
            }
            if(videoInquiry.visitType==5||videoInquiry.visitType==6){
                message="是否赠送一次免费问诊？";
            }
            TeletextTipsDialog dialog=new TeletextTipsDialog(getContext(),"", message , "取消", "赠送", new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // When the dialog reports success, the IM session is reopened for this visit
                    // number, and then getChat runs with isSend true so a state-4 record opens the
                    // chat instead of the detail page.
                    TeletextNetUtil.reOpenIm(videoInquiry.visitNumber, new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            getChat(videoInquiry,true);
                        }
                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
            dialog.show();
        }
    }

    /**
     * 跳转到画像详情
     * @param videoInquiry
     * @param mGroupIdInquiry
     */
    public void getPaintDetail(VideoInquiry videoInquiry, GroupIdInquiry mGroupIdInquiry){
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo != null) {
            String extendUrl;
            // The route carries the record's fields and the group's orderNo as query parameters.
            // selectType is fixed at 1, and visitType fills both the visitType and isOrderManage
            // parameters.
            extendUrl = String.format("/mypatient/recordsdetail?visitNumber=%s&everJK=4p3yhv3kbgr&patientId=%s&selectType=%s&orgId=%s&orderNo=%s&visitType=%s&id=%s&doctorId=%s&isFirstEnter=1&isOrderManage=%s",
                    videoInquiry.visitNumber, videoInquiry.patientId, Integer.valueOf(1), videoInquiry.organId,
                    mGroupIdInquiry.orderNo, videoInquiry.visitType, videoInquiry.id, userInfo.doctorId, videoInquiry.visitType);

            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // WebViewActivity reads the route from the "router" extra.
            intent.putExtra("router", extendUrl);
            getContext().startActivity(intent);
        }
    }

    /**
     * 跳转到会话页面
     * @param videoInquiry
     */
    public void getChat(VideoInquiry videoInquiry,boolean isSend){
        // The chat id is the group's orderNo, so it has to be fetched by visit number before
        // anything can be opened.
        TitanDoctorNetUtil.getGroupId(videoInquiry.visitNumber, new IBaseCallBack() {
            @Override
            public void onSuccess(Object result) {
                GroupIdInquiry mGroupIdInquiry = (GroupIdInquiry) result;
                if (mGroupIdInquiry != null) {
                    // A missing or empty orderNo shows a toast, and no page is opened.
                    if ((mGroupIdInquiry.orderNo == null || mGroupIdInquiry.orderNo.length() == 0)) {
                        ToastUtil.toastShortMessage("目前状态不能进行会话");
                        return;
                    } else {
                        // State -1 opens the detail page, and state 4 opens it too unless isSend
                        // is true; every other state opens the chat. For example, tapping a
                        // state-4 record opens the detail page, but after a successful give the
                        // same record opens the chat.
                        if (videoInquiry.appointmentState == -1) {
                            getPaintDetail(videoInquiry,mGroupIdInquiry);
                        } else if (videoInquiry.appointmentState == 4) {
                            if(!isSend){
                                getPaintDetail(videoInquiry,mGroupIdInquiry);
                                return;
                            }
                            // The chat is opened as a group conversation keyed by orderNo, and the
                            // ChatInfo is passed as a Serializable under "ChatInfo".
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.Group);
                            chatInfo.setId(mGroupIdInquiry.orderNo);
                            chatInfo.setChatName(videoInquiry.patientName);
                            chatInfo.setPatientId(videoInquiry.patientId);
                            chatInfo.setVisitNumber(videoInquiry.visitNumber);
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ChatRoomActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChatInfo", chatInfo);
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        } else {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.Group);
                            chatInfo.setId(mGroupIdInquiry.orderNo);
                            chatInfo.setChatName(videoInquiry.patientName);
                            chatInfo.setPatientId(videoInquiry.patientId);
                            chatInfo.setVisitNumber(videoInquiry.visitNumber);
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ChatRoomActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChatInfo", chatInfo);
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The server's error message is shown to the user.
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        if (isCenStatus()) {
            // Loading ends when every reported row is loaded, when the total is 0, when fewer than
            // 10 rows have been accumulated, or when the last page was empty. Otherwise the offset
            // grows by 10; for example, with totalCount 25 and 20 rows loaded after the page at
            // offset 10, the next request uses offset 20.
            if ((totalCount== videoInquiryList.size())&&totalCount>0){
                mVideoInquityAdater.loadMoreEnd();
            }else if(totalCount ==0){
                mVideoInquityAdater.loadMoreEnd();
            }else if (videoInquiryList.size() < 10 || videoListEvery.size()==0) {
                mVideoInquityAdater.loadMoreEnd();
            } else {
                page += 10;
                getDate();
            }
        }
    }

    public boolean isOnlineConsul = false;
}
