/*
 * Carries one appointment record for a multi-type adapter list. The record covers patient,
 * department, organization, timing, state, staff and attachment data. getItemType returns a
 * constant, so every instance shares one view type.
 */
package cn.elbefen.core.Module.home.onlineinquiry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类用途：视频 图文 会诊 列表
 */
public class VideoInquiry implements MultiItemEntity {
    public String apptType;
    public int visitType;
    public String isSceneAppoint;
    public String deptId;
    public String patientName;
    public String isPlus;
    public String serviceId;
    public int appointmentState;
    public String appointmentStateDesc;
    public String date;
    public String startTime;
    public String endTime;
    public String patientId;
    public String patientMobile;
    public String organName;
    public String organId;
    public String serviceName;
    public String symptom;
    public String deptName;
    /**
     * receptionTime, arrivalTime and visitEndTime are boxed Long, so they stay null when not set.
     * Code that unboxes them must check for null first; the int fields default to 0 instead.
     */
    public Long receptionTime;
    public String visitNumber;
    public String appointmentApply;
    public String faceUrl;
    public String id;
    public Long arrivalTime;
    public Long visitEndTime;
    public String doctorName;
    /**
     * Starts as an empty list, so iterating it is safe when no images were assigned.
     */
    public List<ApptImages> apptImages = new ArrayList<>();
    public String patientAgeShowText;
    public String patientBirthdate;
    public String patientRemark;
    public String patientRemark2;
    public String patientSex;
    public DoctorDetail staffInfo;
    public String startTimeStr;
    public String dateStr;
    public String apptNumber;
    public int subsequentVisit;
    public String paymentDeadline;
    public String isAppointResource;
    public String Birthdate;

    /**
     * Always 0, so a multi-type adapter maps every row to the same layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
