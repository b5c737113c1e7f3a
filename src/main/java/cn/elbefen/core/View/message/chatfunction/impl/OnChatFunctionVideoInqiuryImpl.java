/*
 * Starts a one-to-one video consultation from a chat. onChatFunction needs a signed-in user with
 * isAllowVideoLine set and the album, camera and overlay permissions. onInputActionStartVideo then
 * chains three asynchronous calls: it resolves the other member's id from the chat's user profile,
 * tries to fetch that member's face image, and creates a live session on the server. On success it
 * stores the returned signature in the shared user info, starts TRTCFloatingVideoService with the
 * room id, and sends a notice to the patient. Failures from the id lookup or the session call end
 * in a toast.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.elbefen.core.Module.CreateLiveSessionResult;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.CreateLiveSessionRequest;
import cn.elbefen.core.Net.Request.SendToMemberRequest;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.trtc.TRTCFloatingVideoService;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.info.Doctor;
import com.tencent.qcloud.tim.uikit.modules.info.Member;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tim.uikit.utils.UserProfileUtil;

/*
 * 视频会诊
 */
public class OnChatFunctionVideoInqiuryImpl implements OnChatFunction {

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {

        // Order info must be present here, although the video flow below reads only the chat and
        // user info.
        if (context != null && mChatInfo != null && mTeletextOrderInfo != null) {
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // A session result sets isAllowVideoLine to false below, which blocks another start
            // from here while it stays false.
            if (mUserInfo != null && mUserInfo.isAllowVideoLine) {
                // Each check needs context to be an Activity. The flow starts only when all three
                // return true.
                boolean bAlbum = CheckPermissionUtil.checkAlbumPermission((Activity) context);
                boolean bCamera = CheckPermissionUtil.checkCameraPermission((Activity) context);
                boolean bOverlays = CheckPermissionUtil.checkDrawOverlays((Activity) context);
                if (bAlbum && bCamera && bOverlays) {
                    onInputActionStartVideo(mTeletextOrderInfo, context, mChatInfo);
                }
            }
        }
    }

    private void onInputActionStartVideo(final TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mChatInfo != null && mUserInfo != null) {
            // On success, data is the other member's account id, which is cast to String below and
            // used as the Member id.
            UserProfileUtil.getOtherIdFromUserProfile(mChatInfo.getId(), mUserInfo.docAccountId, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The request names the chat id and the doctor's account. The doctor and
                    // member lists each get one entry, both labelled with the chat name.
                    final CreateLiveSessionRequest request = new CreateLiveSessionRequest(true, "", mChatInfo.getId(), mUserInfo.docAccountId);
                    final Doctor doctor = new Doctor(mUserInfo.docAccountId, mChatInfo.getChatName());
                    request.doctors.add(doctor);
                    Member mm = new Member((String) data, mChatInfo.getChatName());
                    // After the request is built, the face lookup runs. Session creation follows
                    // on both its success path and its error path, so the face only decides
                    // whether a face url reaches the service.
                    request.members.add(mm);
                    //获取头像
                    UserProfileUtil.getOtherFaceUrlFromUserProfile(mChatInfo.getId(), mUserInfo.docAccountId, new UserProfileUtil.IGroupMessageCallback() {
                        @Override
                        public void onGroupMessage(String data, String nickName) {
                            // The profile's face value goes through CommonUtil.getImageUrl and is
                            // held final for the session callback.
                            final String faceUrl = CommonUtil.getImageUrl(data);

                            IMLiveNetUtil.createLiveSession(context, true, request, new IBaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    CreateLiveSessionResult createLiveSessionResult = (CreateLiveSessionResult) data;
                                    // A null result does nothing: no toast, no flag change and no
                                    // service start.
                                    if (createLiveSessionResult != null) {
                                        // The flag is cleared before the signature check, so even
                                        // a result with no signature blocks another start.
                                        mUserInfo.isAllowVideoLine = false;
                                        // When Textviews.isNull reports the signature empty, only
                                        // a toast shows. The user info is not saved and no service
                                        // starts.
                                        if (Textviews.isNull(createLiveSessionResult.liveUserSig)) {
                                            ToastUtil.toastLongMessage("签名不能为空");
                                        } else {
                                            mUserInfo.liveSig = createLiveSessionResult.liveUserSig;
                                            // Saving through the login service stores the new
                                            // signature and the cleared isAllowVideoLine flag
                                            // together.
                                            ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                            // CommonUtil.activity is reset only on this path, not
                                            // on the face-lookup error path.
                                            CommonUtil.activity = null;
                                            Intent intent = new Intent(context, TRTCFloatingVideoService.class);
                                            intent.putExtra(TRTCFloatingVideoService.INTENT_ROOM_ID, createLiveSessionResult.roomID);
                                            intent.putExtra(TRTCFloatingVideoService.INTENT_PATIENT_NAME, mChatInfo.getChatName());
                                            intent.putExtra(TRTCFloatingVideoService.INTENT_USER_FACEURL, faceUrl);
                                            context.startService(intent);

                                            // The patient notice is sent after the service start
                                            // is requested. It has no callback, so its result is
                                            // not checked.
                                            IMLiveNetUtil.imSendToMember(new SendToMemberRequest(mChatInfo.getPatientId()));
                                        }
                                    }
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            // Without a face url, the same session call runs with the same
                            // request. The intent below carries no face extra, and the user info
                            // is saved twice with the flag cleared.
                            IMLiveNetUtil.createLiveSession(context, true, request, new IBaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    CreateLiveSessionResult createLiveSessionResult = (CreateLiveSessionResult) data;
                                    if (createLiveSessionResult != null) {
                                        mUserInfo.isAllowVideoLine = false;
                                        // On this path too, an empty signature only shows a toast
                                        // and no service starts.
                                        if (Textviews.isNull(createLiveSessionResult.liveUserSig)) {
                                            ToastUtil.toastLongMessage("签名不能为空");
                                            return;
                                        }
                                        mUserInfo.liveSig = createLiveSessionResult.liveUserSig;
                                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

                                        Intent intent = new Intent(context, TRTCFloatingVideoService.class);
                                        intent.putExtra(TRTCFloatingVideoService.INTENT_ROOM_ID, createLiveSessionResult.roomID);
                                        intent.putExtra(TRTCFloatingVideoService.INTENT_PATIENT_NAME, mChatInfo.getChatName());
                                        context.startService(intent);

                                        IMLiveNetUtil.imSendToMember(new SendToMemberRequest(mChatInfo.getPatientId()));
                                        mUserInfo.isAllowVideoLine = false;
                                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                    }
                                }
                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // A failed id lookup shows errMsg and creates no session.
                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
