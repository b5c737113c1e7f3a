/*
 * Builds chat details for the system-message conversation. It stores 0 under the "admin"
 * preference key, logs in to Tencent IM UIKit with the current user's account id and signature,
 * and on success gives the listener a one-to-one ChatInfo titled 系统消息. When login fails, the empty
 * error handler means the listener is never called.
 */
package cn.elbefen.core.View.home.chatRoom.impl;

import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.PreferencesUtil;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * @desc: 系统消息
 */

public class OnChatRoomTypeServiceAdminImpl extends OnChatRoomTypeService {

    @Override
    public void getChatInfo(String groupId) {

        PreferencesUtil.putPreferences("admin", 0);
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // Logs in again on every call, using the account id and signature from the logged-in
        // user's info, which must be present.
        TUIKit.login(mUserInfo.docAccountId, mUserInfo.imSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int code, String desc) {
            }

            @Override
            public void onSuccess(Object data) {
                //聊天详情
                ChatInfo mChatInfo = new ChatInfo();
                // C2C makes the passed groupId the peer id of a one-to-one chat rather than a
                // group id.
                mChatInfo.setType(TIMConversationType.C2C);
                mChatInfo.setId(groupId);
                mChatInfo.setChatName("系统消息");
                // The listener comes from the parent class; when it is null, the built ChatInfo is
                // discarded.
                if (mOnChatPatientListener != null) {
                    mOnChatPatientListener.onSuccess(mChatInfo);
                }
            }
        });
    }
}
