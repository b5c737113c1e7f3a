/*
 * Holds the doctor's profile for the personal page and exposes it to data binding: each setter
 * stores the value and notifies its BR id so bound views refresh. The tenant name setter also tags
 * the name with the server environment read from the base API URL. onClickSetting opens the
 * settings screen from the application context. StaffRecordRelations is an inner observable type
 * for the doctor's tenant links, which are held as a list.
 */
package cn.elbefen.core.Module.mine;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.Activity.MineSettingActivity;
import cn.elbefen.core.BR;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.NetConst;

import java.util.List;

/**
 * 个人信息
 */

public class RespDoctorInfo extends BaseObservable {

    /**
     * The fields are public and can be assigned directly, but only the setters notify bound views.
     */
    public String name;
    public String photo;
    public String doctorDesc;//个人简介
    public String infoText;//认证信息
    public String infoPhoto;//认证头像
    public String infoRemark;//认证备注
    public String tenantId;//租户ID
    public String id;
    public String orgId;//所属机构ID
    public String orgName;//所属机构
    public String skillsTitle1Name;//1级擅长
    public String skillsTitle2Name;//2级擅长
    public String cardNumber;//身份证号
    public String cardName;//证件类型
    private String tenantName;//租户名字
    private String infoStatue;//认证状态
    private String doctorDesignation;//医生职称

    /**
     * Default doctor avatar drawable id, exposed to binding through getDefaultIcon.
     */
    private int defaultIcon = R.drawable.doctor_header_default;//默认医生头像

    /**
     * Tenant links of the doctor; setStaffRecordRelations stores the given list and notifies.
     */
    public List<StaffRecordRelations> staffRecordRelations;


    public RespDoctorInfo() {
        // infoPhoto starts as a non-null string, so bindings that read it before the profile is
        // filled do not get null.
        infoPhoto = "";
    }

    @Bindable
    public String getDoctorDesc() {
        return doctorDesc;
    }

    public void setDoctorDesc(String doctorDesc) {
        this.doctorDesc = doctorDesc;
        notifyPropertyChanged(BR.doctorDesc);
    }

    @Bindable
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
        notifyPropertyChanged(BR.orgName);
    }

    @Bindable
    public String getSkillsTitle1Name() {
        return skillsTitle1Name;
    }

    public void setSkillsTitle1Name(String skillsTitle1Name) {
        this.skillsTitle1Name = skillsTitle1Name;
        notifyPropertyChanged(BR.skillsTitle1Name);
    }

    @Bindable
    public String getInfoStatue() {
        return infoStatue;
    }

    public void setInfoStatue(String infoStatue) {
        this.infoStatue = infoStatue;
        notifyPropertyChanged(BR.infoStatue);
    }

    @Bindable
    public int getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
        notifyPropertyChanged(BR.defaultIcon);
    }

    @Bindable
    public String getDoctorDesignation() {
        return doctorDesignation;
    }


    public void setDoctorDesignation(String doctorDesignation) {
        this.doctorDesignation = doctorDesignation;
        notifyPropertyChanged(BR.doctorDesignation);

    }


    @Bindable
    public String getTenantName() {
        return tenantName;
    }


    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
        if (NetConst.getBaseIHApiUrl().contains("http://dev")) {
            this.tenantName = tenantName + "dev";
        }
        if (NetConst.getBaseIHApiUrl().contains("http://test")) {
            this.tenantName = tenantName + "test";
        }
        notifyPropertyChanged(BR.tenantName);

    }

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);

    }

    @Bindable
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
        notifyPropertyChanged(BR.photo);

    }

    @Bindable
    public String getSkillsTitle2Name() {
        return skillsTitle2Name;
    }

    public void setSkillsTitle2Name(String skillsTitle2Name) {
        this.skillsTitle2Name = skillsTitle2Name;
        notifyPropertyChanged(BR.skillsTitle2Name);

    }

    @Bindable
    public String getInfoRemark() {
        return infoRemark;
    }

    public void setInfoRemark(String infoRemark) {
        this.infoRemark = infoRemark;
        notifyPropertyChanged(BR.infoRemark);

    }

    @Bindable
    public String getInfoPhoto() {
        return infoPhoto;
    }

    public void setInfoPhoto(String infoPhoto) {
        this.infoPhoto = infoPhoto;
        notifyPropertyChanged(BR.infoPhoto);

    }

    @Bindable
    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
        notifyPropertyChanged(BR.infoText);
    }

    @Bindable
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
        notifyPropertyChanged(BR.tenantId);
    }

    @Bindable
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
        notifyPropertyChanged(BR.orgId);
    }

    @Bindable
    public List<StaffRecordRelations> getStaffRecordRelations() {
        return staffRecordRelations;
    }

    public void setStaffRecordRelations(List<StaffRecordRelations> staffRecordRelations) {
        this.staffRecordRelations = staffRecordRelations;
        notifyPropertyChanged(BR.staffRecordRelations);
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing RespDoctorInfo. Its setters
     * notify the same BR id and BR tenantId property ids that the outer class uses.
     */
    public class StaffRecordRelations extends BaseObservable {
        public String tenantId;
        public String id;
        public String tenantSubjectName;

        @Bindable
        public String getTenantSubjectName() {
            return tenantSubjectName;
        }

        public void setTenantSubjectName(String tenantSubjectName) {
            this.tenantSubjectName = tenantSubjectName;
            notifyPropertyChanged(BR.tenantSubjectName);
        }

        @Bindable
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
            notifyPropertyChanged(BR.id);
        }

        @Bindable
        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
            notifyPropertyChanged(BR.tenantId);
        }
    }


    public void onClickSetting(View v) {

        // The application context is used rather than the clicked view's context, and Android
        // accepts that only with FLAG_ACTIVITY_NEW_TASK. Nothing is started while the context is
        // null.
        if (ApplicationImpl.getAppContext() != null) {
            Intent intent = new Intent(ApplicationImpl.getAppContext(), MineSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationImpl.getAppContext().startActivity(intent);
        }
    }


    public void onClickInfoStatue(View view) {
    }
}
