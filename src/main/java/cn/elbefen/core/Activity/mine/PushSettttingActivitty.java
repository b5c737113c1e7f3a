/*
 * Shows a settings screen whose onCreate only inflates its layout; it reads no extras and wires no
 * views in code. The nested Builder keeps the given Context and starts the activity with a plain
 * Intent.
 */
package cn.elbefen.core.Activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 消息推送设置
 */
public class PushSettttingActivitty extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityt_push_settting);
    }

    public static class Builder {


        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Intent build() {
            Intent intent = new Intent(mContext, PushSettttingActivitty.class);

            return intent;
        }

        /**
         * Starts the activity on the stored Context with no flags added.
         */
        public void launch() {
            mContext.startActivity(build());
        }

    }
}
