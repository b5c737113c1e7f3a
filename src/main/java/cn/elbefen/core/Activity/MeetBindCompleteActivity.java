/*
 * Inflates a fixed layout and does nothing else; the nested Builder starts it from a given Context
 * with no extras.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

public class MeetBindCompleteActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayout_account_bind_complete);



    }

    public static class Builder{
        private Context mContext;
        public Builder(Context context) {
            mContext = context;
        }

        /**
         * No extras are attached, since the screen reads none.
         */
        private Intent build(){
            Intent intent = new Intent(mContext, MeetBindCompleteActivity.class);
            return intent;
        }

        //开启
        public void launch(){
            mContext.startActivity(build());
        }
    }

}
