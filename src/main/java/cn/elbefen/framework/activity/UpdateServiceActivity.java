/*
 * Shows a static update-service screen and offers a Builder that starts it as the root of a fresh
 * task.
 */
package cn.elbefen.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.framework.R;
import cn.elbefen.uikit.BaseActivity;

public class UpdateServiceActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_service);
    }



    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Intent build() {
            Intent intent = new Intent(mContext, UpdateServiceActivity.class);
            // NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops every activity
            // already in that task, so this screen is left as the only one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }

        public void launch() {
            mContext.startActivity(build());
        }
    }
}
