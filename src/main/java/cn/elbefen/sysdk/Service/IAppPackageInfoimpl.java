/*
 * Supplies the app's fixed identity values (package name, hosts, app type, tenant, display name)
 * and opens its screens by building Intents for login, registration, groups, articles, meeting
 * login and video calls. Several methods drive services taken from presenter or network factories:
 * each sets a callback first and then starts the request, and the outcome reaches the caller
 * through IBaseCallBack, a toast, or a started activity. startMain and gotoMeetingIm read the
 * logged-in UserInfo and treat tenant "1006" separately. Init creates the single instance on first
 * use, and getInstance returns null before that.
 */
package cn.elbefen.sysdk.Service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.elbefen.core.Activity.DownCompleteActivity;
import cn.elbefen.core.Activity.LoginMettingActivity;
import cn.elbefen.core.Activity.MemberGroupActivity;
import cn.elbefen.core.Activity.message.MemberIhcSelectActivity;
import cn.elbefen.core.Module.IM.MeetIm;
import cn.elbefen.core.Module.IM.TeamPlan;
import cn.elbefen.core.View.dialog.SureQuickDialog;
import cn.elbefen.core.View.message.IhcMemberEnum;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessageFactory;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.activity.TRTCFloatingVideoActivity;
import cn.elbefen.framework.trtc.TRTCFloatingVideoService;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.Activity.ChangePwdActivity;
import cn.elbefen.sso.Activity.LoginPhoneCodeActivity;
import cn.elbefen.sso.Activity.RegisterActivity;
import cn.elbefen.sysdk.Activity.MainActivity;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IAppPackageInfoimpl implements iAppPackageInfo {
    private static IAppPackageInfoimpl mIAppPackageInfoimpl = null;
    private IApplication mApp = null;
    /**
     * Lazily filled package name; the empty string means it has not been looked up yet.
     */
    private String mPackageName = "";

    private IAppPackageInfoimpl(IApplication mApp) {
        this.mApp = mApp;
    }

    public static IAppPackageInfoimpl Init(IApplication mApp) {
        if (mIAppPackageInfoimpl == null) {
            mIAppPackageInfoimpl = new IAppPackageInfoimpl(mApp);
        }
        return getInstance();
    }

    public static IAppPackageInfoimpl getInstance() {
        return mIAppPackageInfoimpl;
    }

    @Override
    public String getPageName() {
        // The lookup runs only while the field is empty, so after a failed lookup it is retried on
        // the next call.
        if (mPackageName == null || mPackageName.length() == 0) {
            Context mContext = mApp.getApplication().getApplicationContext();
            if (mContext == null)
                return "";
            try {
                // Asking the package manager about the context's own package yields that package's
                // name; if this throws, the trace is printed and the field stays empty, so "" is
                // returned.
                mPackageName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mPackageName;
    }

    @Override
    public String getGloablHost() {
        // Both host getters return the same fixed domain.
        return "global.medcloud.example";
    }

    @Override
    public String getPoolDomainName() {
        return "global.medcloud.example";
    }

    @Override
    public String getAppType() {
        return "0000";
    }

    @Override
    public String getAppVersion() {
        return "6.7.5.1315.147";
    }

    @Override
    public String getDefaultTenantId() {
        return "0000";
    }

    @Override
    public String getAppName() {
        return "智慧云医生";
    }

    @Override
    public void startMain(Context mContext) {
        if (mContext != null) {
            // Whether the first-register-status presenter succeeds or fails, the navigation below
            // is identical, so its result only decides when navigation happens; if the factory
            // returns no presenter, nothing opens.
            OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.FIRST_REGISTER_STATUS.getNameType());
            if (mOnPresentService != null) {
                mOnPresentService.setOnPreCallback(new OnPreCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        // Tenant "1006" lands on the web view at the conference route; every other
                        // tenant lands on MainActivity.
                        if (mUserInfo.tenantId.equals("1006")) {
                            String extendUrl = "/teleconference/my-conference";
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("router", extendUrl);
                            // Together with the next line this gives CLEAR_TASK plus NEW_TASK, the
                            // same pair as the other branch; CLEAR_TASK only clears the task when
                            // NEW_TASK is also set.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // mContext must be an Activity, because it is cast right after this
                            // start so that it can be finished.
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        } else {
                            Intent mIntent = new Intent(mContext, MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(mIntent);
                            ((Activity) mContext).finish();
                        }

                    }

                    @Override
                    public void onFail() {
                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        if (mUserInfo.tenantId.equals("1006")) {
                            String extendUrl = "/teleconference/my-conference";
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("router", extendUrl);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        } else {
                            Intent mIntent = new Intent(mContext, MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(mIntent);
                            ((Activity) mContext).finish();
                        }
                    }

                    @Override
                    public void onToastMessage(String msg) {
                        if (mContext == null)
                            return;
                    }
                });
                // Starts the presenter only after the callback is attached, so no result can
                // arrive unhandled.
                mOnPresentService.onApply(mContext);
            }
        }

    }

    @Override
    public void codeLogin(Context mContext, String tenantId) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, LoginPhoneCodeActivity.class);
            // The tenant id travels under the extra key "name".
            mIntent.putExtra("name", tenantId);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void registerUser(Context mContext) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, RegisterActivity.class);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void forgetPwd(Context mContext) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, ChangePwdActivity.class);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void gotoGroup(Context mContext, String groupId, String groupName) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, MemberGroupActivity.class);
            mIntent.putExtra("groupId", groupId);
            mIntent.putExtra("groupName", groupName);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void gotoLookArticle(Context mContext, String articleId) {
        // articleId is inserted into the query of a relative route, and the web view receives only
        // that route under "router".
        String extendUrl = String.format("/article/detail?everJK=wdr7nqxis0h&id=%s", articleId);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("router", extendUrl);
        mContext.startActivity(intent);

    }

    /**
     * 跳转视频登陆页面
     *
     * @param mContext
     */
    @Override
    public void gotoMeetingLogin(Context mContext) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, LoginMettingActivity.class);
            // gotoMeetingLogin and gotoMeetingLoginClear set this flag to true, and
            // gotoMeetingLoginOther sets it to false.
            mIntent.putExtra("IS_SHOW_SWITCH", true);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void gotoMeetingLoginOther(Context mContext) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, LoginMettingActivity.class);
            mIntent.putExtra("IS_SHOW_SWITCH", false);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void gotoMeetingLoginClear(Context mContext) {
        if (mContext != null) {
            Intent mIntent = new Intent(mContext, LoginMettingActivity.class);
            // With NEW_TASK the login screen starts a fresh task and the previous stack is
            // removed, so Back cannot return to earlier screens.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("IS_SHOW_SWITCH", true);
            mContext.startActivity(mIntent);
        }
    }



    @Override
    public void gotoMeetingIm(final Context mContext, JSONObject param) {
        // The same UserInfo object is updated with the returned IM account and signature, then
        // stored again before any login or call starts.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // If the factory returns no service, no request is made and no toast is shown.
        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_TELEMEDICINEt_IM.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    MeetIm mMeetIm = (MeetIm) data;
                    mUserInfo.imAccount = mMeetIm.imAccount;
                    mUserInfo.userSig = mMeetIm.userSig;
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    // Tenant "1006" must log into TUIKit with the new credentials before the call
                    // screen opens; other tenants go straight to it. A request failure or a TUIKit
                    // login error is shown as a toast, and gotoVideo simply does not run.
                    if (mUserInfo.tenantId.equals("1006")) {
                        TUIKit.login(mUserInfo.imAccount, mUserInfo.userSig, new IUIKitCallBack() {
                            @Override
                            public void onError(String module, int code, String desc) {
                                ToastUtil.toastLongMessage(desc);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                //登录成功，跳转直接通话
                                gotoVideo(mContext, param);
                            }
                        });
                    } else {
                        gotoVideo(mContext, param);
                    }
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.toastLongMessage(msg);
                }
            });

            // The request starts only after the callback is set; its argument is a new empty
            // Object.
            mOnNetWorkService.onRequestGet(new Object());
        }
    }



    /**
     * Turns a meeting JSON object into extras for the floating video activity; if meetingNumber,
     * applyUserName or applyUserId is missing, getString throws, the exception is caught, and no
     * screen opens.
     */
    public void gotoVideo(Context mContext, JSONObject param) {
        try {
            String meetingNumber = param.getString("meetingNumber");
            String applyUserName = param.getString("applyUserName");
            // optInt yields 0 for an absent key, so absent audio or video flags are set to 1
            // below, while an explicit 0 stays 0; e.g. {"isOPenAudio":0} gives audio 0 and video
            // 1.
            int isOPenAudio = param.optInt("isOPenAudio");
            int meetingType = param.optInt("meetingType");
            int isOPenVideo = param.optInt("isOPenVideo");
            String applyUserId = param.getString("applyUserId");
            String id = "";
            // id is optional; the member-id extra is added only when Textviews.isNull returns
            // false for it.
            if (param.has("id")) {
                id = param.getString("id");
            }
            Log.d("当前传入的参数是", isOPenAudio + "===" + isOPenVideo + "===" + param);
            if (!param.has("isOPenAudio")) {
                isOPenAudio = 1;
            }
            if (!param.has("isOPenVideo")) {
                isOPenVideo = 1;
            }
            Intent mIntent = new Intent(mContext, TRTCFloatingVideoActivity.class);
            mIntent.putExtra(TRTCFloatingVideoService.INTENT_ROOM_ID, meetingNumber);
            mIntent.putExtra(TRTCFloatingVideoService.INTENT_PATIENT_NAME, applyUserName);
            mIntent.putExtra(TRTCFloatingVideoActivity.INTENT_IS_OPEN_AUDIO, isOPenAudio);
            if (!Textviews.isNull(id))
                mIntent.putExtra(TRTCFloatingVideoActivity.INTENT_MEMBER_ID, id);
            // Only meetingType 1 is marked quick; any other value, including 0 for an absent key,
            // is not, and the raw type is passed as well.
            if (meetingType == 1) {
                mIntent.putExtra(TRTCFloatingVideoActivity.INTENT_IS_QUICK, true);
            } else {
                mIntent.putExtra(TRTCFloatingVideoActivity.INTENT_IS_QUICK, false);
            }
            mIntent.putExtra(TRTCFloatingVideoActivity.INTENT_applyUserId, applyUserId);
            mIntent.putExtra(TRTCFloatingVideoActivity.INTENT_meetingType, meetingType);
            mIntent.putExtra(TRTCFloatingVideoActivity.INTENT_IS_VIDEO, isOPenVideo);
            mIntent.putExtra(TRTCFloatingVideoActivity.INTENT_IS_MEET, true);
            mContext.startActivity(mIntent);
        } catch (JSONException e) {

        }
    }

    @Override
    public void getUserId(String userId, IBaseCallBack mIBaseCallBack) {
        // userId is the request argument; on success the raw response is passed through, and on
        // failure the caller gets code 0 with empty text, not the failure message.
        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_TELEMEDICINEt_USERID_DETAIL.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (mIBaseCallBack != null)
                        mIBaseCallBack.onSuccess(data);
                }

                @Override
                public void onFail(String msg) {
                    if (mIBaseCallBack != null)
                        mIBaseCallBack.onError("", 0, "");
                }
            });
            mOnNetWorkService.onRequestGet(userId);
        }
    }

    @Override
    public void gotoCompleteDown(Context mContext, String localPath) {
        new DownCompleteActivity.Builder(mContext).launch(localPath);
    }

    @Override
    public void gotoLoginOut(final Context mContext, String msg, final IBaseCallBack mIBaseCallBack) {
        // Each call shows a new confirmation dialog; both buttons dismiss it first, then Sure
        // reports onSuccess("") and Cancel reports onError with code 0.
        final SureQuickDialog mSureQuickDialog = new SureQuickDialog(mContext, msg);
        mSureQuickDialog.setOnDeleteListener(new SureQuickDialog.OnButtomSureDeleteListener() {
            @Override
            public void onCancle() {
                mSureQuickDialog.dismiss();
                if (mIBaseCallBack != null) {
                    mIBaseCallBack.onError("", 0, "");
                }
            }

            @Override
            public void onSure() {
                mSureQuickDialog.dismiss();
                if (mIBaseCallBack != null) {
                    mIBaseCallBack.onSuccess("");
                }
            }

        });
        if (!mSureQuickDialog.isShowing()) {
            mSureQuickDialog.show();
        }
    }

    @Override
    public void openORC(Context mContext, String msg, NotifyEvent event) {
        // msg selects the sender from the factory; when it maps to none, nothing is sent.
        OnSendMessage mOnSendMessage = OnSendMessageFactory.getChatService(msg);
        if (mOnSendMessage != null) {
            // Only the event and the context are passed; the other two arguments are null.
            mOnSendMessage.onSendMessage(event, null, mContext, null);
        }
    }

    @Override
    public void openSelectMember(Context mContext, String groupId) {
        // Launches with the application context from ApplicationImpl, as a group-invite selection
        // for groupId.
        new MemberIhcSelectActivity.Builder(ApplicationImpl.getAppContext()).launch(IhcMemberEnum.MEMBER_GROUP_INVATE.getMemberType(), IhcMemberEnum.MEMBER_GROUP_INVATE.getDesc(), groupId);
    }

    @Override
    public void getImList(String grouId, final IBaseCallBack mIBaseCallBack) {
        // Builds a map from IM account id to member name for the group; if the response or its
        // member list is null, the callback is never called.
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_TEAM_LIST.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    TeamPlan mTeamPlan = (TeamPlan) data;
                    if (mTeamPlan != null) {
                        List<TeamPlan.MemberInfo> mMemberInfos = mTeamPlan.memberInfoList;
                        if (mMemberInfos != null) {
                            Map<String, String> groupVidepName = new HashMap<>();
                            for (TeamPlan.MemberInfo mMemberInfo : mMemberInfos) {
                                // If two members share an account id, the later one's name wins.
                                groupVidepName.put(mMemberInfo.getImAccountId(), mMemberInfo.getMemberName());
                            }
                            if (mTeamPlan.patientList != null && mTeamPlan.patientList.size() > 0) {
                                // Only the first patient is added, and it overwrites a member that
                                // has the same account id; e.g. members [a1 Li] plus patients [p1
                                // Wang, p2 Zhao] give {a1: Li, p1: Wang}.
                                TeamPlan.MemberInfo mMemberInfo = mTeamPlan.patientList.get(0);
                                groupVidepName.put(mMemberInfo.getImAccountId(), mMemberInfo.getMemberName());
                            }
                            if (mIBaseCallBack != null)
                                mIBaseCallBack.onSuccess(groupVidepName);
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Failures show a toast and also reach the caller with code 1 and the message.
                    ToastUtil.toastLongMessage(msg);
                    if (mIBaseCallBack != null)
                        mIBaseCallBack.onError("", 1, msg);
                }
            });
            mOnNetWorkService.onRequestGet(grouId);
        }
    }

    @Override
    public void getImNickName(String grouId, final IBaseCallBack mIBaseCallBack) {
        // This makes the same request as getImList but maps accounts to nicknames and leaves
        // patients out. A failure is passed to the caller with code 1.
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_TEAM_LIST.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    TeamPlan mTeamPlan = (TeamPlan) data;
                    if (mTeamPlan != null) {
                        List<TeamPlan.MemberInfo> mMemberInfos = mTeamPlan.memberInfoList;
                        // As in getImList, a null response or member list means the callback is
                        // never called, unlike a request failure.
                        if (mMemberInfos != null) {
                            Map<String, String> groupVidepName = new HashMap<>();
                            for (TeamPlan.MemberInfo mMemberInfo : mMemberInfos) {
                                groupVidepName.put(mMemberInfo.getImAccountId(), mMemberInfo.getNickName());
                            }
                            if (mIBaseCallBack != null)
                                mIBaseCallBack.onSuccess(groupVidepName);
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (mIBaseCallBack != null)
                        mIBaseCallBack.onError("", 1, msg);
                }
            });
            mOnNetWorkService.onRequestGet(grouId);
        }

    }

}
