/*
 * Builds chat details for a consultation group from its consultation record alone. getChatInfo
 * fetches the detail for groupId. When the record and its patientResp are present, the logged-in
 * user's info is first updated so that its nickname map holds only this patient's id mapped to the
 * patient's name, with patientId set, and is saved back through the login service. The listener
 * then receives a group ChatInfo carrying the patient's name, id, visit number, phone and one
 * avatar URL. Missing data or a request error produces onFail and leaves the user info unchanged.
 */
package cn.elbefen.core.View.home.chatRoom.impl;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc:聊天详情内容实现
 */

public class OnChatRoomTypeServiceNameImageImpl extends OnChatRoomTypeService {
    @Override
    public void getChatInfo(String groupId) {
        //咨询详情
        TeletextNetUtil.counselDetail(ApplicationImpl.getAppContext(), groupId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                // Needs both the order and patientResp. Without them the listener gets onFail.
                if (mTeletextOrderInfo != null && mTeletextOrderInfo.patientResp != null) {
                    //聊天详情
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.Group);
                    chatInfo.setId(groupId);
                    // The chat title and patient name both come from patientResp.name, while the
                    // patient id comes from the record's top-level field.
                    chatInfo.setChatName(mTeletextOrderInfo.patientResp.name);
                    chatInfo.setPatientId(mTeletextOrderInfo.patientId);
                    chatInfo.setPatientName(mTeletextOrderInfo.patientResp.name);
                    chatInfo.setVisitNumber(mTeletextOrderInfo.visitNumber);
                    chatInfo.setTelephone(mTeletextOrderInfo.patientMobile);
                    List<String> iconUrls = new ArrayList<>();
                    // A single avatar is added unchecked, so the list always has one entry.
                    String faceUrl = CommonUtil.getImageUrl(mTeletextOrderInfo.faceUrl);
                    iconUrls.add(faceUrl);
                    chatInfo.setPatientIconUrls(iconUrls);
                    //IM中患者名称设置
                    Map<String, String> groupVidepName = new HashMap<>();
                    groupVidepName.put(mTeletextOrderInfo.patientId, mTeletextOrderInfo.patientResp.name);
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    mUserInfo.nickNameMap = groupVidepName;
                    mUserInfo.patientId = mTeletextOrderInfo.patientId;
                    // Saved before the listener call, so code run from onSuccess already finds
                    // this patient's nickname.
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    if (mOnChatPatientListener != null) {
                        mOnChatPatientListener.onSuccess(chatInfo);
                    }
                } else if (mOnChatPatientListener != null) {
                    mOnChatPatientListener.onFail();
                }
            }

            // A request error is not retried; the listener is told of the failure.
            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mOnChatPatientListener != null) {
                    mOnChatPatientListener.onFail();
                }
            }
        });
    }
}
