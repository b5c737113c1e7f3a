package cn.elbefen.declare.api;

import android.content.Context;

/**
 * 腾讯推送
 */
public interface IPushTencentService {

    //初始化腾讯推送
    void initTentcentPush(Context context);

    //反注册腾讯推送
    void closeTencentPush(Context context);

    //上报腾讯推送的register id
    void openTentcentPush(Context context);
}
