/*
 * Hosts an AccountBindLayout and forwards onResume to it, so the layout refreshes each time the
 * screen returns to the foreground. The nested Builder starts the activity with no extras.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.mine.accountbind.AccountBindLayout;
import cn.elbefen.uikit.BaseActivity;

public class AccountBindActivity extends BaseActivity {

    private AccountBindLayout account_bind_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind_layout);
        account_bind_layout = (AccountBindLayout) findViewById(R.id.account_bind_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where findViewById found no view with that id in the
        // inflated layout.
        if (account_bind_layout != null) {
            account_bind_layout.onResume();
        }
    }


    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        private Intent build() {
            Intent intent = new Intent(mContext, AccountBindActivity.class);
            return intent;
        }

        /**
         * Starts the activity with the stored context and no Intent flags, so the caller is
         * expected to pass an Activity context.
         */
        public void launch() {
            mContext.startActivity(build());
        }

    }

}
