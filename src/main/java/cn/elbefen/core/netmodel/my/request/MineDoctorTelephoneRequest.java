/*
 * Holds one public String field, which stays null until it is assigned.
 */
package cn.elbefen.core.netmodel.my.request;

/**
 * 查询医生电话是否展示，id 为医生id
 */
public class MineDoctorTelephoneRequest {
    public String id;
}
