/*
 * A switch that turns the server-side isMarketPlan setting on and off and shows the extra settings
 * block only while it is on. During setup the switch listener is attached first and the current
 * value is queried afterwards. Each toggle sends "1" or "0" through saveDoctorMySet. Because the
 * listener is already in place, a query result that changes the switch state also fires it and
 * sends that value back to the server.
 */
package cn.elbefen.core.View.mine.businesssetting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.elbefen.core.Module.setting.DoctorMySetInfo;
import cn.elbefen.core.Module.setting.DoctorPushSpRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.uikit.BaseFrameLayout;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class PushSettingSpLayout extends BaseFrameLayout {
    private Switch btnSwitch;
    private LinearLayout ll_all_config;

    public PushSettingSpLayout(@NonNull Context context) {
        super(context);
    }

    public PushSettingSpLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PushSettingSpLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        inflate(context, R.layout.layout_setting_push_sp, this);
        btnSwitch = findViewById(R.id.btnSwitch);
        ll_all_config = findViewById(R.id.ll_all_config);
        btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps checked to "1" and unchecked to "0", the string form the request takes; the
                // visibility of ll_all_config follows the same state.
                String s = isChecked ? "1" : "0";
                saveDoctorMySet(s);
                if (isChecked == false) {
                    ll_all_config.setVisibility(View.GONE);
                }
                if (isChecked == true) {
                    ll_all_config.setVisibility(View.VISIBLE);
                }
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
                    // Only 0 and 1 are handled; any other value, or a null info, leaves the switch
                    // and the block as they are.
                    if (info.isMarketPlan == 0) {
                        btnSwitch.setChecked(false);
                        ll_all_config.setVisibility(View.GONE);
                    }
                    if (info.isMarketPlan == 1) {
                        btnSwitch.setChecked(true);
                        ll_all_config.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Query errors are ignored, so the switch keeps whatever state it already had.
            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    private void saveDoctorMySet(String isPush) {
        TitanDoctorNetUtil.saveDoctorMySet(new DoctorPushSpRequest(isPush), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            // A failed save only toasts the server message, and the switch keeps the state the
            // user chose.
            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }
}
