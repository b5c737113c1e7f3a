/*
 * Starts face verification for a person: it registers the callback with FraceTimeUtils, then
 * passes it the identity data.
 */
package cn.elbefen.sysdk.Service;

import android.app.Activity;

import cn.elbefen.declare.api.IFaceService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.framework.utils.FraceTimeUtils;

/**
 * 人脸识别：选择微信或支付宝核验，结果交给回调（FraceTimeUtils 的回调方式 1）
 */
public class FaceServiceImpl implements IFaceService {

    @Override
    public void gotoFace(Activity activity, String name, String idNumber, IBaseCallBack mIBaseCallBack) {
        // The callback is registered before verification starts, so the result has somewhere to
        // go.
        FraceTimeUtils.setOnFaceListener(mIBaseCallBack, 1);
        // The id number comes before the name here, the reverse of the gotoFace parameters.
        FraceTimeUtils.switchPayTencent(idNumber, name, activity);
    }
}
