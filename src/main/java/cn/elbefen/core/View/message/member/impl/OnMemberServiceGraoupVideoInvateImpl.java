/*
 * Invites selected accounts into a running group video session. onExecute validates the account
 * list and builds a CreateLiveSessionRequest for the group and the logged-in doctor account. Each
 * account goes into members or doctors. The request gets the room id held in UserInfo, which
 * OnMemberServiceGraoupVideoMemberImpl stores after creating a session. The request is sent
 * through the invite-video service. On success the inherited callback fires, a success toast
 * shows, and a NotifyEvent is posted on the default EventBus.
 */
package cn.elbefen.core.View.message.member.impl;

import android.util.Log;

import cn.elbefen.core.Net.Request.CreateLiveSessionRequest;
import cn.elbefen.core.View.message.member.serrvice.OnMemberService;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.aCCountTeam;
import cn.elbefen.core.netmodel.message.request.addTeamRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import com.tencent.qcloud.tim.uikit.modules.info.Doctor;
import com.tencent.qcloud.tim.uikit.modules.info.Member;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请成员加入视频
 */
public class OnMemberServiceGraoupVideoInvateImpl extends OnMemberService {

    @Override
    public void onExecute(addTeamRequest maddTeamRequest) {
        // A null request returns silently.
        if (maddTeamRequest != null) {
            if (maddTeamRequest.getImAccountInfoList() == null) {
                ToastUtil.toastLongMessage("请选择需要视频的成员");
            } else if (maddTeamRequest.getImAccountInfoList().size() == 0) {
                ToastUtil.toastLongMessage("请选择需要视频的成员");
            } else if (maddTeamRequest.getImAccountInfoList().size() > 9) {
                ToastUtil.toastLongMessage("视频的成员只能为10人");
            } else {
                // The cast requires the login service to hold a UserInfo; its docAccountId and
                // mRoomID feed the request.
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                CreateLiveSessionRequest request = new CreateLiveSessionRequest(true, "", maddTeamRequest.getGroupId(), mUserInfo.docAccountId);
                for (aCCountTeam maCCountTeam : maddTeamRequest.getImAccountInfoList()) {
                    // Patients become Member objects carrying memberId; all others become Doctor
                    // objects, with the same getMemberId value stored as doctorId. Both use the IM
                    // account id for tlsId.
                    if (maCCountTeam.isPatient()) {
                        Member mm = new Member(maCCountTeam.getImAccountId(), maCCountTeam.getImAccountName());
                        mm.tlsId = maCCountTeam.getImAccountId();
                        mm.memberId = maCCountTeam.getMemberId();
                        request.members.add(mm);
                    } else {
                        Doctor doctor = new Doctor(maCCountTeam.getImAccountId(), maCCountTeam.getImAccountName());
                        doctor.tlsId = maCCountTeam.getImAccountId();
                        doctor.doctorId = maCCountTeam.getMemberId();
                        request.doctors.add(doctor);
                    }
                }
                // Invites target the room id stored in UserInfo rather than a new session; if none
                // was stored, whatever mRoomID holds is sent.
                request.roomId = mUserInfo.mRoomID;
                Log.d("当前请求的的邀请是", request.toString());
                OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_INVATE_VIDEO.getNameType());
                // With no service from the factory, nothing is sent and no callback or event
                // fires.
                if (mOnNetWorkService != null) {
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            if (mOnCallback != null) {
                                mOnCallback.onSuccess();
                            }
                            // The callback runs before the toast and the event, so subscribers to
                            // MSG_TRTC_INVATE_SUCCESS see any state the callback has already
                            // changed.
                            ToastUtil.toastLongMessage("邀请成功");
                            EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_INVATE_SUCCESS", ""));
                        }

                        @Override
                        public void onFail(String message) {
                            // Failure toasts the message and forwards it; no event is posted.
                            ToastUtil.toastLongMessage(message);
                            if (mOnCallback != null) {
                                mOnCallback.onFail(message);
                            }
                        }
                    });
                    mOnNetWorkService.onRequest(request);
                }

            }
        }
    }
}
