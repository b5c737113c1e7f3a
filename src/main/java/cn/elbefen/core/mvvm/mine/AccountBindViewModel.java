/*
 * Drives an account-binding entry through the shared RequeryBindAccountBean. The constructor puts
 * a placeholder label and color into the bean. getByToken asks the mine-module bind service for
 * the bound phone number and swaps the label and color. gotoBind picks the next screen by
 * comparing the label with the placeholder, so its choice depends on what the last request wrote.
 */
package cn.elbefen.core.mvvm.mine;

import android.graphics.Color;
import android.view.View;

import cn.elbefen.core.Activity.LoginMettingActivity;
import cn.elbefen.core.Activity.MeetBindCompleteActivity;
import cn.elbefen.core.netmodel.my.factory.OnMineEnum;
import cn.elbefen.core.netmodel.my.factory.OnMineFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class AccountBindViewModel {
    private RequeryBindAccountBean mRequeryBindAccountBean;

    /**
     * Seeds the placeholder text "去绑定" and its ARGB color, so a tap routes to the login screen
     * until a phone number arrives.
     */
    public AccountBindViewModel(RequeryBindAccountBean requeryBindAccountBean){
        this.mRequeryBindAccountBean = requeryBindAccountBean;
        this.mRequeryBindAccountBean.phoneNumber.set("去绑定");
        this.mRequeryBindAccountBean.textColor.set(Color.parseColor("#FF3B48EE"));
    }

    /**
     * If the factory returns no service, nothing is requested and the bean keeps its current
     * values. On success the response is cast to String and shown with a second color. On failure
     * the constructor's placeholder text and color are restored, so a later tap goes to login
     * again.
     */
    public void getByToken(){
        OnNetWorkService mOnNetWorkService = OnMineFacory.getChatService(OnMineEnum.MINE_MEET_ACCOUNT_BIND.getNameType());
        if(mOnNetWorkService != null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    String phonedate = (String) data;
                    mRequeryBindAccountBean.phoneNumber.set(phonedate);
                    mRequeryBindAccountBean.textColor.set(Color.parseColor("#FF2B353F"));
                }

                @Override
                public void onFail(String message) {
                    mRequeryBindAccountBean.phoneNumber.set("去绑定");
                    mRequeryBindAccountBean.textColor.set(Color.parseColor("#FF3B48EE"));
                }
            });
            mOnNetWorkService.onRequestGet(new Object());
        }
    }


    /**
     * click bind model
     * @param v
     */
    public void gotoBind(View v){
        // This is an exact text match: any other value, including a phone number from getByToken,
        // opens the bound-account screen.
        if(mRequeryBindAccountBean.phoneNumber.get().equals("去绑定")){
            new LoginMettingActivity.Builder(v.getContext()).launch(true);
        }else{
            new MeetBindCompleteActivity.Builder(v.getContext()).launch();
        }
    }
}
