/*
 * Validates the phone and password held in a RequeryUserBean, then sends login or
 * verification-code requests through services from OnHomeFacory and reports the results to an
 * OnPreCallback. Login and sendLoginCode do nothing until setLoginSuccessListener supplies that
 * callback. sendLoginCode disables sending, re-enables it on failure, and on success runs a
 * 60-second countdown that updates the button text every second.
 */
package cn.elbefen.core.mvvm.login;

import android.os.CountDownTimer;

import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class SignInViewModel {
    //region 登陆结果回调
    protected OnPreCallback miLoginSuccess;
            //endregion

    private RequeryUserBean mRequeryUserBean;
    /**
     * Sets the initial send label and enables sending before any listener is attached.
     */
    public SignInViewModel(RequeryUserBean requeryUserBean) {
        mRequeryUserBean = requeryUserBean;
        mRequeryUserBean.sendCode.set("发送验证码");
        mRequeryUserBean.isSendCode.set(true);
    }

    //region 登陆
    public void Login(){
        if (miLoginSuccess == null){
            return;
        }

        // Checks run in order and stop at the first failure with one toast: empty phone, phone not
        // exactly 11 characters, empty password, then password over 20 characters. For example, a
        // 10-character phone gets the length toast.
        if (mRequeryUserBean.username.get() == null || mRequeryUserBean.username.get().equals("")) {
            miLoginSuccess.onToastMessage("手机号不能为空");
            return;
        }

        if (mRequeryUserBean.username.get().length() != 11) {
            miLoginSuccess.onToastMessage("手机号长度不对");
            return;
        }

        if (mRequeryUserBean.password.get() == null || mRequeryUserBean.password.get().equals("")) {
            miLoginSuccess.onToastMessage("密码不能为空");
            return;
        }

        if (mRequeryUserBean.password.get().length() > 20) {
            miLoginSuccess.onToastMessage("密码长度不能大于20位");
            return;
        }

        final LogInModelRequest mLogInModelRequest = new LogInModelRequest();
        // The password field is sent as the request's code.
        mLogInModelRequest.code = mRequeryUserBean.password.get();
        mLogInModelRequest.phone = mRequeryUserBean.username.get();
        //发送登陆请求
        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_TELEMEDICINEt_LOGIN.getNameType());
        // When the factory returns no service, no request is made and the callback is never told.
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The response text becomes meetToken on the shared user info, which is saved
                    // back; it replaces token too, but only when tenantId is "1006".
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    mUserInfo.meetToken = object.toString();
                    if(mUserInfo.tenantId.equals("1006")) {
                        mUserInfo.token = object.toString();
                    }
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    // Checked again because setLoginSuccessListener can clear the listener before
                    // this callback runs.
                    if (miLoginSuccess != null)
                        miLoginSuccess.onSuccess(object);
                }

                @Override
                public void onFail(String msg) {
                    if (miLoginSuccess != null)
                        miLoginSuccess.onToastMessage(msg);
                }
            });
            mOnNetWorkService.onRequest(mLogInModelRequest);
        }


    }
    //endregion

    //region 发送验证码
   public  void sendLoginCode(){
       if (miLoginSuccess == null){
           return;
       }
       //1.校验账号
       if (mRequeryUserBean.username.get() == null || mRequeryUserBean.username.get().equals("")) {
           miLoginSuccess.onToastMessage("手机号不能为空");
           return;
       }

       if (mRequeryUserBean.username.get().length() != 11) {
           miLoginSuccess.onToastMessage("手机号长度不对");
           return;
       }

       // Sending is disabled before the request; every path that does not start the timer sets it
       // back to true.
       mRequeryUserBean.isSendCode.set(false);
       OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_TELEMEDICINEt_LOGIN_SEND_CODE.getNameType());
       if (mOnNetWorkService != null) {
           //设置网络回调
           mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object object) {
                    timerStart();
                }

                @Override
                public void onFail(String msg) {
                    if (miLoginSuccess != null)
                        miLoginSuccess.onToastMessage(msg);
                    mRequeryUserBean.isSendCode.set(true);
                }
            });
           //请求数据
           mOnNetWorkService.onRequestGet(mRequeryUserBean.username.get());
       } else {
           mRequeryUserBean.isSendCode.set(true);
       }
   }
   //endregion

    //region 设置登陆结果回调
    public void setLoginSuccessListener(OnPreCallback mOnPreCallback){
        miLoginSuccess = mOnPreCallback;
    }
    //endregion

    //region 手机号监听
    public void onTextPhoneChanged(CharSequence s, int start, int before, int count){
        // The change handlers copy each field into the bean, so Login and sendLoginCode read the
        // current input.
        mRequeryUserBean.username.set(s.toString());
   }
    //endregion

    //region 密码监听
    public void onTextPasswordChanged(CharSequence s, int start, int before, int count) {
        mRequeryUserBean.password.set(s.toString());
    }
    //endregion

    //获取验证码倒计时器
    private CountDownTimer timer;
    private void timerStart() {
        // A running countdown is finished first, so its label and enabled state reset before it is
        // cancelled and replaced.
        if (timer != null) {
            timer.onFinish();
            timer.cancel();
            timer = null;
        }

        // Runs for 60000 ms with 1000 ms ticks. onTick(59000) shows 重新获取(59), and integer division
        // drops the remainder, so 59999 also shows 59.
        timer = new CountDownTimer(60000, 1000){

            @Override
            public void onTick(long l) {
                // Sending stays disabled on every tick until onFinish re-enables it.
                mRequeryUserBean.isSendCode.set(false);
                mRequeryUserBean.sendCode.set("重新获取(" + l / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mRequeryUserBean.sendCode.set("获取验证码");
                mRequeryUserBean.isSendCode.set(true);
            }
        }.start();
    }
}
