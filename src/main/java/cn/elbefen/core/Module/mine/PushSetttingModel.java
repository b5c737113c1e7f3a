/*
 * Backs one row of the push-notification settings list. videoType holds a PushEnum code that picks
 * which of five push switches the row controls, name is the label and dataStatisticsClick is the
 * switch state. Setting the name fetches the doctor's settings, and the flag for the row's code in
 * the reply sets the switch. Flipping the switch calls onCheckedChanged, which saves "1" or "0"
 * through the request type for that code. videoType should be set before the settings reply
 * arrives, because the callback reads it only then.
 */
package cn.elbefen.core.Module.mine;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.util.Log;
import android.widget.CompoundButton;

import cn.elbefen.core.BR;
import cn.elbefen.core.Module.setting.DoctorMySetInfo;
import cn.elbefen.core.Module.setting.DoctorPushisMarkAppointRequest;
import cn.elbefen.core.Module.setting.DoctorPushisMarkIPURequest;
import cn.elbefen.core.Module.setting.DoctorPushisMarkImGroupRequest;
import cn.elbefen.core.Module.setting.DoctorPushisMarkRequest;
import cn.elbefen.core.Module.setting.DoctorPushisMarkSysRequest;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 推送设置
 */

public class PushSetttingModel extends BaseObservable {
    public String name;
    public double price;
    /**
     * PushEnum code of the push category this row controls; only codes 1 to 5 are matched.
     */
    public int videoType;
    /**
     * Switch state bound to the row; only the settings query reply changes it.
     */
    public boolean dataStatisticsClick;
    public boolean dataStatisticsShow;


    @Bindable
    public boolean isDataStatisticsShow() {
        return dataStatisticsShow;
    }

    public void setDataStatisticsShow(boolean dataStatisticsShow) {
        this.dataStatisticsShow = dataStatisticsShow;
        notifyPropertyChanged(BR.dataStatisticsShow);
    }

    @Bindable
    public boolean isDataStatisticsClick() {
        return dataStatisticsClick;
    }

    public void setDataStatisticsClick(boolean dataStatisticsClick) {
        this.dataStatisticsClick = dataStatisticsClick;
        notifyPropertyChanged(BR.dataStatisticsClick);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
        // Each name change fires a new settings request, and its reply is matched against whatever
        // videoType holds when it arrives.
        queryDoctorMySet();
    }


    @Bindable
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
        notifyPropertyChanged(BR.price);
    }


    @Bindable
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
        notifyPropertyChanged(BR.videoType);
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch is sent as "1" and an unchecked one as "0". The local
        // dataStatisticsClick is not changed here or by the save.
        String isPush = "0";

        if (isChecked) {
            isPush = "1";
        } else {
            isPush = "0";
        }
        saveDoctorMySet(isPush);
    }


    private void queryDoctorMySet() {
        TitanDoctorNetUtil.queryDoctorMySet(new IBaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                DoctorMySetInfo mySetInfo = (DoctorMySetInfo) o;
                if (mySetInfo != null) {
                    Log.d("当前的类型", videoType + "====" + mySetInfo.toString());
                    // Only the branch whose PushEnum code equals videoType acts, each reading its
                    // own flag. A flag other than 0 or 1 leaves the switch as it was, and a
                    // videoType outside 1 to 5 matches no branch.
                    if (videoType == PushEnum.PATIENT_UPLOAD_TASK.getPush_type()) {
                        if (mySetInfo.isPush == 0) {
                            setDataStatisticsClick(false);
                        }

                        if (mySetInfo.isPush == 1) {
                            setDataStatisticsClick(true);
                        }
                    }

                    if (videoType == PushEnum.SYS_NOTAFICATTION.getPush_type()) {
                        if (mySetInfo.isMarketPlanSys == 0) {
                            setDataStatisticsClick(false);
                        }

                        if (mySetInfo.isMarketPlanSys == 1) {
                            setDataStatisticsClick(true);
                        }
                    }

                    if (videoType == PushEnum.PATIENT_IPU_TASK.getPush_type()) {
                        if (mySetInfo.isMarketPlanPatientIpu == 0) {
                            setDataStatisticsClick(false);
                        }

                        if (mySetInfo.isMarketPlanPatientIpu == 1) {
                            setDataStatisticsClick(true);
                        }
                    }

                    if (videoType == PushEnum.IM_MESSAGE.getPush_type()) {
                        if (mySetInfo.isMarketPlanImGroup == 0) {
                            setDataStatisticsClick(false);
                        }

                        if (mySetInfo.isMarketPlanImGroup == 1) {
                            setDataStatisticsClick(true);
                        }
                    }

                    if (videoType == PushEnum.EQUITY_ORDER.getPush_type()) {
                        if (mySetInfo.isMarketPlanAppointment == 0) {
                            setDataStatisticsClick(false);
                        }
                        if (mySetInfo.isMarketPlanAppointment == 1) {
                            setDataStatisticsClick(true);
                        }
                    }


                }
            }

            // A failed query leaves the switch state unchanged.
            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }


    private void saveDoctorMySet(String pushstatis) {

        // The upload-task request is the starting value, so a videoType outside 1 to 5 still saves
        // through DoctorPushisMarkRequest.
        Object object = new DoctorPushisMarkRequest(pushstatis);
        if (videoType == PushEnum.PATIENT_UPLOAD_TASK.getPush_type()) {
            object = new DoctorPushisMarkRequest(pushstatis);
        }

        if (videoType == PushEnum.SYS_NOTAFICATTION.getPush_type()) {
            object = new DoctorPushisMarkSysRequest(pushstatis);
        }

        if (videoType == PushEnum.PATIENT_IPU_TASK.getPush_type()) {
            object = new DoctorPushisMarkIPURequest(pushstatis);
        }

        if (videoType == PushEnum.IM_MESSAGE.getPush_type()) {
            object = new DoctorPushisMarkImGroupRequest(pushstatis);
        }

        if (videoType == PushEnum.EQUITY_ORDER.getPush_type()) {
            object = new DoctorPushisMarkAppointRequest(pushstatis);
        }
        Log.d("当前的类型请求任务", videoType + "====" + object.toString());
        // On success the reply is only logged, and on failure the server message is shown; neither
        // outcome changes dataStatisticsClick.
        TitanDoctorNetUtil.saveDoctorMySet(object, new IBaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                Log.d("当前的类型请求任务1", videoType + "====" + o);
            }

            @Override
            public void onError(String s, int i, String s1) {
                ToastUtil.toastShortMessage(s1);
            }
        });
    }
}
