/*
 * Single hook for placing a phone call from an open chat screen.
 */
package cn.elbefen.declare.api;

import android.app.Activity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 给患者打电话
 */
public interface IAppCallPhoneService {

    void onCallPhone(Activity activity, ChatInfo mChatInfo);
}
