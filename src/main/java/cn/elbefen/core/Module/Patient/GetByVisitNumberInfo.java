/*
 * Holds visit details; dateStr, faceUrl and startTimeStr start null, and every other String starts
 * empty.
 */
package cn.elbefen.core.Module.Patient;

public class GetByVisitNumberInfo {
    public String dateStr;
    public String faceUrl;
    public String startTimeStr;
    public String apptType = "";
    public String deptId = "";
    public String deptName = "";
    public String organId = "";
    public String organName = "";
    public String patientId = "";
    public String patientName = "";
}
