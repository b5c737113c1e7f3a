/*
 * Backs the bound-account screen: it shows the bound phone number and runs unbinding as a chain.
 * unBInd opens a confirmation dialog, and confirming calls refreshToken. refreshToken exchanges
 * the current login for a new meetToken and stores it in the user info. Only on that success does
 * bindUn send the unbind request, whose result goes to the OnPreCallback. setOnPreCallback must be
 * called before that last response arrives, or the result is dropped.
 */
package cn.elbefen.core.mvvm.mine;

import android.view.View;

import cn.elbefen.core.View.dialog.CompleteBindDialog;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.core.netmodel.my.factory.OnMineEnum;
import cn.elbefen.core.netmodel.my.factory.OnMineFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class RequeryBindCompleteViewModel {
    private RequeryBindAccountBean mRequeryBindAccountBean;
    /**
     * Receives the unbind result; it stays null until setOnPreCallback is called, and each use
     * checks it for null.
     */
    private OnPreCallback mOnPreCallback;

    public void setOnPreCallback(OnPreCallback onPreCallback){
        this.mOnPreCallback = onPreCallback;
    }

    public RequeryBindCompleteViewModel(RequeryBindAccountBean requeryBindAccountBean){
        this.mRequeryBindAccountBean = requeryBindAccountBean;
        // The phone lookup starts during construction, so the passed-in bean receives the number
        // asynchronously, whenever the request succeeds.
        showPhone();
    }

    public void showPhone(){
        OnNetWorkService mOnNetWorkService = OnMineFacory.getChatService(OnMineEnum.MINE_MEET_ACCOUNT_BIND.getNameType());
        if(mOnNetWorkService != null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    String phonedate = (String) data;
                    mRequeryBindAccountBean.phoneNumber.set(phonedate);
                }

                // A failed lookup leaves phoneNumber as it was, and reports nothing.
                @Override
                public void onFail(String message) {

                }
            });
            mOnNetWorkService.onRequestGet(new Object());
        }
    }

    /**
     * unbind
     * @param v
     */
    public void unBInd(View v){
        // A null view skips the whole flow, since the dialog needs the view's context.
        if(v != null){
            CompleteBindDialog mCompleteBindDialog = new CompleteBindDialog(v.getContext());
            mCompleteBindDialog.setOnDeleteListener(new CompleteBindDialog.OnCompleteListener() {
                @Override
                public void onCancle() {

                }

                @Override
                public void onComplete() {
                    refreshToken();
                }
            });
            if(!mCompleteBindDialog.isShowing()){
                mCompleteBindDialog.show();
            }
        }
    }

    /**
     * refresh token
     */
    public void refreshToken(){
        // The token service's result is turned into a string with toString. It is written into the
        // login service's UserInfo, which is read, cast, changed and set back. Only then is bindUn
        // called, so the unbind request goes out after the new meetToken is saved. A failed
        // exchange ends the chain without any message.
        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_LOGIN_BY_TOKEN.getNameType());
        if(mOnNetWorkService != null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    String meetToken = data.toString();
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    mUserInfo.meetToken = meetToken;
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    bindUn();
                }

                @Override
                public void onFail(String message) {

                }
            });
            mOnNetWorkService.onRequestGet(new Object());
        }
    }

    private void bindUn(){
        OnNetWorkService mOnNetWorkService = OnMineFacory.getChatService(OnMineEnum.MINE_MEET_ACCOUNT_UBBIND.getNameType());
        if(mOnNetWorkService != null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Success passes the raw response object through unchanged; failure forwards
                    // the server message to onToastMessage.
                    if(mOnPreCallback != null){
                        mOnPreCallback.onSuccess(data);
                    }
                }

                @Override
                public void onFail(String message) {
                    if(mOnPreCallback != null){
                        mOnPreCallback.onToastMessage(message);
                    }
                }
            });
            mOnNetWorkService.onRequestGet(new Object());
        }
    }
}
