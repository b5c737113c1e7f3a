/*
 * A home-screen header view that inflates a data-bound layout and fills one RespDoctorInfo bound
 * to it each time the hosting activity resumes. On ON_RESUME, setData gets a title-detail service
 * from the home presenter factory and, only if that exists, a doctor work-info service,
 * registering this view as the callback for both. onSuccess copies photo and name from the result,
 * plus the tenant name of the logged-in user, and passes the info text to the tag flow layout;
 * onShowDocotorInfo fills the designation. The context must be an AppCompatActivity, because it is
 * cast to one to observe the lifecycle.
 */
package cn.elbefen.core.View.home;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.core.Module.mine.RespDoctorInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.core.mvp.home.service.OnPreCallbackDoctorInfoService;
import cn.elbefen.core.mvvm.HomePageTitleBinding;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;

/**
 * @desc: 首页标题
 */

public class HomePageTitle extends FrameLayout implements OnPreCallback, OnPreCallbackDoctorInfoService, LifecycleObserver {

    /**
     * 标签内容
     */
    private FlowLayout fl_home_title_tag;

    /**
     * Created once in initWidget and handed to the binding; the callbacks change its fields
     * instead of replacing it, so the binding keeps the object it was given.
     */
    private RespDoctorInfo mRespDoctorInfo;

    public HomePageTitle(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes this FrameLayout's child;
     * findViewById then searches that inflated tree.
     */
    private void initWidget(Context context) {
        HomePageTitleBinding mHomePageTitleBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_page_title, this, true);
        mRespDoctorInfo = new RespDoctorInfo();
        mHomePageTitleBinding.setMRespDoctorInfo(mRespDoctorInfo);
        fl_home_title_tag = (FlowLayout) findViewById(R.id.fl_home_title_tag);
        //生命周期观察者
        AppCompatActivity mAppCompatActivity = (AppCompatActivity) getContext();
        // Registers here and again on attach; the detach hook removes the registration, and the
        // attach hook adds it back when the view returns to a window.
        mAppCompatActivity.getLifecycle().addObserver(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((AppCompatActivity) getContext()).getLifecycle().addObserver(this);
    }

    /**
     * Removing the observer stops ON_RESUME from reaching a view that is no longer shown.
     */
    @Override
    protected void onDetachedFromWindow() {
        ((AppCompatActivity) getContext()).getLifecycle().removeObserver(this);
        super.onDetachedFromWindow();
    }

    /**
     * The lifecycle registry also replays events up to the current state for a newly added
     * observer, so this runs on registration if the activity is already resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void setData() {
        OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_TITLE_DETAIL.getNameType());
        if (mOnPresentService!=null) {
            mOnPresentService.setOnPreCallback(this);
            // The shared bound object is passed as the request argument.
            mOnPresentService.onApply(mRespDoctorInfo);
            // Requested only when the title-detail service exists; if either factory lookup
            // returns null, that request is skipped and nothing is updated.
            OnPresentService mOnPresentServiceInternet=OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_MINE_DOCTOR__WORK_INFO.getNameType());
            if (mOnPresentServiceInternet!=null){
                mOnPresentServiceInternet.setOnPreCallback(this);
                mOnPresentServiceInternet.onApply(new Object());
            }
        }
    }

    /**
     * 加载数据
     */
    public void LoadData(RespDoctorInfo info) {
        // With a null info nothing is added; each call appends the info text to the flow layout.
        if (getContext() != null) {
            if (info != null) {
                String goodStr = info.infoText;
                fl_home_title_tag.addListView(goodStr);
            }
        }
    }

    @Override
    public void onSuccess(Object mObject) {
        // Assumes the result is a RespDoctorInfo and that a logged-in user exists; the tenant name
        // comes from the user, not the result.
        UserInfo userInfo =(UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        RespDoctorInfo info=(RespDoctorInfo)mObject;
        mRespDoctorInfo.setPhoto(info.photo);
        mRespDoctorInfo.setName(info.name);
        mRespDoctorInfo.setTenantName(userInfo.tenantName);
        LoadData(info);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onToastMessage(String message) {

    }

    @Override
    public void onShowDocotorInfo(HomeMineInfo mHomeMineInfo) {
        // For department "Cardiology" and title "Chief" this gives "Cardiology-Chief"; a null
        // field becomes the text "null" through string concatenation.
        mRespDoctorInfo.setDoctorDesignation(mHomeMineInfo.department+"-"+mHomeMineInfo.title);
    }
}
