/*
 * Shows the online-consultation screen. Its title comes from HomeNavigationEnum.ONLINE_CONSULT,
 * and OnLineChatLayout is asked to load the ONLINECONSULINQUIRY type at position 0. Builder starts
 * it with no extras.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.HomeNavigationEnum;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.core.View.home.inquiry.OnLineChatLayout;
import cn.elbefen.uikit.BaseActivity;

/**
 * 在线会诊
 */

public class OnlineConsulActivity extends BaseActivity {
    private OnLineChatLayout online_inquiry_consult_Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_consul);
        setTitle(HomeNavigationEnum.ONLINE_CONSULT.getTileName());
        online_inquiry_consult_Layout = (OnLineChatLayout) findViewById(R.id.online_inquiry_consult_Layout);
        // The layout's onResume is called once per creation, from onCreate, not on each return of
        // the activity to the foreground.
        online_inquiry_consult_Layout.onResume(OnChatModel.ONLINECONSULINQUIRY.getNameType(),0);

    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Intent build() {

            Intent intent = new Intent(this.mContext, OnlineConsulActivity.class);
            return intent;
        }

        public void launch() {
            this.mContext.startActivity(this.build());

        }
    }

}
