/*
 * Three public String fields, each one null until the caller fills it.
 */
package cn.elbefen.core.netmodel.message.request;

/**
 * 向患者推荐医生名片
 */
public class SendDoctorCardRequest {
    public String groupId;
    public String toAccount;
    public String doctorId;
}
