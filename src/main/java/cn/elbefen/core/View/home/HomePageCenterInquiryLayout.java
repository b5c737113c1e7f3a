package cn.elbefen.core.View.home;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Activity.OnLineInquiryActivity;
import cn.elbefen.core.Module.inquiry.HomeFooterOnLineRequest;
import cn.elbefen.core.Module.inquiry.InquiryEntity;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.CerigincatUtils;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Module:   HomePageCenterInquiryLayout.java
 *
 * @Description: 最上面的
 */
public class HomePageCenterInquiryLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Home header card with two tiles: a badge counting inquiries waiting for a reply, and a badge
     * for unread chat messages. Each tile has a "0" label that shows in place of the badge when
     * the count is zero.
     */
    private LinearLayout ll_home_page_wait_inquiry;
    private TextView tv_home_page_wait_inquiry_number;
    private LinearLayout ll_home_page_wait_reply;
    private TextView tv_home_page_wait_reply_number;
    private TextView tv_home_page_wait_inquiry_0;
    private TextView tv_home_page_wait_reply_0;
    private TextView tv_home_page_wait_inquiry_name;
    private TextView tv_home_page_wait_reply_name;

    public HomePageCenterInquiryLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageCenterInquiryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageCenterInquiryLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.layout_home_page_center_inquiry, this);

        ll_home_page_wait_inquiry = findViewById(R.id.ll_home_page_wait_inquiry);
        tv_home_page_wait_inquiry_number = findViewById(R.id.tv_home_page_wait_inquiry_number);
        ll_home_page_wait_reply = findViewById(R.id.ll_home_page_wait_reply);
        tv_home_page_wait_reply_number = findViewById(R.id.tv_home_page_wait_reply_number);
        tv_home_page_wait_inquiry_0 = findViewById(R.id.tv_home_page_wait_inquiry_0);
        tv_home_page_wait_reply_0 = findViewById(R.id.tv_home_page_wait_reply_0);
        tv_home_page_wait_inquiry_name = findViewById(R.id.tv_home_page_wait_inquiry_name);
        tv_home_page_wait_reply_name = findViewById(R.id.tv_home_page_wait_reply_name);

        //添加字体大小设置为黑体
        tv_home_page_wait_inquiry_name.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // FILL_AND_STROKE with a 0.9 stroke thickens the glyphs to look bold. Only this TextView's
        // own Paint is changed.
        tv_home_page_wait_inquiry_name.getPaint().setStrokeWidth((float) 0.9);
        tv_home_page_wait_reply_name.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_home_page_wait_reply_name.getPaint().setStrokeWidth((float) 0.9);

        tv_home_page_wait_inquiry_0.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_home_page_wait_inquiry_0.getPaint().setStrokeWidth((float) 0.9);
        tv_home_page_wait_reply_0.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_home_page_wait_reply_0.getPaint().setStrokeWidth((float) 0.9);

        ll_home_page_wait_inquiry.setOnClickListener(this);
        ll_home_page_wait_reply.setOnClickListener(this);
        // The request starts from the constructor, before the view is attached, so its result can
        // arrive at any time after this.
        getOnlineInquiry();
        // Both badges start hidden. They are shown only once a count arrives, from the request
        // below or from the unread event.
        tv_home_page_wait_reply_number.setVisibility(GONE);
        tv_home_page_wait_inquiry_number.setVisibility(GONE);
    }


    @Override
    public void onClick(View v) {
        // Both CerigincatUtils checks must pass before the list opens. If either fails, the click
        // does nothing here.
        if (v.getId() == R.id.ll_home_page_wait_inquiry) {//点击待接诊会话
            if (!CerigincatUtils.isCerigincationing(getContext())) {
                return;
            }
            if (!CerigincatUtils.isCertificationPass(getContext())) {
                return;
            }
            new OnLineInquiryActivity.Builder(getContext()).launch(OnChatModel.ALLINQUIRY.getNameType(), 2);
        }
        if (v.getId() == R.id.ll_home_page_wait_reply) {
            // The subscriber matches on this exact string, so a change on either side breaks the
            // tab switch.
            EventBus.getDefault().post(new NotifyEvent("MSG_SWITHC_HOME_TO_MESSAGE", ""));
        }
    }


    public void getOnlineInquiry() {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // With no doctorId, no request is sent and both badges stay hidden.
        if (userInfo.doctorId == null || userInfo.doctorId.equals("") || userInfo.doctorId.length() == 0) {
            return;
        }
        Integer[] videoTypes = new Integer[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType()
                                             , InquiryTypeEnun.VIDEO_INQUIRY.getChatType()
                                             , InquiryTypeEnun.ONLINE_SONSULT.getChatType()
                                             , InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()
                                             , InquiryTypeEnun.CONSULT_VIDEO.getChatType()
                                             , InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType()};
        int[] appointmentStates = new int[]{AppointMentEnum.APPOINT_WAIT_INQUITY.getAppintStatus()};

        int[] statisticsTHCStates = new int[]{};

        HomeFooterOnLineRequest request = new HomeFooterOnLineRequest(userInfo.doctorId, 0, 10, "", videoTypes, appointmentStates, statisticsTHCStates);

        TitanDoctorNetUtil.getVideoInquiryList(request, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                InquiryEntity mInquiryEntity = (InquiryEntity) data;
                if (mInquiryEntity != null) {
                    // Only totalCount is read; the returned list items are not used.
                    int totalCount = mInquiryEntity.totalCount;
                    if (tv_home_page_wait_inquiry_number != null) {
                        // The badge and the "0" label are exclusive. A negative totalCount hides
                        // both.
                        tv_home_page_wait_inquiry_number.setVisibility(totalCount > 0 ? View.VISIBLE : GONE);
                        tv_home_page_wait_inquiry_0.setVisibility(totalCount == 0 ? View.VISIBLE : GONE);
                        if (totalCount > 0) {
                            tv_home_page_wait_inquiry_number.setText(MessageCustomUtil.getCommonUnRead(totalCount));
                        }
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }


    /**
     * With the default thread mode this runs on whichever thread posts the event, and it touches
     * views.
     */
    @Subscribe()
    public void onEventMainThread(final NotifyEvent event) {
        if ("MSG_IM_MESSAGE_UPDATE_UNREAD".equals(event.getMsg())) {
            // A payload that is not an Integer is ignored, leaving the badge as it was.
            if (event.getContext() instanceof Integer) {
                int noReadCount = (int) event.getContext();
                if (tv_home_page_wait_reply_number != null) {
                    tv_home_page_wait_reply_number.setVisibility(View.GONE);
                }
                // Only an exact zero shows the "0" label. Any other value, negative included, goes
                // to the badge.
                tv_home_page_wait_reply_0.setVisibility(noReadCount == 0 ? View.VISIBLE : GONE);
                if (noReadCount != 0) {
                    if (tv_home_page_wait_reply_number != null) {
                        tv_home_page_wait_reply_number.setVisibility(View.VISIBLE);
                        tv_home_page_wait_reply_number.setText(MessageCustomUtil.getCommonUnRead(noReadCount));
                    }
                }
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Register and unregister are paired with attach and detach. A second register without
        // unregister makes EventBus throw, and a detached layout receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
