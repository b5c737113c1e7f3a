/*
 * Runs the steps needed to open the teleconference page from the home menu. getHost loads tenant
 * info for the id "1006", stores its default domain under "MEET_HOST", then calls getLoginStatus.
 * That method reads the login service's UserInfo and either opens LoginMettingActivity or
 * re-authenticates through the HOME_LOGIN_BY_TOKEN service. On success, getMeetToken loads
 * MeetInfo, copies its type and id into UserInfo, and opens WebViewActivity on the conference
 * route. Each step reads UserInfo from the login service, changes it and writes it back with
 * setUserInfo. initWidget is empty, so this layout adds no child views.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import cn.elbefen.core.Activity.LoginMettingActivity;
import cn.elbefen.core.Module.home.MeetInfo;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.model.HostNameResult;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.uikit.BaseFrameLayout;

public class HomePageTelemedicineLayout extends BaseFrameLayout {

    public HomePageTelemedicineLayout(@NonNull Context context) {
        super(context);
    }

    public HomePageTelemedicineLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageTelemedicineLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {

    }

    //----------获取会议的host名
    public void getHost(){//单点登录和会议
        // The host name is saved under "MEET_HOST" before the login check runs. On error the chain
        // stops and the error message is shown in a toast.
        SsoNetUtil.getTenantInfoById("1006", new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the callback must deliver a HostNameResult, or this line throws.
                HostNameResult  hostNameResult= (HostNameResult) data;
                PreferencesUtil.putPreferences("MEET_HOST",hostNameResult.defaultDomainName);
                getLoginStatus();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if(getContext()!=null){
                    Toast.makeText(getContext(),errMsg,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //----------获取对应的登陆key
    private void getLoginStatus() {//判断是不是登陆的状况
        // getUserInfo must return a non-null UserInfo here, since its meetToken field is read
        // directly.
        UserInfo mUserInfo=(UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        Log.d("当前的是不是空",Textviews.isNull(mUserInfo.meetToken)+"====="+mUserInfo.meetToken);
        // Because && binds tighter than ||, this reads as (meetToken not null and equal to "123")
        // or Textviews.isNull(meetToken). Either case opens the meeting login screen with false,
        // while a failed token login below opens it with true.
        if(mUserInfo.meetToken!=null&&"123".equals(mUserInfo.meetToken)||Textviews.isNull(mUserInfo.meetToken)||Textviews.isNull(mUserInfo.meetToken)){//需要去登录一下
            new LoginMettingActivity.Builder(getContext()).launch(false);
        }else{//用已有的token重新登录
            // If the factory has no service for this type, nothing happens and no screen opens.
            OnNetWorkService mOnNetWorkService=OnHomeFacory.getChatService(OnHomeEnum.HOME_LOGIN_BY_TOKEN.getNameType());
            if(mOnNetWorkService!=null){
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {//登陆成功
                        // The new token is written into UserInfo and saved back before
                        // getMeetToken starts the next request.
                        String meetToken=data.toString();
                        UserInfo mUserInfo=(UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        mUserInfo.meetToken=meetToken;
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                        getMeetToken();
                    }

                    @Override
                    public void onFail(String message) {
                        // A rejected stored token falls back to the meeting login screen.
                        new LoginMettingActivity.Builder(getContext()).launch(true);
                    }
                });
                mOnNetWorkService.onRequestGet(new Object());
            }
        }
    }

    /**
     * Public, so callers can fetch meeting info directly and skip the host and token steps.
     * Failure only shows a toast and opens no login screen.
     */
    public void  getMeetToken(){
        OnNetWorkService mOnNetWorkService=OnHomeFacory.getChatService(OnHomeEnum.HOME_MINE_TELEMEDICINEt.getNameType());
        if(mOnNetWorkService!=null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {//获取会议信息成功
                    MeetInfo mMeetInfo=(MeetInfo)data;
                    UserInfo mUserInfo=(UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // Only type and id are copied from MeetInfo; the rest of UserInfo is saved
                    // back unchanged.
                    mUserInfo.type= mMeetInfo.type;
                    mUserInfo.meetId=mMeetInfo.id;
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

                    String extendUrl = "/teleconference/my-conference";
                    Intent intent=new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("router",extendUrl);
                    getContext().startActivity(intent);
                }

                @Override
                public void onFail(String message) {
                    if(getContext()!=null){
                        Toast.makeText(getContext(),"登陆失效,请重新登陆",Toast.LENGTH_LONG).show();
                    }

                }
            });
            mOnNetWorkService.onRequestGet(new Object());
        }
    }
}
