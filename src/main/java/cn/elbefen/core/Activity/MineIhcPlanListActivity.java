/*
 * Shows a plan's list: the title, plan id and count arrive as intent extras, the title labels the
 * screen, and MineIhcListLayout is loaded once in onCreate with the id and count. Builder is the
 * way to start it with all three extras set.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.mine.ihc.MineIhcListLayout;
import cn.elbefen.uikit.BaseActivity;

public class MineIhcPlanListActivity extends BaseActivity {

    //跳转需要传递值
    public static final String MINE_IHC_PLAN_TITLE = "MINE_IHC_PLAN_TITLE";
    public static final String MINE_IHC_PLAN_ID    = "MINE_IHC_PLAN_ID";
    public static final String MINE_IHC_PLAN_COUNT  = "MINE_IHC_PLAN_COUNT";
    private MineIhcListLayout mine_ihc_list_layout;
    /**
     * Replaced by the extra in onCreate, so it becomes null when the launcher passes none.
     */
    public String titleIhc = "";
    public String planId = "";

    private int countNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_ihc_plan);

        titleIhc = getIntent().getStringExtra(MINE_IHC_PLAN_TITLE);
        planId = getIntent().getStringExtra(MINE_IHC_PLAN_ID);

        mine_ihc_list_layout = (MineIhcListLayout)findViewById(R.id.mine_ihc_list_layout);
        // A missing count extra defaults to 0.
        countNumber = getIntent().getIntExtra(MINE_IHC_PLAN_COUNT,0);

        setTitle(titleIhc);

        if(mine_ihc_list_layout != null) {
            // The list is loaded only here; onResume does nothing, so returning to this screen
            // does not reload it.
            mine_ihc_list_layout.reloadPlan(planId,countNumber);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public static class Builder{
        private Context mContext;
        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Puts the title, id and count under the keys onCreate reads.
         */
        private Intent build(String title, String id,int countNumber){
            Intent intent = new Intent(mContext, MineIhcPlanListActivity.class);
            intent.putExtra(MineIhcPlanListActivity.MINE_IHC_PLAN_TITLE,title);
            intent.putExtra(MineIhcPlanListActivity.MINE_IHC_PLAN_ID,id);
            intent.putExtra(MineIhcPlanListActivity.MINE_IHC_PLAN_COUNT,countNumber);
            return intent;
        }
        public void launch(String title,String id,int countNumber){
            mContext.startActivity(build(title,id,countNumber));
        }
    }

}
