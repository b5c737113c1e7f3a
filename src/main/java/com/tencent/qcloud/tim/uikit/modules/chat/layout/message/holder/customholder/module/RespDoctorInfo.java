/*
 * Observable doctor record used by data-bound layouts. Its fields are public and can be assigned
 * directly, but only the setters call notifyPropertyChanged, so a bound view refreshes only when a
 * value goes through a setter. Each @Bindable getter produces a generated BR id, and the matching
 * setter fires that id. setTenantName also appends an environment suffix taken from the base API
 * URL. The nested StaffRecordRelations follows the same getter and setter pattern for each
 * department entry.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.elbefen.declare.net.NetConst;

import cn.elbefen.core.BR;
import com.tencent.qcloud.tim.uikit.R;

import java.util.List;

public class RespDoctorInfo extends BaseObservable {


    /**
     * Assigning this or any other public field directly skips change notification, so views bound
     * to it keep showing the old value until the matching setter is called.
     */
    public String doctorName;

    public  String id;
    /**
     * 名字
     */
    public String name;
    /**
     * 科室名称
     */
    public String ihStaffSubjectName;
    public String doctorDesc;
    /**
     * 医院名称
     */
    public String orgName;
    /**
     * 职务
     */
    public String skillsTitle1Name;
    /**
     * These private fields can only change through their setters, so every change to them notifies
     * bound views.
     */
    private String infoStatue;
    /**
     * Holds a drawable resource id and starts as the default header image until setDefaultIcon
     * replaces it.
     */
    private int defaultIcon = R.drawable.doctor_header_default;
    private String doctorDesignation;
    private String tenantName;
    /**
     * 头像地址
     */
    public String photo;
    /**
     * 职称
     */
    public String skillsTitle2Name;
    /**
     * 个人简介
     */
    public String infoRemark;
    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    public String infoPhoto = "";
    /**
     * 标签
     */
    public String infoText;
    public String tenantId;
    public String orgId;

    /**
     * 科室列表
     */
    public List<StaffRecordRelations> staffRecordRelations;

    /**
     * Every bindable pair in this class follows the same pattern: the getter is annotated and the
     * setter stores the value and then fires the BR id generated from that getter's property name.
     */
    @Bindable
    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
        notifyPropertyChanged(BR.doctorName);
    }

    @Bindable
    public String getIhStaffSubjectName() {
        return ihStaffSubjectName;
    }

    public void setIhStaffSubjectName(String ihStaffSubjectName) {
        this.ihStaffSubjectName = ihStaffSubjectName;
        notifyPropertyChanged(BR.ihStaffSubjectName);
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
        // Both branches build from the parameter rather than the field, so if a URL contains both
        // markers the second assignment wins with the "test" suffix alone.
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

    /**
     * The list is stored by reference, so adding or removing elements later does not notify bound
     * views; only calling this setter again does.
     */
    public void setStaffRecordRelations(List<StaffRecordRelations> staffRecordRelations) {
        this.staffRecordRelations = staffRecordRelations;
        notifyPropertyChanged(BR.staffRecordRelations);
    }

    /**
     * As a non-static inner class, each instance needs an enclosing RespDoctorInfo to be
     * constructed.
     */
    public class StaffRecordRelations extends BaseObservable {
        public String tenantSubjectName;
        public String id;
        public String tenantId;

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
            // BR ids are generated per property name, so this fires the same id as the outer
            // class's id property.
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
}
