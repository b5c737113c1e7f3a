/*
 * Opens a screen whose TeamIhcListLayout receives a group id taken from the launching Intent. The
 * nested Builder is the matching entry point and writes that id under GROUPID.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.message.TeamIhcListLayout;
import cn.elbefen.uikit.BaseActivity;

public class ActivityIhcTeam extends BaseActivity {

    /**
     * Extra key shared by Builder.build and onCreate; changing it on only one side would make
     * onCreate read null.
     */
    public static final String GROUPID = "groupId";

    private String groupId;

    public TeamIhcListLayout mTeamIhcListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitvity_ihc_team);
        groupId = getIntent().getStringExtra(GROUPID);
        mTeamIhcListLayout = (TeamIhcListLayout) findViewById(R.id.mTeamIhcListLayout);
        // Set once at creation; if the extra is missing, getStringExtra yields null, and the
        // layout receives that null.
        mTeamIhcListLayout.setGroupId(groupId);

    }

    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        private Intent build(String groupId) {
            Intent intent = new Intent(mContext, ActivityIhcTeam.class);
            intent.putExtra(GROUPID, groupId);
            return intent;
        }

        public void launch(String groupId) {
            mContext.startActivity(build(groupId));
        }

    }
}
