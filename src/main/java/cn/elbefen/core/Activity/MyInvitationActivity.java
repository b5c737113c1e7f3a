/*
 * Hosts the invitation screen by setting only the layout and the title, leaving the paging and
 * loading to the layout's own views.
 */
package cn.elbefen.core.Activity;

import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 我的邀请：布局里的MyInvitationLayout分邀请患者、邀请医生两页
 */
public class MyInvitationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        setTitle("我的邀请");
    }
}
