/*
 * Shows a settings screen whose onCreate only inflates its layout; it reads no extras and wires no
 * views in code. The nested Builder keeps the given Context and starts the activity with a bare
 * Intent.
 */
package cn.elbefen.core.Activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 问诊设置界面
 */
public class ManageSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_setting);

    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private Intent build() {
            Intent intent = new Intent(context, ManageSettingActivity.class);
            return intent;
        }

        /**
         * Starts the activity on the stored Context as is; no Intent flags are added.
         */
        public void launch() {

            context.startActivity(build());
        }
    }
}
