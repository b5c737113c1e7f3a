/*
 * One public field, name, which stays null until the caller assigns it.
 */
package cn.elbefen.core.netmodel.message.request;

/**
 * 按姓名搜索医生
 */
public class DoctorCareRequest {
    public String name;
}
