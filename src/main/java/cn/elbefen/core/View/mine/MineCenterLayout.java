/*
 * Shows the count panel of the "mine" page by binding one HomeVideoCountInfo to a data-bound
 * layout and filling it from a home presenter service. initWidget creates that model and binds it
 * before getDate runs, so the service is handed the same object the view shows. onSuccess copies
 * each count from the reply into the bound instance instead of replacing it, then overlays image
 * and video labels from the logged-in user. getDate can be called again to refresh;
 * MineLayout.onResume does so.
 */
package cn.elbefen.core.View.mine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.elbefen.core.Module.Patient.HomeVideoCountInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.core.mvvm.MineCenterBinding;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;

/**
 * 
 * <p/>
 * 文件描述：我的中间视图
 * <p/>
 */
public class MineCenterLayout extends FrameLayout implements OnPreCallback {

    /**
     * The only model bound to the layout. Callbacks mutate it in place, so reassigning this field
     * after binding would leave the view showing the old object.
     */
    private HomeVideoCountInfo mHomeVideoCountInfo;

    public MineCenterLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MineCenterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MineCenterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public void initWidget(Context context){
        // Passing this with attachToRoot true makes the inflated views children of this
        // FrameLayout.
        MineCenterBinding mMineCenterBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.mine_center_layout,this,true);
        mHomeVideoCountInfo = new HomeVideoCountInfo();
        mMineCenterBinding.setMHomeVideoCountInfo(mHomeVideoCountInfo);
        // Data is requested during construction, so the first counts load as soon as the view is
        // built.
        getDate();
    }

    public void getDate() {
        // The factory may return null for this key; then no request is made and every count keeps
        // its default value.
        OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_TEXT_IMAGE_COUNT.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(this);
            mOnPresentService.onApply(mHomeVideoCountInfo);
        }
    }

    @Override
    public void onSuccess(Object mObject) {
        // The cast requires the presenter to deliver a HomeVideoCountInfo; any other payload
        // throws ClassCastException.
        HomeVideoCountInfo mHomeVideo = (HomeVideoCountInfo) mObject;
        mHomeVideoCountInfo.setConsultNum(mHomeVideo.getConsultNum());
        mHomeVideoCountInfo.setVideoNum(mHomeVideo.getVideoNum());
        mHomeVideoCountInfo.setOutpatientNum(mHomeVideo.getOutpatientNum());
        mHomeVideoCountInfo.setImageTextNum(mHomeVideo.getImageTextNum());
        mHomeVideoCountInfo.setFastNum(mHomeVideo.getFastNum());
        mHomeVideoCountInfo.setTelephoneConsultationNum(mHomeVideo.getTelephoneConsultationNum());
        mHomeVideoCountInfo.setTelephoneConsultNum(mHomeVideo.getTelephoneConsultNum());
        mHomeVideoCountInfo.setConsultVideoNum(mHomeVideo.getConsultVideoNum());
        // The user info is cast and used without a null check, so this needs a login service that
        // returns a UserInfo.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // A null name leaves the label already in the model, so a missing field never blanks an
        // earlier value.
        if(mUserInfo.mImageName!=null){
            mHomeVideoCountInfo.setImageName(mUserInfo.mImageName);              
        }
         if(mUserInfo.mVideoName!=null){
             mHomeVideoCountInfo.setVideoName(mUserInfo.mVideoName);
         }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onToastMessage(String message) {

    }
}
