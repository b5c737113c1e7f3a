/*
 * Checks whether a newer app build is published and, if so, opens the update screen. initWidget
 * reads the tenant id and the app's package name and version, then updateVersion sends a request
 * through SsoNetUtil.getUpdateVersion. It compares the server's dotted version with the local one
 * part by part. The outcome goes to OnNeedUpdateListener as onNeedUpdate, onNoNeedUpdate or
 * onError, and nothing happens until initWidget is called.
 */
package cn.elbefen.sso.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.Activity.UpdateVersionActivity;
import cn.elbefen.sso.model.UpdateResult;
import cn.elbefen.sso.model.UpdateVersionrequest;
import cn.elbefen.sso.utils.SsoNetUtil;

public class UpdateVersionLayout extends FrameLayout {

    public UpdateVersionLayout(@NonNull Context context) {
        super(context);
    }

    public UpdateVersionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateVersionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When the application returns no package info, no request is sent and no listener method is
     * called.
     */
    public void initWidget(OnNeedUpdateListener mOnNeedUpdateListener){
        String tenantId = NetConst.getTenantId();
        iAppPackageInfo mAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        if(mAppPackageInfo != null) {
            String mPackageName = mAppPackageInfo.getPageName();
            String mVersionNumber = mAppPackageInfo.getAppVersion();
            updateVersion(mPackageName, mVersionNumber, tenantId,mOnNeedUpdateListener);
        }
    }

    private void updateVersion(final String mPackageName, final String mVersionNumber, String tenantId, final OnNeedUpdateListener mOnNeedUpdateListener) {
        UpdateVersionrequest updateVersionrequest = new UpdateVersionrequest(tenantId, mPackageName);
        SsoNetUtil.getUpdateVersion(updateVersionrequest, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // With a null listener the whole comparison is skipped, so the update screen does
                // not open either.
                if(mOnNeedUpdateListener != null){
                        UpdateResult mUpdateResult = (UpdateResult) data;
                    if(mUpdateResult == null){
                        mOnNeedUpdateListener.onError();
                        return;
                    }
                    if(mVersionNumber == null){
                        mOnNeedUpdateListener.onError();
                        return;
                    }
                        String versionServer = mUpdateResult.appVersion;
                    if(versionServer == null ){
                        mOnNeedUpdateListener.onError();
                        return;
                    }
                    // split takes a regex, so the dot is escaped; both versions then need at least
                    // three parts, or the result is onError.
                    String[] versionSerevers = versionServer.split("\\.");
                    String[] mVersionNumbers = mVersionNumber.split("\\.");
                    if(versionSerevers == null || mVersionNumbers == null){
                        mOnNeedUpdateListener.onError();
                        return;
                    }
                        if (versionSerevers.length < 3 || mVersionNumbers.length < 3 ) {
                            mOnNeedUpdateListener.onError();
                            return;
                        }
                    boolean isUpdate = false;
                    try {
                        Log.d("updateVersion", "versionSerevers pre = " + versionSerevers);
                        Log.d("updateVersion", "versionSerevers now = " + versionSerevers);
                        // Each later check fires only when all earlier parts are equal, so a lower
                        // leading part never sets isUpdate. For example, server 2.3.1 against
                        // local 2.2.9 has equal majors and 3 > 2, so an update is needed, while
                        // 2.1.9 against 2.2.0 is not.
                        if (Integer.valueOf(versionSerevers[0]) > Integer.valueOf(mVersionNumbers[0])) {
                            isUpdate = true;
                        }
                        if (Integer.valueOf(versionSerevers[0]).equals(Integer.valueOf(mVersionNumbers[0]))
                                && Integer.valueOf(versionSerevers[1]) > Integer.valueOf(mVersionNumbers[1])) {
                            isUpdate = true;
                        }
                        if (Integer.valueOf(versionSerevers[0]).equals(Integer.valueOf(mVersionNumbers[0]))
                                && Integer.valueOf(versionSerevers[1]).equals(Integer.valueOf(mVersionNumbers[1]))
                                && Integer.valueOf(versionSerevers[2]) > Integer.valueOf(mVersionNumbers[2])) {
                            isUpdate = true;
                        }
                        // The fifth part is compared only when both versions have exactly five
                        // parts and the first three match; the fourth part is never compared. For
                        // example, 1.2.3.0.7 against 1.2.3.0.5 needs an update.
                        if (mVersionNumbers.length == 5 && versionSerevers.length == 5
                                && Integer.valueOf(versionSerevers[0]).equals(Integer.valueOf(mVersionNumbers[0]))
                                && Integer.valueOf(versionSerevers[1]).equals(Integer.valueOf(mVersionNumbers[1]))
                                && Integer.valueOf(versionSerevers[2]).equals(Integer.valueOf(mVersionNumbers[2]))
                                && Integer.valueOf(versionSerevers[4]) > Integer.valueOf(mVersionNumbers[4])) {
                            isUpdate = true;
                        }

                        Log.d("当前的版本号:", versionServer + "===" + mVersionNumber + "====" + isUpdate);
                        // The update screen is launched before the listener hears onNeedUpdate.
                        if(isUpdate){
                            startUpdate(mUpdateResult.fileUrl,mUpdateResult.appVersion);
                            if(mOnNeedUpdateListener != null){
                                mOnNeedUpdateListener.onNeedUpdate();
                            }
                        }
                        if(!isUpdate && mOnNeedUpdateListener != null){
                            mOnNeedUpdateListener.onNoNeedUpdate();
                        }
                    }catch (Exception e){
                        // A part that is not a plain integer, such as the last part of 1.2.3-beta,
                        // makes Integer.valueOf throw NumberFormatException, which is reported as
                        // onError.
                        if(mOnNeedUpdateListener != null){
                            mOnNeedUpdateListener.onError();
                        }
                    }
                }

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Network or server failures also become onError, and the module, code and message
                // are not passed on.
                if(mOnNeedUpdateListener != null){
                    mOnNeedUpdateListener.onError();
                }
            }
        });
    }

    /**
     * Opens UpdateVersionActivity with the download URL and the server version taken from the
     * response.
     */
    public void startUpdate(String apkPath,String version){
        new UpdateVersionActivity.Builder(getContext()).launch(apkPath, version);
    }

    public interface OnNeedUpdateListener{
        void onNeedUpdate();// 去下载更新

        void onNoNeedUpdate();//不需要更新

        void onError();//获取版本号错误,或者网络请求错误
    }



}
