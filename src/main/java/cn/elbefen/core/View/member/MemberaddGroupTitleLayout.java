/*
 * Title header for the add-to-group screen, with two rows that each open WebViewActivity on a
 * group route and then close the current Activity. setGroupId and setGroupName only store values,
 * which are read when a row is clicked.
 */
package cn.elbefen.core.View.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.elbefen.core.R;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.BaseFrameLayout;

public class MemberaddGroupTitleLayout extends BaseFrameLayout {
    private LinearLayout ll_member_look_group_add_member;
    private LinearLayout ll_member_other_group_add;
    private String groupId;
    private String groupName;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public MemberaddGroupTitleLayout(@NonNull Context context) {
        super(context);
    }

    public MemberaddGroupTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberaddGroupTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_member_title_add_group, this);
        ll_member_look_group_add_member = (LinearLayout) findViewById(R.id.ll_member_look_group_add_member);
        ll_member_other_group_add = (LinearLayout) findViewById(R.id.ll_member_other_group_add);
        // The view itself handles both clicks, and onClick tells the two rows apart by id.
        ll_member_look_group_add_member.setOnClickListener(this);
        ll_member_other_group_add.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, then the row id picks the route.
        super.onClick(view);
        if (view.getId() == R.id.ll_member_look_group_add_member) {
            // groupName is percent-encoded into the route and groupId goes in as given. Both must
            // be set before a click, and a null value appears as the text "null".
            String extendUrl = String.format("/group/panel/addbydisease?name=%s&id=%s", Uri.encode(groupName), groupId);
            Intent mIntent = new Intent(getContext(), WebViewActivity.class);
            mIntent.putExtra("router", extendUrl);
            // The web screen is started before finish, and the cast requires the view's context to
            // be an Activity.
            getContext().startActivity(mIntent);
            Activity mActivity = (Activity) getContext();
            mActivity.finish();
        }
        if (view.getId() == R.id.ll_member_other_group_add) {
            // Same as the first row apart from the route path.
            String extendUrl = String.format("/group/panel/addbypanel?name=%s&id=%s", Uri.encode(groupName), groupId);
            Intent mIntent = new Intent(getContext(), WebViewActivity.class);
            mIntent.putExtra("router", extendUrl);
            getContext().startActivity(mIntent);
            Activity mActivity = (Activity) getContext();
            mActivity.finish();
        }

    }
}
