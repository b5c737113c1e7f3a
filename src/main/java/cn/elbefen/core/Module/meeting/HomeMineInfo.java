/*
 * Plain public-field record for one doctor service entry, holding department, service type, status
 * and prescription values. It has no behaviour.
 */
package cn.elbefen.core.Module.meeting;

public class HomeMineInfo {

    public String department;
    public String departmentCode;
    public String doctorId;
    public String doctorName;
    public String id;
    public boolean medicalRecordFlag;
    public int openPrescription;
    public String serviceName;
    public String serviceTypeCode;
    public int status;
    public String title;

}
