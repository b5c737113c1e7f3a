package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 聊天组件的入口：初始化、IM 登录、全局上下文与配置。实际工作由 TUIKitImpl 完成。
 */
public class TUIKit {

    /**
     * 由 Application 在启动时调用一次
     *
     * @param context  应用上下文
     * @param sdkAppID IM 应用的 SDKAppID
     * @param configs  组件配置，SDK 配置为空时按 sdkAppID 生成
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        TUIKitImpl.init(context, sdkAppID, configs);
    }

    /**
     * IM 登录，结果交给 callback：成功时 onSuccess(null)，失败时 onError(模块, 错误码, 描述)
     */
    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        TUIKitImpl.login(userid, usersig, callback);
    }

    /**
     * init 时传入的应用上下文，未初始化时为 null
     */
    public static Context getAppContext() {
        return TUIKitImpl.getAppContext();
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitImpl.getConfigs();
    }
}
