/*
 * Hosts the settings screen by setting only the layout and the title, so the views declared in
 * that layout do all the work.
 */
package cn.elbefen.core.Activity;

import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 设置：内容在布局里的View.setting.MineSettingLayout（关于、密码、业务设置、退出登录等）
 */
public class MineSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        setTitle("设置");
    }
}
