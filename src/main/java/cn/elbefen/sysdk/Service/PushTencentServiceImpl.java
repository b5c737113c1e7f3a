/*
 * Singleton that owns push registration for the logged-in user. The first Init builds the
 * instance, which resets the badge and runs initTentcentPush. initTentcentPush turns on vendor
 * channels and debug logging, then registers the device. When registration succeeds, the token is
 * stored in UserInfo.pushId, saved through the login service and reported with PushUtil.
 * openTentcentPush reports the stored pushId again, and closeTencentPush unregisters.
 */
package cn.elbefen.sysdk.Service;

import android.content.Context;
import android.util.Log;

import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.IPushTencentService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.utils.PushUtil;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 负责腾讯推送相关业务的类
 */

public class PushTencentServiceImpl implements IPushTencentService{
    private IApplication mApp;
    private static PushTencentServiceImpl mPushTencentServiceImpl = null;

    /**
     * Only the first call builds the instance; later calls ignore their argument and return the
     * existing one.
     */
    public  static IPushTencentService  Init(IApplication app) {
        if (mPushTencentServiceImpl == null) {
            mPushTencentServiceImpl = new PushTencentServiceImpl(app);
        }
        return getInstance();
    }

    private PushTencentServiceImpl(IApplication app) {
        mApp = app;
        //重置华为的提示数量
        XGPushConfig.resetHuaweiBadgeNum(ApplicationImpl.getAppContext());
        // Registration starts from the constructor, so the login service must already be reachable
        // through ApplicationImpl when Init is first called.
        initTentcentPush(ApplicationImpl.getAppContext());
    }

    public static IPushTencentService getInstance() {
        return mPushTencentServiceImpl;
    }

    //初始化腾讯推送
    @Override
    public void initTentcentPush(Context context){
        // A null context skips all setup without error.
        if(context==null){
            return;
        }
        final UserInfo mUserInfo= (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // With no user info, nothing is enabled or registered.
        if(mUserInfo!=null){
            //启用第三方厂商推送，需要先enable，然后调用register
            XGPushConfig.enableOtherPush(context, true);
            //开启打印日志
            XGPushConfig.enableDebug(context, true);
            // Registration completes asynchronously; the callback writes to the UserInfo object
            // captured before the call.
            XGPushManager.registerPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.d("TPush", "注册成功，设备token为：" + data);
                    // The token is stored and then written back through setUserInfo before being
                    // reported, so openTentcentPush can report it again later.
                    mUserInfo.pushId = data.toString();
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    //上报推送注册ID
                    PushUtil.registerPush(data.toString());
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
            // 第三方推送小米初始化
            XGPushConfig.setMiPushAppId(context, "YOUR_MI_PUSH_APP_ID");
            XGPushConfig.setMiPushAppKey(context, "YOUR_MI_PUSH_APP_KEY");
            XGPushConfig.enableOtherPush(context, true);

            // 第三方推送魅族初始化
            XGPushConfig.enableOtherPush(context, true);
            XGPushConfig.setMzPushAppId(context, "");
            XGPushConfig.setMzPushAppKey(context, "");
            XGPushConfig.enableOtherPush(context, true);

            // 第三方推送Oppo初始化
            XGPushConfig.setOppoPushAppId(context, "YOUR_OPPO_PUSH_APP_ID");
            XGPushConfig.setOppoPushAppKey(context, "YOUR_OPPO_PUSH_APP_KEY");
            XGPushConfig.enableOtherPush(context, true);

            XGPushConfig.enableOtherPush(context, true);
        }
    }

    /**
     * 反注册腾讯推送
     * @param context
     */
    @Override
    public void closeTencentPush(Context context) {
        // Both callbacks leave pushId and the stored user info unchanged.
        XGPushManager.unregisterPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }

    /**
     * 上报腾讯推送的register id
     * @param context
     */
    @Override
    public void openTentcentPush(Context context) {
        final UserInfo mUserInfo= (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // Reports whatever pushId holds now, so this depends on an earlier successful registration
        // having set it.
        PushUtil.registerPush(mUserInfo.pushId);
    }
}
