/*
 * Opens a screen that only shows the telephone list layout; callers build a Builder with a Context
 * and call launch, which starts the activity with an explicit intent.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

public class TelephoneListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_list);

    }



    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Kept private, so launch is the only way the intent gets used.
         */
        private Intent build() {
            Intent intent = new Intent(mContext, TelephoneListActivity.class);
            return intent;
        }

        public void launch() {
            mContext.startActivity(build());
        }


    }
}
