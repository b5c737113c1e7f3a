/*
 * Builds chat details for the online-assistant group chat. getChatInfo looks up a member of the
 * group by its id through IMLiveNetUtil. If a member comes back, the listener receives a group
 * ChatInfo named after the member's nick, with the member's userId as patient id, one avatar URL
 * resolved by CommonUtil and the fixed group name 在线医助. A lookup error produces onFail.
 */
package cn.elbefen.core.View.home.chatRoom.impl;

import cn.elbefen.core.Module.UserMessage;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:在线医助
 */

public class OnChatRoomTypeServiceDocctorHelperImpl extends OnChatRoomTypeService {
    @Override
    public void getChatInfo(String groupId) {
        //根据群Id获取成员信息
        IMLiveNetUtil.getMemberIdByGroupId(groupId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                UserMessage mUserInfo = (UserMessage) data;
                // A null member calls onFail on the listener.
                if (mUserInfo != null) {
                    //聊天详情
                    ChatInfo chatInfo = new ChatInfo();
                    // Group type, so groupId is used as the IM group id.
                    chatInfo.setType(TIMConversationType.Group);
                    chatInfo.setId(groupId);
                    chatInfo.setChatName(mUserInfo.nick);
                    chatInfo.setPatientId(mUserInfo.userId);
                    List<String> iconUrls = new ArrayList<>();
                    // The resolved URL is added without any check, so the icon list always has
                    // exactly one entry, even if it is null.
                    String faceUrl = CommonUtil.getImageUrl(mUserInfo.faceUrl);
                    iconUrls.add(faceUrl);
                    chatInfo.setPatientIconUrls(iconUrls);
                    chatInfo.setGroupName("在线医助");
                    if (mOnChatPatientListener != null) {
                        mOnChatPatientListener.onSuccess(chatInfo);
                    }
                } else if (mOnChatPatientListener != null) {
                    mOnChatPatientListener.onFail();
                }
            }

            // Lookup errors are not retried; the listener is told of the failure at once.
            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mOnChatPatientListener != null) {
                    mOnChatPatientListener.onFail();
                }
            }
        });
    }
}
