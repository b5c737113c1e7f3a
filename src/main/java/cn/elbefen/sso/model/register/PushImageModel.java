/*
 * Binding model for the handwritten-signature item of registration. While each instance is being
 * built, an initializer asks the server for the global switch named by SIGNATURE and sets showItem
 * from the answer, which shows or hides the item through data binding. A click opens
 * SignatureActivitty for a result from the Activity given to setmActivity, so that setter must run
 * before any click. The other bindable setters each fire their own BR id.
 */
package cn.elbefen.sso.model.register;

import android.app.Activity;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.sso.Activity.SignatureActivitty;
import cn.elbefen.sso.BR;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.net.certification.CertificationNetFetcher;

public class PushImageModel extends BaseObservable {


    private Activity mActivity;
    private String fileSignatureId;//手写签名
    private int pushType;
    private boolean showItem;//是否显示手写签名(后台判定)
    private String tiemTitleName;
    /**
     * Key sent to getGlobalKeyValueInfo to read the switch that decides whether the signature item
     * is shown.
     */
    private String SIGNATURE = "IH_doctor_handWriteSign";//手写功能

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Bindable
    public String getFileSignatureId() {
        return fileSignatureId;
    }

    public void setFileSignatureId(String fileSignatureId) {
        this.fileSignatureId = fileSignatureId;
        notifyPropertyChanged(BR.fileSignatureId);
    }

    @Bindable
    public boolean isShowItem() {
        return showItem;
    }

    public void setShowItem(boolean showItem) {
        this.showItem = showItem;
        notifyPropertyChanged(BR.showItem);
    }

    @Bindable
    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
        notifyPropertyChanged(BR.pushType);
    }

    @Bindable
    public String getTiemTitleName() {
        return tiemTitleName;
    }

    public void setTiemTitleName(String tiemTitleName) {
        this.tiemTitleName = tiemTitleName;
        notifyPropertyChanged(BR.tiemTitleName);
    }

    {
        // An instance initializer runs before the constructor body, so the request starts as soon
        // as the object exists, before setmActivity can be called; showItem only changes later,
        // when the observer gets the reply.
        showSignatture();
    }

    public void ClickItem(View view) {

        Intent intent = new Intent(mActivity, SignatureActivitty.class);
        // The calling Activity has to match request code 0x1005 in its own onActivityResult to
        // receive the outcome.
        mActivity.startActivityForResult(intent, 0x1005);
    }


    public void showSignatture() {

        CertificationNetFetcher mCertificationNetFetcher = new CertificationNetFetcher();
        mCertificationNetFetcher.getGlobalKeyValueInfo(SIGNATURE).
                subscribe(new BaseObserver<HstSwitchInfo>() {
                    @Override
                    protected void onSuccess(Object data) {
                        HstSwitchInfo switchInfo = (HstSwitchInfo) data;
                        if (switchInfo != null) {
                            // Only the exact value "1" shows the item; "0", "true" or any other
                            // text hides it. A null reply changes nothing, so showItem keeps its
                            // current value, false for a new instance.
                            if (switchInfo.getValue().equals("1")) {
                                setShowItem(true);
                            } else {
                                setShowItem(false);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed request hides the item, the same outcome as any value other
                        // than "1".
                        setShowItem(false);
                    }
                });
    }


    public boolean isNull(String string) {
        // Treats null, the empty string and the literal text "null" as absent; for example
        // isNull("null") is true, while isNull(" ") is false because the space is not trimmed.
        return string == null || string.equals("") || string.length() == 0 || string.equals("null");
    }
}
