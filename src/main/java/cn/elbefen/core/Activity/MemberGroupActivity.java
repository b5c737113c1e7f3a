/*
 * Shows one member group: the group id and name arrive as intent extras, the name becomes the
 * title, and MemberGroupLayout receives both on each resume, so it is set again whenever the user
 * returns. The right-side action opens WebViewActivity on a route for editing the group and closes
 * this screen.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.elbefen.core.R;
import cn.elbefen.core.View.member.MemberGroupLayout;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.BaseActivity;

public class MemberGroupActivity extends BaseActivity {

    public static final String GROUPID = "groupId";
    public static final String GROUPName = "groupName";
    /**
     * Start as empty strings, but getStringExtra returns null for a missing extra, so without
     * extras both become null.
     */
    private  String groupId = "";
    private  String groupName = "";

    private MemberGroupLayout member_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitty_member_group);

        groupId = getIntent().getStringExtra(GROUPID);
        groupName = getIntent().getStringExtra(GROUPName);

        member_group = (MemberGroupLayout)this.findViewById(R.id.member_group);

        initTitle();
    }

    private void initTitle() {
        setTitle(groupName);
        addRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and id are URL encoded before they are inserted.
                String extendUrl = String.format("/group/panel/create?name=%s&id=%s&orgin=native", Uri.encode(groupName), Uri.encode(groupId));
                Intent intent = new Intent(MemberGroupActivity.this, WebViewActivity.class);
                // The route is passed under the "router" key to the web screen.
                intent.putExtra("router", extendUrl);
                startActivity(intent);
                // Finishing means that returning from the web screen lands on whatever screen
                // opened this one.
                finish();
            }
        }, "修改组名");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and after every return, so the layout gets the id and name again
        // each time.
        if(member_group!=null){
            member_group.setGroupId(groupId,groupName);
        }
    }


    public static class Builder{
        private Context mContext;
        public Builder(Context context) {
            mContext = context;
        }
        /**
         * The id and name travel under GROUPID and GROUPName, the keys onCreate reads.
         */
        private Intent build(String groupId,String groupName){
            Intent intent = new Intent(mContext, MemberGroupActivity.class);
            intent.putExtra(GROUPID,groupId);
            intent.putExtra(GROUPName,groupName);
            return intent;
        }
        public void launch(String id,String groupName){
            mContext.startActivity(build(id,groupName));
        }
    }
}
