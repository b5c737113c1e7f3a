/*
 * A switch row for the pending-prescription notification setting, stored on the server as
 * isCheckPush. initWidget sets the title text, attaches a listener that saves "1" or "0" on each
 * toggle, and then queries the current value. A query result that changes the switch also fires
 * the listener and saves that value again.
 */
package cn.elbefen.core.View.mine.businesssetting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.elbefen.core.Module.setting.DoctorMySetInfo;
import cn.elbefen.core.Module.setting.WaitPrecipePushRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.uikit.BaseFrameLayout;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class WaitCheckPushSettingLayout extends BaseFrameLayout {
    private Switch btnSwitch;
    private TextView tv_push_title;


    public WaitCheckPushSettingLayout(@NonNull Context context) {
        super(context);
    }

    public WaitCheckPushSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WaitCheckPushSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        inflate(context, R.layout.layout_setting_push_wait, this);
        btnSwitch = findViewById(R.id.btnSwitch);
        tv_push_title = findViewById(R.id.tv_push_title);
        // The title is set in code to the pending-prescription notice text.
        tv_push_title.setText("待审核处方通知");
        btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to "1" and unchecked to "0", matching the 1 and 0 that
                // queryDoctorMySet reads back.
                String s = isChecked ? "1" : "0";
                saveDoctorMySet(s);
            }
        });
        queryDoctorMySet();
    }

    private void queryDoctorMySet() {
        TitanDoctorNetUtil.queryDoctorMySet(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                DoctorMySetInfo info = (DoctorMySetInfo) data;
                if (info != null) {
                    // Only 0 and 1 move the switch; other values and a null info leave it
                    // unchanged.
                    if (info.isCheckPush == 0) {
                        btnSwitch.setChecked(false);
                    } else if (info.isCheckPush == 1) {
                        btnSwitch.setChecked(true);
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed query shows the server message as a toast and leaves the switch as it
                // was.
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    private void saveDoctorMySet(String isCheckPush) {
        // Sends the flag as a WaitPrecipePushRequest; success needs no UI work because the switch
        // already shows the new state.
        TitanDoctorNetUtil.saveDoctorMySet(new WaitPrecipePushRequest(isCheckPush), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }
}
