package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 聊天组件的全局状态：应用上下文、配置与 IM 事件监听
 */
public class TUIKitImpl {

    private static final String TAG = "TUIKit";

    private static Context sAppContext;
    private static TUIKitConfigs sConfigs;
    private static IMEventListener sIMEventListener;

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        sConfigs = configs;
        if (sConfigs.getSdkConfig() == null) {
            sConfigs.setSdkConfig(new TUIKitConfigs.SdkConfig(sdkAppID));
        }
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    /**
     * 全局只有一个监听，后设置的替换先设置的
     */
    public static void setIMEventListener(IMEventListener listener) {
        sIMEventListener = listener;
    }

    /**
     * 新消息到达时由聊天管理调用：其中的群提示交给 IM 事件监听
     */
    public static void notifyNewMessage(TIMMessage msg) {
        if (sIMEventListener == null) {
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMGroupTipsElem) {
                sIMEventListener.onGroupTipsEvent((TIMGroupTipsElem) msg.getElement(i));
            }
        }
    }
}
