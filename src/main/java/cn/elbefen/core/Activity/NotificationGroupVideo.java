/*
 * Opens from a link whose query carries groupId and roomId, asks the server whether that group
 * video is still open, and if it is, shows a confirm dialog. Confirming starts a chain of
 * asynchronous calls. getImUserSigle initialises IM and fetches the account's tenant data,
 * including the IM signature. addGroup then checks permissions, logs into IM, gets a live
 * signature, loads the group's nicknames and starts TRTCGruopVideoService. The shared UserInfo
 * from the login service carries values between these steps and is written back with setUserInfo
 * after changes. Cancelling returns to the main screen and posts MSG_SWITHC_HOME_TO_MESSAGE; so
 * does a MSG_TRTC_FINICH_HOME event received while the activity is in the foreground.
 */
package cn.elbefen.core.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.elbefen.core.Module.TitanDoctor.DocAccountTenantsInfo;
import cn.elbefen.core.Net.Request.CreateLiveSessionRequest;
import cn.elbefen.core.Net.Request.SearchDocAccountTenantsRequest;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.VideoIsHaveRequestt;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.api.iBaseConfigureInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.dialog.VideoGeoupDialog;
import cn.elbefen.framework.trtc.TRTCGruopVideoService;
import cn.elbefen.uikit.BaseActivity;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationGroupVideo extends BaseActivity {
    /**
     * Set only from the link query in onCreate; when the activity starts without a URI it stays
     * null and is still sent to the server.
     */
    private String groupId;
    private String roomId;
    private VideoGeoupDialog mVideoGeoupDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData is null when the activity is started without a link; the id checks and the
        // UserInfo update are then skipped.
        android.net.Uri uri = getIntent().getData();
        if (uri != null) {
            String url = uri.toString();
             groupId = uri.getQueryParameter("groupId");
             roomId = uri.getQueryParameter("roomId");
            Log.d("当前进房参数", groupId + "====" + roomId + "====" + url);
            // A missing or empty groupId ends the activity before any network call; the return
            // keeps getIsFinish from running on a finishing activity.
            if (Textviews.isNull(groupId)) {
                ToastUtil.toastLongMessage("群ID不能为空");
                finish();
                return;
            }
            if (Textviews.isNull(roomId)) {
                ToastUtil.toastLongMessage("房间ID不能为空");
                finish();
                return;
            }
             // The group id is stored on the shared UserInfo at once, before the server confirms
             // the video, so later readers of the login service see it.
             UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            mUserInfo.groupId  = groupId;
            ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
        }
        // Runs on every creation, including the no-URI case, where both arguments are the current
        // field values.
        getIsFinish(groupId,roomId);


    }

    /**
     * 群视频是否已经结束
     */
    public void getIsFinish(String groupId,String roomId) {
        // The ids go to the MESSAGE_GROUP_IS_HAVE service. Success means the video is still
        // running and leads to the dialog; failure shows a toast and finishes. If the factory
        // returns no service, nothing is sent and the activity stays open without a dialog.
        VideoIsHaveRequestt mVideoIsHaveRequestt = new VideoIsHaveRequestt();
        mVideoIsHaveRequestt.groupId =groupId;
        mVideoIsHaveRequestt.roomId =roomId;
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_IS_HAVE.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The dialog is kept in a field because addGroup dismisses it once the video
                    // service has been started.
                    mVideoGeoupDialog = new VideoGeoupDialog(NotificationGroupVideo.this, "是否进行视频问诊");
                    if (mVideoGeoupDialog != null && !mVideoGeoupDialog.isShowing()) {
                        mVideoGeoupDialog.setOnDeleteListener(new VideoGeoupDialog.OnButtomSureDeleteListener() {
                            @Override
                            public void onCancle() {
                                // The cancel path navigates and finishes only when package info is
                                // available; otherwise this callback does nothing.
                                iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                                if (miAppPackageInfo != null) {
                                    miAppPackageInfo.startMain(NotificationGroupVideo.this);
                                    EventBus.getDefault().post(new NotifyEvent("MSG_SWITHC_HOME_TO_MESSAGE", ""));
                                    finish();
                                }

                            }

                            @Override
                            public void onSure() {
                                // Confirm starts the signature chain. The dialog stays open until
                                // the service is launched, so a failed step leaves it on screen to
                                // be pressed again.
                                getImUserSigle();

                            }
                        });
                        mVideoGeoupDialog.show();
                    }


                }

                @Override
                public void onFail(String message) {
                    ToastUtil.toastLongMessage("当前群视频已经结束");
                    finish();
                }
            });
            // The callback is registered before the request is sent, so it is in place when the
            // response arrives.
            mOnNetWorkService.onRequest(mVideoIsHaveRequestt);


        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means events arrive only while this
        // screen is in the foreground; events posted while it is paused are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        // Only this message is handled; the activity is sent to the main screen here but is not
        // finished.
        if (event.getMsg().equals("MSG_TRTC_FINICH_HOME")) {
            iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
            if (miAppPackageInfo != null) {
                miAppPackageInfo.startMain(this);
                EventBus.getDefault().post(new NotifyEvent("MSG_SWITHC_HOME_TO_MESSAGE", ""));
            }

        }

    }

    /**
     * 加入群视频
     *
     */
    public void addGroup() {
        //添加头像权限
        boolean bAlbum = CheckPermissionUtil.checkAlbumPermission(this);
        //添加相机权限
        boolean bCamera = CheckPermissionUtil.checkCameraPermission(this);
        //弹窗权限
        boolean bOverlays = CheckPermissionUtil.checkDrawOverlays(this);

        // If any one of the three checks fails, the method returns without a message. The confirm
        // dialog is still showing, so the user can confirm again.
        if (!bAlbum || !bCamera || !bOverlays) {
            return;
        }
        // Declared final so the nested callbacks can use it; this same object is changed and
        // written back once the nicknames arrive.
        final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        Log.d("用户的状态是2", "进房失败" + "====");
        /**
         * im登录
         */
        TIMManager.getInstance().login(mUserInfo.docAccountId, mUserInfo.imSig, new TIMCallBack() {
            // A failed IM login only shows the SDK's description text; the chain stops and the
            // dialog stays open.
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage(desc);
            }

            @Override
            public void onSuccess() {
                CreateLiveSessionRequest mCreateLiveSessionRequest = new CreateLiveSessionRequest(true, "", groupId, mUserInfo.docAccountId);
                mCreateLiveSessionRequest.operator = 1; //视频邀请进行群聊
                OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_SIGLE_VIDEO.getNameType());
                if (mOnNetWorkService != null) {
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The success payload, turned into a string, is the live signature. It
                            // is passed both to UserInfo and to the service intent.
                            String liveSig = data.toString();
                            iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                            if (miAppPackageInfo != null) {
                                miAppPackageInfo.getImNickName(groupId, new IBaseCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // The stored nickname map is cleared and refilled with the
                                        // group's names, so names from an earlier group do not
                                        // remain.
                                        Map<String, String> groupVidepName = (Map<String, String>) data;
                                        mUserInfo.nickNameMap.clear();
                                        mUserInfo.nickNameMap.putAll(groupVidepName);
                                        Log.d("当前的名称是", mUserInfo.nickNameMap + "====");
                                        if (groupVidepName != null) {
                                            // The session values are written to UserInfo and saved
                                            // through setUserInfo before the service starts.
                                            mUserInfo.isAllowVideoLine = false;
                                            mUserInfo.liveSig = liveSig;
                                            mUserInfo.mRoomID = roomId;
                                            mUserInfo.groupId = groupId;
                                            ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                            //有推流直接启动服务
                                            Intent intent = new Intent(ApplicationImpl.getAppContext(), TRTCGruopVideoService.class);
                                            intent.putExtra("KEY_SDK_SY_USER_ROOMID", roomId);
                                            intent.putExtra("KEY_SDK_SY_USER_LIVESIG", liveSig);
                                            // The service is started with the application context,
                                            // so its start does not depend on this activity; the
                                            // activity itself is not finished here.
                                            ApplicationImpl.getAppContext().startService(intent);
                                            Log.d("当前的IMid111", roomId + "===");
                                            // On the confirm path, this is the only place where
                                            // the dialog is closed.
                                            mVideoGeoupDialog.dismiss();

                                        }
                                    }

                                    // The nickname lookup's error handler is empty, so on failure
                                    // the service is not started and no message is shown.
                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {

                                    }
                                });
                            }

                        }

                        @Override
                        public void onFail(String message) {
                            // Uses the ugckit ToastUtil rather than the tim uikit one used
                            // elsewhere in this class.
                            com.tencent.qcloud.ugckit.utils.ToastUtil.toastLongMessage(message);
                        }
                    });
                    mOnNetWorkService.onRequestGet(mUserInfo.docAccountId);
                }
            }
        });


    }


    /**
     * 增加im验证
     */
    public void getImUserSigle() {
        // Without base config nothing happens. Otherwise IM is initialised and the tenant data is
        // requested by docAccountId and tenantId. A reply with a non-empty imSig continues to
        // addGroup. A reply without one stops the chain silently, and a failed request finishes
        // the activity.
        iBaseConfigureInfo miBaseConfigureInfo = ApplicationImpl.getIApplication().getBaseConfigInfo();
        if (miBaseConfigureInfo != null) {
            miBaseConfigureInfo.initIm();
            Log.d("当前的配置信息", TUIKit.getConfigs().getSdkConfig() + "");
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            SearchDocAccountTenantsRequest mSearchDocAccountTenantsRequest = new SearchDocAccountTenantsRequest();
            mSearchDocAccountTenantsRequest.docAccountId = userInfo.docAccountId;
            mSearchDocAccountTenantsRequest.tenantId = userInfo.tenantId;
            OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.FIRST_REGISTER_STATUS.getNameType());
            if (mOnNetWorkService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        DocAccountTenantsInfo info = (DocAccountTenantsInfo) data;
                        if (info != null) {
                            // Certification status and apply type are stored as application-wide
                            // values, not on UserInfo.
                            ApplicationImpl.setCerStatus(info.cerStatus);
                            ApplicationImpl.setApplyType(info.applyType);
                            ApplicationImpl.getCerStatus();
                            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            mUserInfo.doctorId = info.doctorId;
                            if (mUserInfo != null) {
                                mUserInfo.token = info.token;
                                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                //获取签名
                                if (!Textviews.isNull(info.imSig)) {
                                    mUserInfo.imSig = info.imSig;
                                    Log.d("用户的状态是1", "进房失败" + "====");
                                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                    addGroup();
                                }

                            }
                        }


                    }

                    @Override
                    public void onFail(String message) {
                        // Any failure of the tenant lookup closes the screen.
                        finish();
                    }
                });
                mOnNetWorkService.onRequest(mSearchDocAccountTenantsRequest);
            }


        }

    }


}
