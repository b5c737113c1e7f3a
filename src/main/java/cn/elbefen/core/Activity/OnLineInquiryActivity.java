/*
 * Shows an inquiry screen whose mode is an int type. The type is read first from the intent extra,
 * with QUICKINQUIRY as the default, and then from the link query if the activity was opened by a
 * URI. The type and a tab position go to OnlineInquithyLayout, and the type also picks the title.
 * The order-management type additionally shows the waiting-orders layout and a settings button.
 * Between onCreate and onDestroy the activity listens for CommonEvent on EventBus and refreshes
 * the waiting layout. Builder starts it with the type, and optionally a position.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.elbefen.core.Activity.home.ManageSettingActivity;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.core.View.home.inquiry.OnlineInquithyLayout;
import cn.elbefen.core.View.home.inquiry.OrderMangeWaitLayout;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.CommonEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线问诊
 */

public class OnLineInquiryActivity extends BaseActivity {
    private int mInquiryType = 0;
    private int position = 0;
    private OrderMangeWaitLayout mOrderMangeWaitLayout;
    private OnlineInquithyLayout layout_inquiry;
    public final static String VIDEO_IMAGE_INQUITY = "video_image";
    public final static String VIDEO_POSITION      = "VIDEO_POSITION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_inquiry);
        EventBus.getDefault().register(this);
        // Without the extra the type is QUICKINQUIRY, for which the title becomes the fixed
        // quick-inquiry text.
        mInquiryType = getIntent().getIntExtra(VIDEO_IMAGE_INQUITY, OnChatModel.QUICKINQUIRY.getNameType());
        position = getIntent().getIntExtra(VIDEO_POSITION, 0);
        layout_inquiry = (OnlineInquithyLayout) findViewById(R.id.layout_inquiry);
        mOrderMangeWaitLayout = (OrderMangeWaitLayout) findViewById(R.id.mOrderMangeWaitLayout);
        android.net.Uri uri = getIntent().getData();
        if (uri != null) {
            // A query value overrides the extra. A missing or non-numeric parameter makes valueOf
            // throw; the exception is caught and ignored, so "?video_image=abc" keeps the type
            // taken from the extra.
            try {
                mInquiryType = Integer.valueOf(uri.getQueryParameter(VIDEO_IMAGE_INQUITY));
            } catch (Exception e) {

            }
        }
        if (layout_inquiry != null) {
            layout_inquiry.setSelect(mInquiryType, position);
        }
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // The titles are chosen by separate checks. A type that matches none of the four keeps the
        // default title, and the image and video titles come from names stored on UserInfo.
        if (mInquiryType == OnChatModel.IMAGEINQUIRY.getNameType()) {
            setTitle(mUserInfo.mImageName);
        }
        if (mInquiryType == OnChatModel.VIDEOINQUIRY.getNameType()) {
            setTitle(mUserInfo.mVideoName);
        }
        if (mInquiryType == OnChatModel.QUICKINQUIRY.getNameType()) {
            setTitle("极速问诊");
        }
        if (mInquiryType == OnChatModel.ORDER_MANANGE.getNameType()) {
            setTitle("督导订单管理");
            mOrderMangeWaitLayout.setVisibility(View.VISIBLE);

            addRightBtnImg(R.drawable.my_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ManageSettingActivity.Builder(OnLineInquiryActivity.this).launch();
                }
            });
        }


    }

    /**
     * Every CommonEvent triggers a refresh, whatever it carries, and the refresh runs even when
     * the layout is hidden for non-order types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWaitData(CommonEvent event) {

        mOrderMangeWaitLayout.refreshData();   //刷新界面
    }

    /**
     * Builds the intent with the type extra and starts it from the given context. The two-argument
     * launch also sets the tab position; without it, onCreate uses position 0.
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        private Intent build(int inquiryType) {
            Intent intent = new Intent(this.context, OnLineInquiryActivity.class);
            intent.putExtra(VIDEO_IMAGE_INQUITY, inquiryType);
            return intent;
        }

        /**
         * 视频/图文
         */
        public void launch(int inquiryType) {
            this.context.startActivity(this.build(inquiryType));

        }


        private Intent build(int inquiryType, int selectPosition) {
            Intent intent = new Intent(this.context, OnLineInquiryActivity.class);
            intent.putExtra(VIDEO_IMAGE_INQUITY, inquiryType);
            intent.putExtra(VIDEO_POSITION, selectPosition);
            return intent;
        }

        /**
         * 视频/图文
         */
        public void launch(int inquiryType, int selectPosition) {
            this.context.startActivity(this.build(inquiryType, selectPosition));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events are also received while the activity is
        // in the background, until it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
