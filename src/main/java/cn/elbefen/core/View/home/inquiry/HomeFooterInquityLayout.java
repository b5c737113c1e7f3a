/*
 * Shows a paged list of inquiry records for the logged-in doctor inside a FrameLayout, switching
 * between the list and a load-status view for empty and error results. setDate, refresh and
 * EventBus events reset or advance an item offset and call getDate, whose callback appends
 * results, stores totalCount and reports it through OnThcCountListener. The layout receives
 * EventBus events only while attached to a window; it answers load-more and reload events and
 * posts a load-complete event after each later page. Tapping an item looks up its group record and
 * opens a web page for it, while accept and reject events open a chat room or refuse the request.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Adapter.HomeFooterInquityAdater;
import cn.elbefen.core.Module.home.onlineinquiry.VideoInquiry;
import cn.elbefen.core.Module.inquiry.GroupIdInquiry;
import cn.elbefen.core.Module.inquiry.HomeFooterOnLineRequest;
import cn.elbefen.core.Module.inquiry.InquiryEntity;
import cn.elbefen.core.Net.Request.TeletextRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.home.HomeListView;
import cn.elbefen.core.View.home.chatRoom.service.OnChatPatientListener;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomFactory;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.entity.Reject;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own retry callback for the load-status view and as the adapter's item click
 * listener, so both route back into refresh and chat lookup.
 */
public class HomeFooterInquityLayout extends FrameLayout implements LoadStatusView.CallBack, HomeFooterInquityAdater.OnItemClickListener {

    private HomeFooterInquityAdater mVideoInquityAdater;
    private LoadStatusView load_status_view;
    private HomeListView view_video_inquiry_list;
    private VideoInquiry mVideoInquiry;
    /**
     * Accumulates items across all pages loaded since the last reset; it is cleared by setDate and
     * when a response for offset 0 arrives.
     */
    private List<VideoInquiry> videoInquiryList = new ArrayList<>();
    /**
     * Holds an item offset rather than a page number: it moves in steps of 10, the page size sent
     * by getDate, so the third page is requested with 20.
     */
    private int page = 0;
    /**
     * Sent as the type filter on every request; setDate may replace it with null.
     */
    private Integer[] videoType = {};
    private String selectDate = "";
    private boolean isHome = false;
    /**
     * Holds only the items of the latest successful response, replaced on each load.
     */
    private List<VideoInquiry> videoListEvery = new ArrayList<>();
    /**
     * Server-reported total, compared with the accumulated list size to decide whether another
     * page exists.
     */
    public int totalCount;
    /**
     * Default state filter used until setDate replaces it; refresh, load-more and reload events
     * all reuse the current value.
     */
    private int[] appointmentStates = new int[]{
            1, 2, 3, 4
    };
    private int[] statisticsTHCStates = new int[]{

    };

    /**
     * Called after each response that carries a result list, with the server total rather than the
     * number of loaded items.
     */
    public OnThcCountListener mOnThcCountListener;

    public interface OnThcCountListener {
        void onCount(int count);
    }

    public HomeFooterInquityLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomeFooterInquityLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomeFooterInquityLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Replaces every filter and restarts from offset 0, clearing the accumulated list first so the
     * new query never appends to results of the old one.
     */
    public void setDate(@Nullable Integer[] videoType, String selectDate, int[] appointmentStates, int[] statisticsTHCStates) {
        this.videoType = videoType;
        this.selectDate = selectDate;
        this.appointmentStates = appointmentStates;
        this.statisticsTHCStates = statisticsTHCStates;
        view_video_inquiry_list.setFocusable(false);
        page = 0;
        videoInquiryList.clear();
        getDate(appointmentStates);
    }

    /**
     * Run by every constructor; the view fields it sets are used by setDate and getDate, so it
     * must complete before they are called.
     */
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_home_video_image_inquiry, this);
        view_video_inquiry_list = findViewById(R.id.view_video_inquiry_list);
        load_status_view = findViewById(R.id.load_status_view);
        mVideoInquityAdater = new HomeFooterInquityAdater(getContext());
        view_video_inquiry_list.setAdapter(mVideoInquityAdater);
        load_status_view.setCallBack(this);
        mVideoInquityAdater.setOnItemClickListener(this);
    }

    public void setNoHomeList() {
        if (load_status_view != null && view_video_inquiry_list != null) {
            load_status_view.setVisibility(VISIBLE);
            view_video_inquiry_list.setVisibility(GONE);
            load_status_view.showEmptyViewIfNeeded();
        }
    }

    /**
     * Requests 10 items starting at the current offset with the doctor id from the login service
     * and the current filters; the result is handled asynchronously in the callback.
     */
    public void getDate(int[] appointmentStates) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        TitanDoctorNetUtil.getVideoInquiryList(new HomeFooterOnLineRequest(userInfo.doctorId, page, 10, selectDate, videoType, appointmentStates, statisticsTHCStates), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                InquiryEntity mInquiryEntity = (InquiryEntity) data;
                if (mInquiryEntity != null) {
                    // Clearing here as well makes a reload from offset 0 replace the list instead
                    // of adding to it.
                    if (page == 0) {
                        videoInquiryList.clear();
                    }
                    totalCount = mInquiryEntity.totalCount;
                    List<VideoInquiry> videoList = mInquiryEntity.resultList;
                    // A response without a result list changes nothing on screen and does not
                    // notify the count listener.
                    if (videoList != null) {
                        // With a total of 25, offsets 0, 10 and 20 leave 10, 20 and 25 items in
                        // the accumulated list.
                        videoInquiryList.addAll(videoList);
                        videoListEvery.clear();
                        videoListEvery.addAll(videoList);
                        if (load_status_view != null && view_video_inquiry_list != null) {
                            if (videoInquiryList.size() == 0) {
                                load_status_view.setVisibility(VISIBLE);
                                view_video_inquiry_list.setVisibility(GONE);
                                load_status_view.showEmptyViewIfNeeded();
                            }
                            if (videoInquiryList.size() > 0) {
                                // The adapter is given the whole accumulated list, not only the
                                // newly received page.
                                mVideoInquityAdater.addRest(videoInquiryList);
                                load_status_view.setVisibility(GONE);
                                view_video_inquiry_list.setVisibility(VISIBLE);
                            }

                            if (mOnThcCountListener != null) {
                                mOnThcCountListener.onCount(totalCount);
                            }

                            Log.d("加载完成", "=====");
                            // The first page never posts load-complete; only pages after it do.
                            if (page > 0) {
                                loadComplete();
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed later page steps the offset back by 10 so the next load-more retries
                // it, for example 20 becomes 10 and the next load-more asks for 20 again.
                if (page > 0) {
                    page -= 10;
                    loadComplete();
                    return;
                }
                // Only a failure on the first page swaps the list for the error view.
                if (load_status_view != null && view_video_inquiry_list != null) {
                    if (load_status_view != null) {
                        load_status_view.setVisibility(VISIBLE);
                        load_status_view.showErrorViewIfNeeded();
                        view_video_inquiry_list.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Posts a NotifyEvent with key MSG_HOME_LOAD_COMPLETE and an empty payload for other
     * subscribers.
     */
    public void loadComplete() {
        EventBus.getDefault().post(new NotifyEvent("MSG_HOME_LOAD_COMPLETE", ""));
    }

    /**
     * True only when the status returned by ApplicationImpl.getCerStatus equals 5.
     */
    public boolean isCenStatus() {
        return ApplicationImpl.getCerStatus() == 5;
    }

    /**
     * When the status check fails, shows the error view and sends no request; otherwise reloads
     * from offset 0 with the current state filter.
     */
    public void onRefresh() {
        if (load_status_view != null && view_video_inquiry_list != null) {
            if (!isCenStatus()) {
                load_status_view.setVisibility(VISIBLE);
                load_status_view.showErrorViewIfNeeded();
                view_video_inquiry_list.setVisibility(GONE);
                return;
            } else {
                page = 0;
                getDate(appointmentStates);
            }
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        onRefresh();
    }

    @Override
    public void onItemClick(VideoInquiry item) {
        // Clicks are ignored while isHome is true, for null items and for items whose visitType is
        // 1.
        if (isHome) {
            return;
        }
        if (item == null) {
            return;
        }
        mVideoInquiry = item;
        if (mVideoInquiry != null) {
            if (mVideoInquiry.visitType == 1) {
                return;
            }
            getChat(mVideoInquiry);
        }

    }

    /**
     * Builds a router path from the item's fields, the group record's order number and the doctor
     * id, with selectType fixed at 1 and visitType sent twice; nothing opens when no user info is
     * available.
     */
    public void getPaintDetail(VideoInquiry mVideoInquiry, GroupIdInquiry mGroupIdInquiry) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo != null) {
            String extendUrl = String.format("/mypatient/recordsdetail?visitNumber=%s&everJK=4p3yhv3kbgr&patientId=%s&selectType=%s&orgId=%s&orderNo=%s&visitType=%s&id=%s&doctorId=%s&isFirstEnter=1&isOrderManage=%s",
                    mVideoInquiry.visitNumber, mVideoInquiry.patientId, 1, mVideoInquiry.organId, mGroupIdInquiry.orderNo, mVideoInquiry.visitType,
                    mVideoInquiry.id, userInfo.doctorId,mVideoInquiry.visitType);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            // The router path and this flag are the only extras WebViewActivity receives from this
            // layout.
            intent.putExtra("INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT", 1);
            getContext().startActivity(intent);
        }
    }

    /**
     * Looks up the group record by visit number; a missing or empty order number shows a short
     * toast and stops, and a request error shows the server message in a long toast.
     */
    public void getChat(VideoInquiry mVideoInquiry) {
        if (mVideoInquiry != null) {
            TitanDoctorNetUtil.getGroupId(mVideoInquiry.visitNumber, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    GroupIdInquiry mGroupIdInquiry = (GroupIdInquiry) data;
                    if (mGroupIdInquiry != null) {
                        if (mGroupIdInquiry.orderNo == null || mGroupIdInquiry.orderNo.length() == 0) {
                            ToastUtil.toastShortMessage("目前状态不能进行会话");
                            return;
                        }
                        getPaintDetail(mVideoInquiry, mGroupIdInquiry);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and unregistration on detach keep the subscription limited to the time
        // the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if ("SenceRejectInterrogation".equals(event.getMsg()) && event.getContext() instanceof String) {
            String strJect = (String) event.getContext();
            // The reject payload is JSON parsed with Gson; when parsing yields null the event is
            // dropped.
            Reject mReject = new Gson().fromJson(strJect, Reject.class);
            if (mReject == null) {
                return;
            }
            getReject(mReject);

        }
        if ("SenceAcceptInterrogation".equals(event.getMsg()) && event.getContext() instanceof String) {
            String orderNo = (String) event.getContext();
            getReceve(orderNo);
        }

        if ("MSG_HOME_LOAD_MORE".equals(event.getMsg())) {
            // When all items are loaded, for example 30 of a total of 30, it posts the no-need
            // event instead of requesting; otherwise it advances the offset by 10.
            if (totalCount == videoInquiryList.size()) {
                EventBus.getDefault().post(new NotifyEvent("MSG_HOME_LOAD_NO_NEED",""));
                return;
            }
            page += 10;
            getDate(appointmentStates);
        }

        // Unlike onRefresh, this reload skips the status check.
        if ("MSG_HOME_REFRESE_THC".equals(event.getMsg())) {
            page = 0;
            getDate(appointmentStates);

        }

    }

    /**
     * Does nothing without a context; otherwise sends the refusal.
     */
    public void getReject(Reject mReject) {
        if (getContext() == null) {
            return;
        }
        onSure(mReject);
    }

    /**
     * 接受聊天部分
     */

    public void getReceve(String orderNo) {
        // The factory picks a chat service for the order number; when none is returned nothing
        // happens.
        OnChatRoomTypeService mOnChatRoomTypeService = OnChatRoomFactory.getChatRoomService(orderNo);
        if (mOnChatRoomTypeService != null) {
            mOnChatRoomTypeService.setOnChatPatientListener(new OnChatPatientListener() {
                @Override
                public void onSuccess(ChatInfo mChatInfo) {
                    try {
                        // Waits one second on the callback's thread before opening the chat room.
                        Thread.sleep(1000);
                    } catch (Exception e) {

                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ChatRoomActivity.class);
                    Bundle bundle = new Bundle();
                    // ChatRoomActivity receives the chat info as a Serializable under the key
                    // "ChatInfo", then the finish-H5 event is posted.
                    bundle.putSerializable("ChatInfo", mChatInfo);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_FINISH_H5", ""));
                }

                @Override
                public void onFail() {

                }
            });
            mOnChatRoomTypeService.getChatInfo(orderNo);
        }
    }

    /**
     * The refusal request carries the order number and message taken from the parsed Reject.
     */
    public void onSure(Reject mReject) {
        // A successful refusal reloads the list from offset 0. A failure is shown as a toast and
        // the list is left as it was.
        TeletextNetUtil.refuseTeletext(getContext(), new TeletextRequest(mReject.orderNo, mReject.message), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                onRefresh();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Holds a single listener; a later call replaces the previous one.
     */
    public void setOnThcCountListener(OnThcCountListener mOnThcCountListener) {
        this.mOnThcCountListener = mOnThcCountListener;
    }
}
