/*
 * Keeps the hide switch on the "my settings" page in step with the server. Construction
 * immediately fetches the doctor's settings and maps isHidden onto openMineSetttting. A click
 * sends the opposite state and flips the local value only after the save succeeds, so bound views
 * show the state the server accepted.
 */
package cn.elbefen.core.Module.mine;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.BR;
import cn.elbefen.core.Module.setting.DoctorMySetInfo;
import cn.elbefen.core.Module.setting.DoctorMySetRequest;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 我的设置 隐藏开关
 */

public class MineSettingModel extends BaseObservable {

    private boolean openMineSetttting;

    public MineSettingModel() {
        //默认是关闭的 所以我们要主动去获取
        queryDoctorMySet();

    }

    @Bindable
    public boolean isOpenMineSetttting() {
        return openMineSetttting;
    }

    public void setOpenMineSetttting(boolean openMineSetttting) {
        this.openMineSetttting = openMineSetttting;
        notifyPropertyChanged(BR.openMineSetttting);
    }

    private void queryDoctorMySet() {
        TitanDoctorNetUtil.queryDoctorMySet(new IBaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                DoctorMySetInfo mySetInfo = (DoctorMySetInfo) o;
                if (mySetInfo != null) {
                    // Only "0" and "1" change the switch; any other isHidden value, or a null
                    // reply, leaves it as it was.
                    if ("0".equals(mySetInfo.isHidden)) {
                        setOpenMineSetttting(false);
                    }
                    if ("1".equals(mySetInfo.isHidden)) {
                        setOpenMineSetttting(true);
                    }
                }
            }

            @Override
            public void onError(String s, int i, String s1) {
                // A failed query shows the switch as off.
                setOpenMineSetttting(false);
            }
        });
    }

    public void onClickItem(View view) {
        String status = "";
        // The status is the state being switched to: open sends "0" and closed sends "1", the same
        // encoding isHidden uses in the query.
        if (openMineSetttting) {
            status = "0";
        } else {
            status = "1";
        }
        TitanDoctorNetUtil.saveDoctorMySet(new DoctorMySetRequest(status), new IBaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The local state flips only once the server accepts the save.
                setOpenMineSetttting(!openMineSetttting);
            }

            @Override
            public void onError(String s, int i, String s1) {
                ToastUtil.toastShortMessage(s1);
                // Re-notifying the unchanged value makes bound views read it again, so a switch
                // the user already moved is redrawn in its old position.
                setOpenMineSetttting(openMineSetttting);
            }
        });
    }

}
