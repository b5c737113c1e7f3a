/*
 * Header of the "mine" page. It binds one RespDoctorInfo to mine_layout_title and fills it from up
 * to three presenter requests: doctor title detail, doctor work info and first-register status.
 * setData chains them, so each later request is sent only if the factory returned the service
 * before it. Replies come back through this class's callback interfaces and all write into the
 * same bound model, except infoText, which goes to the FlowLayout tags. setData runs at
 * construction and again on each onResume from MineLayout.
 */
package cn.elbefen.core.View.mine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.core.Module.mine.RespDoctorInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.core.mvp.home.service.OnPreCallbackDoctorInfoService;
import cn.elbefen.core.mvp.my.factory.OnPresenterMineEnum;
import cn.elbefen.core.mvp.my.factory.OnPresenterMineFacory;
import cn.elbefen.core.mvp.my.service.OnPreCallbackMineStatusService;
import cn.elbefen.core.mvvm.MineTitleBinding;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;

/**
 * 
 * <p/>
 * 文件描述：我的头部信息视图
 * <p/>
 */
public class MineTitleLayout extends FrameLayout implements OnPreCallbackDoctorInfoService, OnPreCallback, OnPreCallbackMineStatusService {

    private FlowLayout fl_home_title_tag;
    /**
     * Bound model updated in place by every callback, so the view follows it without rebinding.
     */
    private RespDoctorInfo mRespDoctorInfo;

    public MineTitleLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MineTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MineTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        MineTitleBinding mMineTitleBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.mine_layout_title,this,true);
        mRespDoctorInfo = new RespDoctorInfo();
        mMineTitleBinding.setMRespDoctorInfo(mRespDoctorInfo);
        // Tag container that LoadData fills from the reply's infoText.
        fl_home_title_tag=(FlowLayout) findViewById(R.id.fl_mine_title_tag);
        setData();
    }

    public void onResume() {
        setData();
    }

    private void setData() {
        OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_TITLE_DETAIL.getNameType());
        if(mOnPresentService!=null) {
            mOnPresentService.setOnPreCallback(this);
            // The bound model itself is the argument to the title-detail request.
            mOnPresentService.onApply(mRespDoctorInfo);
            OnPresentService mOnPresentServiceInternet = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_MINE_DOCTOR__WORK_INFO.getNameType());
            if(mOnPresentServiceInternet!=null) {
                mOnPresentServiceInternet.setOnPreCallback(this);
                // The work-info request takes no parameters, so an empty Object is passed.
                mOnPresentServiceInternet.onApply(new Object());
                //查询首次注册状态
                OnPresentService mOnPresentServiceMine = OnPresenterMineFacory.getChatService(OnPresenterMineEnum.FIRST_REGISTER_STATUS.getNameType());
                if(mOnPresentServiceMine!=null) {
                    mOnPresentServiceMine.setOnPreCallback(this);
                    mOnPresentServiceMine.onApply(new Object());
                }
            }
        }
    }

    @Override
    public void onShowDocotorInfo(HomeMineInfo mHomeMineInfo) {
        // Joins department and title with a dash, e.g. "Surgery" and "Chief" become
        // "Surgery-Chief". A null field appears as the text "null" through string concatenation.
        mRespDoctorInfo.setDoctorDesignation(mHomeMineInfo.department+"-"+mHomeMineInfo.title);
    }

    /**
     * Both services registered with setOnPreCallback(this) in setData deliver here. The cast
     * requires a RespDoctorInfo payload, and the user info is used without a null check.
     */
    @Override
    public void onSuccess(Object mObject) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        RespDoctorInfo respDoctorInfo=(RespDoctorInfo) mObject;
        mRespDoctorInfo.setPhoto(respDoctorInfo.photo);
        mRespDoctorInfo.setName(respDoctorInfo.name);
        // The tenant name comes from the logged-in user, not from the response.
        mRespDoctorInfo.setTenantName(userInfo.tenantName);
        LoadData(respDoctorInfo);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onToastMessage(String message) {
        // Unlike LoadData, this does not check for a null context before showing the toast.
        Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
    }


    //获得数据 刷新页面
    public void LoadData(RespDoctorInfo respDoctorInfo){
        // Skipped without a context or a response, so the tags stay as they were.
        if(getContext()!=null){
            if(respDoctorInfo!=null){
                String goodStr=respDoctorInfo.infoText;
                fl_home_title_tag.addMineListView(goodStr);
            }
        }
    }
    @Override
    public void onSetStatus(String mLoginstatus) {
        // The first-register status string is stored on the bound model as received.
        mRespDoctorInfo.setInfoStatue(mLoginstatus);
        
    }
}
