/*
 * List header for a group with two actions. Add member opens AddMemberGroupActivity with the
 * stored group id and name. Send message opens WebViewActivity on a message-creation route built
 * from the name, id and member count. The owning list sets these values before a tap needs them;
 * until then the id and name are null and the count is 0.
 */
package cn.elbefen.core.View.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.elbefen.core.Activity.AddMemberGroupActivity;
import cn.elbefen.core.R;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 列表分组功能 UI
 */

public class MemberGroupTitleLayout extends BaseFrameLayout {
    private LinearLayout ll_member_group_add_member;
    private LinearLayout ll_member_group_send_message;
    private String groupId;
    private String groupName;
    /**
     * Member count passed to the message route; MemberGroupLayout sets it after a non-empty load.
     */
    private int count;
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MemberGroupTitleLayout(@NonNull Context context) {
        super(context);
    }

    public MemberGroupTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberGroupTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_member_title_group, this);
        ll_member_group_add_member = findViewById(R.id.ll_member_group_add_member);
        ll_member_group_send_message = findViewById(R.id.ll_member_group_send_message);
        // Both rows share this view's onClick, which tells them apart by id.
        ll_member_group_add_member.setOnClickListener(this);
        ll_member_group_send_message.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class's handler runs first. The two checks below are separate ifs, but the ids
        // differ, so at most one fires.
        super.onClick(v);

        if(v.getId()==R.id.ll_member_group_add_member){
            AddMemberGroupActivity.Builder mBuilder = new AddMemberGroupActivity.Builder(getContext());
            mBuilder.launch(groupId,groupName);
        }
        if(v.getId()==R.id.ll_member_group_send_message){
            // The name is URL encoded, the id and count are inserted as they are, and a null shows
            // up as "null". Name x, id 7, count 3 give /group/message/create?name=x&id=7&count=3.
            String extendUrl = String.format("/group/message/create?name=%s&id=%s&count=%d", Uri.encode(groupName), groupId, count);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            getContext().startActivity(intent);
        }
    }
}
