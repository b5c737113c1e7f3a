/*
 * Hospital screen that reuses the video inquiry layout from its own hospital layout file. On every
 * resume the layout is given the value 1 through setHomeDate, so its content is set up again each
 * time the screen comes back into view. The Builder starts it with no extras.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.VideoInquityLayout;
import cn.elbefen.uikit.BaseActivity;

public class HospitalregistrationActivity extends BaseActivity {
    private VideoInquityLayout online_inquiry_consult_Layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitail);
        online_inquiry_consult_Layout = (VideoInquityLayout) findViewById(R.id.online_inquiry_hospital_Layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when the layout lacks the view with this id, so a layout change cannot crash the
        // resume step.
        if(online_inquiry_consult_Layout != null){
            online_inquiry_consult_Layout.setHomeDate(1);
        }
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;

        }


        private Intent build() {
            Intent intent = new Intent(mContext, HospitalregistrationActivity.class);
            return intent;
        }

        public void launch() {
            mContext.startActivity(build());
        }
    }
}
