/*
 * Builds chat details for a team-plan group chat through three chained asynchronous requests.
 * getChatInfo stores groupId and requests the team plan, with this object as callback. onSuccess
 * builds the ChatInfo from the plan, then requests the team's member names by teamId, then the
 * group's IM nicknames. Only after the last request succeeds are the members, nickname map and
 * patient id saved into the logged-in user's info and the ChatInfo given to the listener. A
 * failure at any step reports onFail. Because groupId is a field, a second call before the chain
 * finishes changes the id the pending callbacks use.
 */
package cn.elbefen.core.View.home.chatRoom.impl;

import android.util.Log;

import cn.elbefen.core.Module.IM.TeamName;
import cn.elbefen.core.Module.IM.TeamPlan;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.TeamItemName;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc: 聊天内容
 */

public class OnChatRoomTypeServiceIHCSPImpl extends OnChatRoomTypeService implements OnNetCallback {
    /**
     * Read by onSuccess and by the nested callbacks, so it holds the id from the most recent
     * getChatInfo call.
     */
    private String groupId;

    @Override
    public void getChatInfo(String groupId) {
        this.groupId = groupId;
        //保障计划
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_TEAM.getNameType());
        // If the factory has no such service, no request is made and the listener is never called.
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(this);
            mOnNetWorkService.onRequestGet(groupId);
        }
    }

    @Override
    public void onSuccess(Object data) {
        TeamPlan mTeamPlan = (TeamPlan) data;
        // If doctorPhotos or patientIm is null, the listener is told of the failure.
        if (mTeamPlan != null && mTeamPlan.doctorPhotos != null) {
            // The purchasing patient; without one, the listener gets onFail.
            TeamPlan.PatientIm mPurchaser = mTeamPlan.patientIm;
            if (mPurchaser != null) {
                //聊天详情
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group);
                chatInfo.setId(groupId);
                chatInfo.setOrderId(mTeamPlan.orderId);
                chatInfo.setChatName(mPurchaser.patientName);
                chatInfo.setPatientName(mPurchaser.patientName);
                chatInfo.setPatientId(mPurchaser.patientId);
                chatInfo.setVisitNumber(mPurchaser.visitNumber);
                chatInfo.setTeamId(mTeamPlan.teamId);
                chatInfo.setGroupName(mTeamPlan.groupName);
                List<String> iconUrls = new ArrayList<>();
                // Adds one icon per doctor photo in order, then the patient last, so the list
                // length is the doctor count plus one. For example, photos [a, ""] with no patient
                // photo give [url(a), placeholder, placeholder].
                for (String imageUrl : mTeamPlan.doctorPhotos) {
                    String faceUrl = CommonUtil.getImageUrl(imageUrl);
                    // A doctor image that resolves to null or empty text is replaced by a fixed
                    // placeholder URL, which keeps each position filled.
                    if (faceUrl != null && !faceUrl.equals("")) {
                        iconUrls.add(faceUrl);
                    } else {
                        iconUrls.add("http://www.baidu.com");
                    }

                }
                // Only the raw patient photo is tested for null; the resolved URL is added
                // unchecked.
                if (mPurchaser.patientPhoto == null) {
                    iconUrls.add("http://www.baidu.com");
                } else {
                    iconUrls.add(CommonUtil.getImageUrl(mPurchaser.patientPhoto));
                }
                chatInfo.setPatientIconUrls(iconUrls);
                Log.d("当前头像列表", iconUrls + "");
                // Second step: team member names, requested by the plan's teamId.
                OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_TEAM_NAME.getNameType());
                if (mOnNetWorkService != null) {
                    // The anonymous callbacks capture chatInfo and mPurchaser from this call, so
                    // each response completes the ChatInfo built for it.
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            TeamName mTeamName = (TeamName) data;
                            List<TeamItemName> membersList = mTeamName.members;
                            Log.d("当前的列表保障计划返回数据", membersList + "");
                            // The member list is set here, but it is only saved through
                            // setUserInfo after the nickname lookup succeeds.
                            mUserInfo.membersList = membersList;
                            iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                            // Without package info the chain stops here and the listener is not
                            // called.
                            if (miAppPackageInfo != null) {
                                miAppPackageInfo.getImNickName(groupId, new IBaseCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        Map<String, String> groupVidepName = (Map<String, String>) data;
                                        // Adds the patient's own name under patientId, overwriting
                                        // any nickname already there for that id.
                                        groupVidepName.put(mPurchaser.patientId, mPurchaser.patientName);
                                        Log.d("当前的列表保障计划返回数据1", groupVidepName + "");
                                        mUserInfo.nickNameMap = groupVidepName;
                                        mUserInfo.patientId = mPurchaser.patientId;
                                        // The user info is saved before the listener is notified,
                                        // so code run from onSuccess finds the new nicknames.
                                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                        if (mOnChatPatientListener != null) {
                                            mOnChatPatientListener.onSuccess(chatInfo);
                                        }
                                    }

                                    // A nickname lookup error is reported to the listener as a failure.
                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        if (mOnChatPatientListener != null) {
                                            mOnChatPatientListener.onFail();
                                        }
                                    }
                                });

                            }
                        }

                        @Override
                        public void onFail(String message) {
                            Log.d("当前的列表保障计划返回数据2", message + "");
                            if (mOnChatPatientListener != null) {
                                mOnChatPatientListener.onFail();
                            }
                        }
                    });
                    // The team-name response is handled by the anonymous callback above, not by
                    // this object's onSuccess.
                    mOnNetWorkService.onRequestGet(mTeamPlan.teamId);
                }
            } else if (mOnChatPatientListener != null) {
                mOnChatPatientListener.onFail();
            }
        } else if (mOnChatPatientListener != null) {
            mOnChatPatientListener.onFail();
        }
    }

    /**
     * Failure of the first team-plan request.
     */
    @Override
    public void onFail(String message) {
        if (mOnChatPatientListener != null) {
            mOnChatPatientListener.onFail();
        }
    }
}
