/*
 * Shows the home page's image-text and video counts through a data-bound layout and requests its
 * data as soon as it is built. initWidget inflates the layout, binds a HomeVideoCountInfo and a
 * HomeShow, then calls getDate. getDate starts a show-flag network request with the bound HomeShow
 * and a count request through a presenter, with this view as its callback. onSuccess copies the
 * returned counts into the bound object and adds display names from the logged-in user, while
 * onToastMessage shows presenter messages.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.elbefen.core.Module.Patient.HomeVideoCountInfo;
import cn.elbefen.core.Module.home.HomeShow;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.core.mvvm.HomePageCenterBinding;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * Module:   HomePageCenterLayout.java
 *
 * @Description: 图文和视频
 */
public class HomePageCenterLayout extends FrameLayout implements OnPreCallback {

    /**
     * Created and bound once in initWidget; the same instance goes to the count presenter and is
     * later updated field by field in onSuccess.
     */
    private HomeVideoCountInfo mHomeVideoCountInfo;
    /**
     * Bound to the layout and passed to the show-flag request, so both use one instance.
     */
    private HomeShow mHomeShow;

    public HomePageCenterLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageCenterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageCenterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Each constructor calls this; the models must be bound before getDate runs so that the
     * requests receive the instances the layout displays.
     */
    public void initWidget(Context context) {
        HomePageCenterBinding mHomePageCenterBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.home_page_center, this, true);
        mHomeVideoCountInfo = new HomeVideoCountInfo();
        mHomePageCenterBinding.setMHomeVideoCountInfo(mHomeVideoCountInfo);

        mHomeShow = new HomeShow();
        mHomePageCenterBinding.setMHomeShow(mHomeShow);
        getDate();
    }


    public void loadShowFlags() {
        // The service is looked up by the enum's type name; if the lookup returns null, no
        // show-flag request is made.
        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_TEXT_IMAGE_IS_SHOW.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.onRequest(mHomeShow);
        }
    }

    public void getDate() {
        loadShowFlags();
        OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_TEXT_IMAGE_COUNT.getNameType());
        if (mOnPresentService != null) {
            // The callback is registered before onApply so that the request's result or message
            // comes back to this view.
            mOnPresentService.setOnPreCallback(this);
            mOnPresentService.onApply(mHomeVideoCountInfo);
        }
    }

    @Override
    public void onSuccess(Object mObject) {
        // Values are copied into the existing object instead of reassigning the field, because the
        // binding keeps a reference to the instance set in initWidget.
        HomeVideoCountInfo mHomeVideo = (HomeVideoCountInfo) mObject;
        mHomeVideoCountInfo.setConsultNum(mHomeVideo.getConsultNum());
        mHomeVideoCountInfo.setVideoNum(mHomeVideo.getVideoNum());
        mHomeVideoCountInfo.setOutpatientNum(mHomeVideo.getOutpatientNum());
        mHomeVideoCountInfo.setImageTextNum(mHomeVideo.getImageTextNum());
        mHomeVideoCountInfo.setFastNum(mHomeVideo.getFastNum());
        // Names from the logged-in user replace the current image and video names only when they
        // are non-null, so null names leave the earlier values in place.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mUserInfo.mImageName != null) {
            mHomeVideoCountInfo.setImageName(mUserInfo.mImageName);
        }
        if (mUserInfo.mVideoName != null) {
            mHomeVideoCountInfo.setVideoName(mUserInfo.mVideoName);
        }
        Log.d("当前的类型是1", mUserInfo.mImageName + "=====");
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onToastMessage(String message) {
        // A toast needs a context, so the message is dropped when there is none.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
