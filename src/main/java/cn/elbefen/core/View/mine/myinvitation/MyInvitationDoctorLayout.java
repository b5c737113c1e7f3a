/*
 * Header card built by data binding over one RespDoctorInfo that this layout owns. initWidget
 * inflates layout_myinvatation_title, binds the empty object, then setData asks the
 * HOME_TITLE_DETAIL presenter for details, which arrive in onSuccess, and the
 * HOME_MINE_DOCTOR__WORK_INFO presenter for title and department, which arrive in
 * onShowDocotorInfo. Both callbacks write into the bound object through its setters instead of
 * replacing it. onSuccess also hands infoText to the flow layout as tags.
 */
package cn.elbefen.core.View.mine.myinvitation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.core.Module.mine.RespDoctorInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.core.mvp.home.service.OnPreCallbackDoctorInfoService;
import cn.elbefen.core.mvvm.DoctorTitleBinding;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.uikit.BaseFrameLayout;

public class MyInvitationDoctorLayout extends BaseFrameLayout implements OnPreCallback, OnPreCallbackDoctorInfoService {
    private FlowLayout fl_home_title_tag;
    /**
     * The instance held by the binding; callbacks change its fields in place so the binding keeps
     * pointing at the same object.
     */
    private RespDoctorInfo mRespDoctorInfo;

    public MyInvitationDoctorLayout(@NonNull Context context) {
        super(context);
    }

    public MyInvitationDoctorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInvitationDoctorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initWidget(Context context) {
        DoctorTitleBinding mDoctorTitleBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_myinvatation_title, this, true);
        // Created before setData runs so the request and the callbacks all have the bound target.
        mRespDoctorInfo = new RespDoctorInfo();
        mDoctorTitleBinding.setMRespDoctorInfo(mRespDoctorInfo);
        fl_home_title_tag = (FlowLayout) findViewById(R.id.fl_mine_title_tag);
        setData();
    }
    private void setData() {
        OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_TITLE_DETAIL.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(this);
            // The bound object itself is passed as the request argument.
            mOnPresentService.onApply(mRespDoctorInfo);
            OnPresentService mOnPresentServiceInternet = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_MINE_DOCTOR__WORK_INFO.getNameType());
            // The work-info request is sent only when the first presenter was found.
            if (mOnPresentServiceInternet != null) {
                mOnPresentServiceInternet.setOnPreCallback(this);
                mOnPresentServiceInternet.onApply(new Object());
            }
        }
    }

    @Override
    public void onSuccess(Object mObject) {
        // Copies the returned fields one by one into the bound object.
        RespDoctorInfo info = (RespDoctorInfo) mObject;
        mRespDoctorInfo.setPhoto(info.photo);
        mRespDoctorInfo.setName(info.name);
        mRespDoctorInfo.setSkillsTitle1Name(info.getSkillsTitle1Name());
        mRespDoctorInfo.setSkillsTitle2Name(info.getSkillsTitle2Name());
        mRespDoctorInfo.setStaffRecordRelations(info.getStaffRecordRelations());
        mRespDoctorInfo.setOrgName(info.getOrgName());
        LoadData(info);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onToastMessage(String message) {

    }

    public void LoadData(RespDoctorInfo info) {
        if (getContext() != null && info != null) {
            String goodStr = info.infoText;
            // infoText is passed to the flow layout as it arrived.
            fl_home_title_tag.addMineListView(goodStr);
        }
    }

    @Override
    public void onShowDocotorInfo(HomeMineInfo mHomeMineInfo) {
       // Example: title "Chief Physician" and department "Cardiology" give "Chief Physician |
       // Cardiology".
       mRespDoctorInfo.setDoctorDesignation(mHomeMineInfo.title + " | " + mHomeMineInfo.department);
    }

}
