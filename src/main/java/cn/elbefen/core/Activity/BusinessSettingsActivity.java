/*
 * Inflates the business settings layout and keeps a reference to it. onResume only calls through
 * to the superclass and forwards nothing to the layout.
 */
package cn.elbefen.core.Activity;

import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.mine.businesssetting.BusinessSetingLayout;
import cn.elbefen.uikit.BaseActivity;

public class BusinessSettingsActivity extends BaseActivity {

    private BusinessSetingLayout businesssetting_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesssettings);
        businesssetting_layout = (BusinessSetingLayout) findViewById(R.id.businesssetting_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
