/*
 * Data holder for one task execution entry. It carries the task, plan and template names, a delay
 * count, the planned time, execution status and method, extra JSON text, a read flag and a nested
 * patient record.
 */
package cn.elbefen.core.Module.home;

public class ThcItem {
    public String id;
    public String name;
    public String taskName;
    public String planName;
    public String businessTemplateName;
    public int delayNum;
    public String planExecuteTime;
    public int executeStatus;
    public String executeMethod;
    public String executeExtendJson;
    public boolean is_read;
    public PatientInfo patientInfo;

    /**
     * A non-static inner class, so code that creates it directly needs an enclosing ThcItem
     * instance.
     */
    public class PatientInfo {
        public String id;
        public String name;
        public String mobile;
        public String avatarPic;
        public String sex;
        public String sexName;
        public String birthday;
        public int age;
        public String ageShowText;
        public String remark;
        public String remarkName;
    }
}
