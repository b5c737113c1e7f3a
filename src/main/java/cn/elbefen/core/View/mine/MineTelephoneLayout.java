/*
 * Shows whether the phone-consultation option is on, through a MineTelephoneModel bound to
 * layout_telephone_list in the initWidget override of BaseFrameLayout; the constructors here only
 * call super. getDate, called from MineSettingLayout.setWidget when a user is logged in, sends the
 * logged-in doctor's id to the MINE_TELEPHONE_SHOW network service. It sets showPhone on the bound
 * model from the reply.
 */
package cn.elbefen.core.View.mine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.mine.MineTelephoneModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.MineTelephoneBinding;
import cn.elbefen.core.netmodel.my.factory.OnMineEnum;
import cn.elbefen.core.netmodel.my.factory.OnMineFacory;
import cn.elbefen.core.netmodel.my.request.MineDoctorTelephoneRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 
 * <p/>
 * 文件描述：电话开关
 * <p/>
 */
public class MineTelephoneLayout extends BaseFrameLayout {

    /**
     * Bound model that getDate's callback writes to, so initWidget must have run before a reply
     * arrives.
     */
    private MineTelephoneModel mMineTelephoneModel;
    public MineTelephoneLayout(@NonNull Context context) {
        super(context);
    }

    public MineTelephoneLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineTelephoneLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        MineTelephoneBinding mMineTelephoneBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.layout_telephone_list, this,true);
        mMineTelephoneModel=new MineTelephoneModel();
        mMineTelephoneBinding.setMMineTelephoneModel(mMineTelephoneModel);
    }

    public void getDate() {
        // The user info is cast and dereferenced without a null check, so this needs a logged-in
        // user.
        UserInfo mUserInfo= (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        MineDoctorTelephoneRequest mMineDoctorTelephoneRequest=new MineDoctorTelephoneRequest();
        mMineDoctorTelephoneRequest.id = mUserInfo.doctorId;
        // A null service means no request and the model keeps its previous value.
        OnNetWorkService mOnNetWorkService= OnMineFacory.getChatService(OnMineEnum.MINE_TELEPHONE_SHOW.getNameType());
        if(mOnNetWorkService!=null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                        // The reply is compared via toString. Only exactly "1" turns the phone
                        // option on; anything else, e.g. "0", turns it off, and a null reply
                        // throws NullPointerException.
                        String isOpen=data.toString();
                    if("1".equals(isOpen)){
                        mMineTelephoneModel.setShowPhone(true);
                    }else{
                        mMineTelephoneModel.setShowPhone(false);
                    }
                }

                @Override
                public void onFail(String message) {
                    
                }
            });
            // The callback is attached before the request is sent, so the reply has a receiver.
            mOnNetWorkService.onRequest(mMineDoctorTelephoneRequest);
        }
    }
}
