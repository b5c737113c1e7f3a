/*
 * Hosts LayoutMyPraiseList and calls its onRefresh on every resume, so the list loads on first
 * show and reloads whenever the user comes back.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.mypatient.LayoutMyPraiseList;
import cn.elbefen.uikit.BaseActivity;

public class MyPraiseListActivity extends BaseActivity {

    private LayoutMyPraiseList mLayoutMyPraiseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priase_list);
        mLayoutMyPraiseList = (LayoutMyPraiseList) findViewById(R.id.layout_mypraise);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a layout that lacks the layout_mypraise view.
        if (mLayoutMyPraiseList != null) {
            mLayoutMyPraiseList.onRefresh();
        }
    }

    public static class Builder{
        private Context mContext;
        public Builder(Context context) {
            mContext = context;
        }
        /**
         * Unlike the other builders here, build is public, so callers can take the Intent without
         * starting it.
         */
        public Intent build(){
            Intent intent = new Intent(mContext, MyPraiseListActivity.class);
            return intent;
        }
        public void launch(){
            mContext.startActivity(build());
        }
    }

}
