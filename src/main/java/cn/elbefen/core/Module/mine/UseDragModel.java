/*
 * Drives the rational-medication setting row: whether the row is shown and whether the option is
 * on. Construction starts two independent requests, so their replies can arrive in either order.
 * One reads the tenant's global CDSS_AGENT_PROVIDER value to decide visibility, and the other
 * reads the doctor's settings to get the on state. A click saves the opposite state and flips the
 * local flag only on success.
 */
package cn.elbefen.core.Module.mine;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.BR;
import cn.elbefen.core.Module.setting.DoctorMySetInfo;
import cn.elbefen.core.Module.setting.DoctorUseDragSetRequest;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.utils.SsoNetUtil;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 合理用药设置
 */

public class UseDragModel extends BaseObservable {

    private boolean showUseSetting;
    private boolean openUseSettting;


    public UseDragModel() {
        showItem();
        queryDoctorMySet();
    }

    @Bindable
    public boolean isShowUseSetting() {
        return showUseSetting;
    }

    public void setShowUseSetting(boolean showUseSetting) {
        this.showUseSetting = showUseSetting;
        notifyPropertyChanged(BR.showUseSetting);
    }

    @Bindable
    public boolean isOpenUseSettting() {
        return openUseSettting;
    }

    public void setOpenUseSettting(boolean openUseSettting) {
        this.openUseSettting = openUseSettting;
        notifyPropertyChanged(BR.openUseSettting);
    }

    public void showItem() {
        // Requires a logged-in user, because the tenant id comes from the login service's user
        // info, cast to UserInfo.
        SsoNetUtil.getGlobalKeyValueInfo("CDSS_AGENT_PROVIDER", ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                HstSwitchInfo hstSwitchInfo = (HstSwitchInfo) o;
                if (hstSwitchInfo != null) {
                    String value = hstSwitchInfo.getValue();
                    if (value != null) {
                        // The row is shown only when the value is exactly "HZYY". A null reply or
                        // a null value leaves visibility unchanged, and so does an error.
                        if (!value.equals("HZYY")) {
                            setShowUseSetting(false);
                        }

                        if (value.equals("HZYY")) {
                            setShowUseSetting(true);
                        }
                    }
                }
            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }

    private void queryDoctorMySet() {
        TitanDoctorNetUtil.queryDoctorMySet(new IBaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                DoctorMySetInfo mySetInfo = (DoctorMySetInfo) o;
                if (mySetInfo != null) {
                    boolean useStatus = false;
                    // Any nonzero isRationalMedication counts as on; for example 2 gives true.
                    int status = mySetInfo.isRationalMedication;
                    if (status == 0) {
                        useStatus = false;
                    } else {
                        useStatus = true;
                    }
                    setOpenUseSettting(useStatus);
                }
            }

            @Override
            public void onError(String s, int i, String s1) {
                // A failed settings query hides the whole row, even if showItem had already made
                // it visible.
                setShowUseSetting(false);
            }
        });
    }

    public void onClickItem(View view) {
        int status = 0;
        // Sends 0 to turn the option off and 1 to turn it on, as an int rather than the string
        // status used by MineSettingModel.
        if (openUseSettting) {
            status = 0;
        } else {
            status = 1;
        }
        TitanDoctorNetUtil.saveDoctorMySet(new DoctorUseDragSetRequest(status), new IBaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The local flag flips only once the server accepts the save.
                setOpenUseSettting(!openUseSettting);
            }

            @Override
            public void onError(String s, int i, String s1) {
                // On failure only the server message is shown, and openUseSettting keeps its
                // value.
                ToastUtil.toastShortMessage(s1);
            }
        });
    }

}
