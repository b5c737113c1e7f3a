package cn.elbefen.core.Module.message;

/**
 * Nested info of a message content: patient details, a user string and the question text.
 */
public class Msginfo {

    /**
     * user : {"patientInfo":{"temporary":true,"age":56,"birthday":"","sex":0}}
     * question :
     */

    public PatientInfo patientInfo;
    public String user;
    public String question;
}
