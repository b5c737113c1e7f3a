/*
 * Success-or-error callback that chat components use for asynchronous results.
 */
package com.tencent.qcloud.tim.uikit.base;

/**
 * 聊天组件的通用回调
 */
public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
