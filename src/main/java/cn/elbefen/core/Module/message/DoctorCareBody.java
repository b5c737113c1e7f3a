package cn.elbefen.core.Module.message;

/**
 * One row of a doctor search result. DoctorCardViewModel copies only name, id and docAccountId
 * from it into its selectable DoctorCard rows.
 */
public class DoctorCareBody {
    public String skillsTitle2Code;
    public String ihStaffSubjectName;
    public String tenantId;
    public String mobile;
    public String id;
    public String name;
    public int isOutsideDoctor;
    public String faceUrl;
    public String docAccountId;
    public String skillsTitle1Name;
    public String skillsTitle2Name;
}
