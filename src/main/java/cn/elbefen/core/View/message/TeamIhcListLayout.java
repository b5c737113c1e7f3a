/*
 * Shows the IHC team list by binding a TeamIhcViewModel and an AdapterTeamIhc to the layout. The
 * view registers itself as a lifecycle observer of the host AppCompatActivity. Each resume passes
 * the model's current group id back into the model. A complaint entry that opens ComplaintActivity
 * is shown only when the logged-in user's tenantId matches one fixed value.
 */
package cn.elbefen.core.View.message;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.elbefen.core.Activity.ComplaintActivity;
import cn.elbefen.core.Adapter.message.AdapterTeamIhc;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel;
import cn.elbefen.core.mvvm.TeamIhcBinding;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.BaseFrameLayout;

public class TeamIhcListLayout extends BaseFrameLayout {
    private TeamIhcViewModel mTeamIhcViewModel;

    public TeamIhcListLayout(@NonNull Context context) {
        super(context);
    }

    public TeamIhcListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamIhcListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        TeamIhcBinding mTeamIhcBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_ihc_team,  this, true);
        AdapterTeamIhc mAdapterTeamIhc = new AdapterTeamIhc(getContext());
        mTeamIhcViewModel = new TeamIhcViewModel();
        mTeamIhcBinding.setMTeamIhcViewModel(mTeamIhcViewModel);
        mTeamIhcBinding.setMAdapterTeamIhc(mAdapterTeamIhc);
        // The host context must be an AppCompatActivity, or this cast fails.
        AppCompatActivity mAppCompatActivity = (AppCompatActivity)getContext();
        // This ties the view to the Activity lifecycle, and that is what makes onResume below run.
        mAppCompatActivity.getLifecycle().addObserver(this);
        //投诉入口
        mTeamIhcBinding.rlComplaint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context here is the parameter passed to initWidget and captured by the click
                // listener.
                if(context!=null){
                    context.startActivity(new Intent(context, ComplaintActivity.class));
                }
            }
        });
        //仅租户1015显示投诉入口
        UserInfo userInfo=(UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        String tenantId = userInfo.tenantId;
        // TextUtils.isEmpty covers a null tenantId. For any other tenant the visibility is never
        // changed here, so the layout's default visibility stays.
        if(!TextUtils.isEmpty(tenantId)&&tenantId.equals("1015")){
            mTeamIhcBinding.rlComplaint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The model's own group id is sent back through setGroupId, so whatever the model does for
        // that id runs again on every resume.
        setGroupId(mTeamIhcViewModel.getGroupId());
    }

    public void setGroupId(String groupId) {
        // The null check covers calls made before initWidget has created the model.
        if(mTeamIhcViewModel!=null){
            mTeamIhcViewModel.setGroupId(groupId);
        }
    }
}
