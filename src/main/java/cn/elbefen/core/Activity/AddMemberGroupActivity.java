/*
 * Lets the user add members to a group. onCreate reads the group id and name from the Intent,
 * onResume hands both to the MemberaddGroupLayout, and an action registered through addRight
 * passes completion to the layout's onClickComplete. The Builder writes the two extras under the
 * same keys that onCreate reads.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.elbefen.core.R;
import cn.elbefen.core.View.member.MemberaddGroupLayout;
import cn.elbefen.uikit.BaseActivity;

public class AddMemberGroupActivity extends BaseActivity {

    private MemberaddGroupLayout mMemberaddGroupLayout;
    /**
     * These empty defaults do not survive onCreate, because getStringExtra returns null for any
     * extra the Intent lacks.
     */
    private String groupId = "";
    private String groupName = "";

    public static final String GROUPID = "groupId";
    public static final String GROUPName = "groupName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_group);
        groupId = getIntent().getStringExtra(GROUPID);
        groupName = getIntent().getStringExtra(GROUPName);
        mMemberaddGroupLayout = findViewById(R.id.member_group);
        initTitle();
    }

    private void initTitle() {
        // The listener checks the layout for null at click time because it is registered whether
        // or not findViewById found the view.
        addRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMemberaddGroupLayout != null) {
                    mMemberaddGroupLayout.onClickComplete();
                }
            }
        }, "完成");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMemberaddGroupLayout != null) {
            // Sent again on every resume, not just once, so the layout gets the group again after
            // the user returns from another screen.
            mMemberaddGroupLayout.setGroupId(groupId,groupName);
        }
    }

    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        private Intent build(String groupId, String groupName) {
            Intent intent = new Intent(mContext, AddMemberGroupActivity.class);
            intent.putExtra(GROUPID, groupId);
            intent.putExtra(GROUPName, groupName);
            return intent;
        }

        public void launch(String groupId, String groupName) {
            mContext.startActivity(build(groupId, groupName));
        }

    }

}
