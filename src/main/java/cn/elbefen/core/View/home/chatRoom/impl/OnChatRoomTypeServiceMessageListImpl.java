/*
 * Builds chat details for a conversation opened from the message list and retries until the
 * consultation record names its service. getChatInfo looks up a group member, builds a group
 * ChatInfo from the member's nick, userId and avatar, then fetches the consultation detail for the
 * same groupId. When that detail has a serviceName, the listener gets the ChatInfo with subType
 * and group name filled. A missing detail, a missing serviceName or a detail error adds one to
 * searchNumber and restarts the whole lookup from the member query. searchNumber is shared by all
 * calls on the instance and is not reset by getChatInfo.
 */
package cn.elbefen.core.View.home.chatRoom.impl;

import cn.elbefen.core.Module.UserMessage;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:消息列表展示聊天详情
 */

public class OnChatRoomTypeServiceMessageListImpl extends OnChatRoomTypeService {
    //加载次数
    public int searchNumber = 0;

    @Override
    public void getChatInfo(String groupId) {
        //根据群Id获取成员信息
        IMLiveNetUtil.getMemberIdByGroupId(groupId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A null member goes straight to onFail, and searchNumber is left unchanged.
                UserMessage mUserInfo = (UserMessage) data;
                // A null member calls onFail on the listener.
                if (mUserInfo != null) {
                    //聊天详情
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.Group);
                    chatInfo.setId(groupId);
                    chatInfo.setChatName(mUserInfo.nick);
                    chatInfo.setPatientId(mUserInfo.userId);
                    List<String> iconUrls = new ArrayList<>();
                    String faceUrl = CommonUtil.getImageUrl(mUserInfo.faceUrl);
                    iconUrls.add(faceUrl);
                    chatInfo.setPatientIconUrls(iconUrls);
                    //咨询详情
                    TeletextNetUtil.counselDetail(ApplicationImpl.getAppContext(), groupId, new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // This callback holds the chatInfo built above; each retry builds a
                            // new one.
                            TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                            // subType and group name are copied even when serviceName is missing,
                            // but such a ChatInfo is then dropped by the retry.
                            if (mTeletextOrderInfo != null) {
                                chatInfo.subType = mTeletextOrderInfo.subType;
                                chatInfo.setGroupName(mTeletextOrderInfo.serviceName);
                            }
                            // Counts as a miss when the detail is null or Textviews.isNull reports
                            // serviceName as missing.
                            if (mTeletextOrderInfo == null || Textviews.isNull(mTeletextOrderInfo.serviceName)) {
                                searchNumber++;
                                // With the counter starting at 0, misses 1 to 5 each restart the
                                // lookup and the sixth miss (6 > 5) reports onFail, so at most six
                                // detail requests are made.
                                if (searchNumber > 5) {
                                    if (mOnChatPatientListener != null) {
                                        mOnChatPatientListener.onFail();
                                    }
                                } else {
                                    // Recursion restarts at the member lookup, so each retry also
                                    // repeats the member query.
                                    getChatInfo(groupId);
                                }
                            } else {
                                if (mOnChatPatientListener != null) {
                                    mOnChatPatientListener.onSuccess(chatInfo);
                                }
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            // Request errors count toward the same limit as empty results.
                            searchNumber++;
                            if (searchNumber > 5) {
                                if (mOnChatPatientListener != null) {
                                    mOnChatPatientListener.onFail();
                                }
                            } else {
                                getChatInfo(groupId);
                            }
                        }
                    });
                } else if (mOnChatPatientListener != null) {
                    mOnChatPatientListener.onFail();
                }
            }

            // A member-lookup error fails at once, with no retry.
            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mOnChatPatientListener != null) {
                    mOnChatPatientListener.onFail();
                }
            }
        });
    }
}
