/*
 * Checks the hand-written signature switch through CertificationNetFetcher on every request. When
 * the value is Y it launches SignatureActivitty and does not call back. Any other value, or a
 * failed lookup, reports success with an empty string so the flow continues without a signature.
 */
package cn.elbefen.sso.netmodel.impl;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.Activity.SignatureActivitty;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.net.certification.CertificationNetFetcher;

public class OnNetWorkServiceCertificaitonSignattureImpl extends OnNetWorkService
{
    private String SIGNATURE ="IH_doctor_handWriteSign";
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        // mObject is not used here; only super.onRequest sees it.
        checkSignatureSwitch();
    }
    public void checkSignatureSwitch(){
        CertificationNetFetcher mCertificationNetFetcher=new CertificationNetFetcher();
        mCertificationNetFetcher.getGlobalKeyValueInfo(SIGNATURE).subscribe(new BaseObserver<HstSwitchInfo>() {
            @Override
            protected void onSuccess(Object o) { HstSwitchInfo info = (HstSwitchInfo) o;
                if (info!=null){
                    if (info.getValue().equals("Y")){
                        // The activity is started from the application context, and no callback
                        // follows on this path.
                        new SignatureActivitty.Builder(ApplicationImpl.getAppContext()).launch();

                    }else {
                        if (mOnNetCallback != null) {
                            mOnNetCallback.onSuccess("");
                        }
                    }
                }
            }

            @Override
            protected void onFail(String errMsg) {
                if (mOnNetCallback != null) {
                    mOnNetCallback.onSuccess("");
                }
            }
        });
    }
}
