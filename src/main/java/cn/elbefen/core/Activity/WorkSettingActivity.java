/*
 * Hosts the work settings screen by setting only the layout and the title; each settings view
 * declared in the layout loads and saves its own part. The Builder starts it from any Context with
 * no extras.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 工作设置：接诊的服务开关（WorkSetttingLayout）、在患者端隐藏自己（DoctorShowSttingLayout）、
 * 合理用药（DoctorUseDragSttingLayout），都在布局里，各自加载和保存。
 */
public class WorkSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_setting);
        setTitle("工作设置");
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Intent build() {
            return new Intent(mContext, WorkSettingActivity.class);
        }

        public void launch() {
            mContext.startActivity(build());
        }
    }
}
