/*
 * Looks up the team record behind an expert-team group id through IMLiveNetUtil and turns it into
 * a Group-type ChatInfo for the chat room. The result reaches the caller only through the
 * inherited mOnChatPatientListener: onSuccess with the built ChatInfo, or onFail on a network
 * error or an empty record. The listener is read when the callback fires, so it must be set before
 * then; if none is set, the outcome is dropped.
 */
package cn.elbefen.core.View.home.chatRoom.impl;

import cn.elbefen.core.Module.IM.TeamZT;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class OnChatRoomTypeServiceTeamImpl extends OnChatRoomTypeService {

    @Override
    public void getChatInfo(final String groupId) {
        IMLiveNetUtil.getTeamIdByGroupId(groupId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // If the lookup succeeds with null data, the listener gets onFail.
                TeamZT mTeamZT = (TeamZT) data;
                if(mTeamZT ==null){
                    if(mOnChatPatientListener!=null){
                        mOnChatPatientListener.onFail();
                    }
                    return;
                }
                // The conversation id stays the group id passed in, while the name, patient id and
                // visit number come from the team record.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group); //<<<将相关信息再构建成ChatInfo，如id和聊天类型
                chatInfo.setId(groupId);
                chatInfo.setChatName(mTeamZT.patientName);
                chatInfo.setPatientId(mTeamZT.patientId);
                chatInfo.setPatientName(mTeamZT.patientName);
                chatInfo.setVisitNumber(mTeamZT.visitNumber);
                // The avatar list always holds exactly one entry, the patient photo passed through
                // CommonUtil.getImageUrl.
                String faceUrl = CommonUtil.getImageUrl(mTeamZT.patientPhoto);
                List<String> iconUrls = new ArrayList<>();
                iconUrls.add(faceUrl);
                chatInfo.setPatientIconUrls(iconUrls);
                if(mOnChatPatientListener!=null){
                    mOnChatPatientListener.onSuccess(chatInfo);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if(mOnChatPatientListener!=null){
                    mOnChatPatientListener.onFail();
                }
            }
        });
    }
}
