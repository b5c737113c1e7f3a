/*
 * Creates a new group video session from the selected accounts. onExecute validates the list and
 * builds a CreateLiveSessionRequest for the group and the logged-in doctor account, with operator
 * set to 0. Patients go into members and everyone else into doctors, and the request goes to the
 * create-video service. On a non-null result, UserInfo takes the new signature and room id, is
 * written back, and TRTCGruopVideoService is started with both values as extras. The inherited
 * callback is then told of success.
 */
package cn.elbefen.core.View.message.member.impl;

import android.content.Intent;

import cn.elbefen.core.Module.CreateLiveSessionResult;
import cn.elbefen.core.Net.Request.CreateLiveSessionRequest;
import cn.elbefen.core.View.message.member.serrvice.OnMemberService;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.aCCountTeam;
import cn.elbefen.core.netmodel.message.request.addTeamRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.framework.trtc.TRTCGruopVideoService;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.modules.info.Doctor;
import com.tencent.qcloud.tim.uikit.modules.info.Member;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

public class OnMemberServiceGraoupVideoMemberImpl extends OnMemberService {

    @Override
    public void onExecute(addTeamRequest maddTeamRequest) {
        // A null request does nothing at all.
        if (maddTeamRequest != null) {
            if (maddTeamRequest.getImAccountInfoList() == null) {
                ToastUtil.toastLongMessage("请选择需要视频的成员");
            } else if (maddTeamRequest.getImAccountInfoList().size() == 0) {
                ToastUtil.toastLongMessage("请选择需要视频的成员");
            } else if (maddTeamRequest.getImAccountInfoList().size() > 10) {
                ToastUtil.toastLongMessage("视频的成员只能为10人");
            } else {
                // Declared final so the asynchronous success callback can update this same object
                // later.
                final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                CreateLiveSessionRequest request = new CreateLiveSessionRequest(true, "", maddTeamRequest.getGroupId(), mUserInfo.docAccountId);
                // operator is set to 0 here, while the invite path leaves the constructor's value.
                request.operator=0;
                for (aCCountTeam maCCountTeam : maddTeamRequest.getImAccountInfoList()) {
                    // Patients become Member and others Doctor; the IM account id serves as tlsId,
                    // and getMemberId fills memberId or doctorId.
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
                OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_CREATE_VIDEO.getNameType());
                // A missing service means no request and no callback.
                if (mOnNetWorkService != null) {
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The cast expects a CreateLiveSessionResult; a null result skips all
                            // session setup but still reports success below.
                            CreateLiveSessionResult createLiveSessionResult= (CreateLiveSessionResult) data;
                            if (createLiveSessionResult!=null){
                                // isAllowVideoLine is cleared and the new signature and room id
                                // are stored before writing UserInfo back. The invite path later
                                // reads mRoomID from it.
                                mUserInfo.isAllowVideoLine=false;
                                mUserInfo.liveSig=createLiveSessionResult.liveUserSig;
                                mUserInfo.mRoomID=createLiveSessionResult.roomID;
                                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                // CommonUtil.activity is cleared before the video service starts.
                                CommonUtil.activity=null;
                                // The room id and signature also travel as intent extras, so the
                                // service gets them from the intent directly.
                                Intent intent = new Intent(ApplicationImpl.getAppContext(), TRTCGruopVideoService.class);
                                intent.putExtra("KEY_SDK_SY_USER_ROOMID",createLiveSessionResult.roomID);
                                intent.putExtra("KEY_SDK_SY_USER_LIVESIG",createLiveSessionResult.liveUserSig);
                                ApplicationImpl.getAppContext().startService(intent);
                            }
                            // Reported after the service start, and also when data was null and
                            // nothing was started.
                            if (mOnCallback != null) {
                                mOnCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // Failure leaves UserInfo untouched, toasts the message and forwards
                            // it.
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
