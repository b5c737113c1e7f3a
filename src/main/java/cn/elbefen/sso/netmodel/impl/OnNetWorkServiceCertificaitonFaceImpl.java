/*
 * Runs the face-recognition step of certification. onRequest stores the FaceTime argument and asks
 * CertificationNetFetcher whether the switch stored under the FACEOPEN key is on. A value of Y, or
 * a failed lookup, leads to onStartFace, which validates the ID number and name and then hands off
 * to the app's IFaceService. Any other value reports success with an empty string and skips
 * recognition. All outcomes reach the inherited mOnNetCallback.
 */
package cn.elbefen.sso.netmodel.impl;

import cn.elbefen.declare.api.IFaceService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.model.FaceTime;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.net.certification.CertificationNetFetcher;
import cn.elbefen.uikit.utils.CommonUtil;

public class OnNetWorkServiceCertificaitonFaceImpl extends OnNetWorkService{
      private String FACEOPEN="TITAN_FACE_RECOGNITION_APPLYCERT";
      private String SIGNATURE="TITAN_FACE_RECOGNITION_APPLYCERT";
      private FaceTime mFaceTime;

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        // An argument that is not a FaceTime is ignored and no lookup is made, so mFaceTime keeps
        // whatever it held before.
        if (mObject != null && mObject instanceof FaceTime) {
            mFaceTime = (FaceTime) mObject;
            checkFaceSwitch();
        }
    }

    public void checkFaceSwitch() {
        CertificationNetFetcher mCertificationNetFetcher = new CertificationNetFetcher();
        mCertificationNetFetcher.getGlobalKeyValueInfo(FACEOPEN).subscribe(new BaseObserver<HstSwitchInfo>() {
            @Override
            protected void onSuccess(Object o) { HstSwitchInfo info = (HstSwitchInfo) o;
                if (info != null) {
                    // If info is null, neither branch runs and the callback is never called.
                    if (info.getValue().equals("Y")) {
                        onStartFace();
                    } else {
                        if (mOnNetCallback != null) {
                            mOnNetCallback.onSuccess("");
                        }
                    }
                }
            }
            @Override
            protected void onFail(String errMsg) {
                // A failed switch lookup does not block the flow, and recognition proceeds as if
                // the switch were on.
                onStartFace();
            }
        });
    }


    /**
     * Reads mFaceTime, which onRequest sets before calling checkFaceSwitch. If no callback is
     * registered, nothing happens.
     */
    public void onStartFace() {
        if (mOnNetCallback != null) {
            if (mFaceTime.idNumber != null && !mFaceTime.idNumber.equals("")) {
                // Only the length is checked. A 17-character number fails here with the length
                // message, while any 18 characters pass.
                if (mFaceTime.idNumber.length() != 18) {
                    mOnNetCallback.onFail("身份证号码长度不对，必须为18位");
                    return;
                }
                if (mFaceTime.name != null && !mFaceTime.name.equals("")) {
                    //在这里进行人脸识别
                    IFaceService mIFaceService= ApplicationImpl.getIApplication().getIFaceServicce();
                    mIFaceService.gotoFace(CommonUtil.activity, mFaceTime.name, mFaceTime.idNumber, new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object id) {
                            if (mOnNetCallback!=null){
                                mOnNetCallback.onSuccess("识别成功");
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                            if (mOnNetCallback != null) {
                                mOnNetCallback.onFail("识别失败");
                            }

                        }
                    });
                    return;
                } else {
                    mOnNetCallback.onFail("姓名不能为空");
                    return;
                }
            } else {
                mOnNetCallback.onFail("身份证号码不能为空");
                return;
            }
        }
    }

}
