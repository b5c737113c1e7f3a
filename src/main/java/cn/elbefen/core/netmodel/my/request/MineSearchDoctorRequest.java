/*
 * A single public name field, null until the caller assigns one.
 */
package cn.elbefen.core.netmodel.my.request;

/**
 * 电话簿按姓名搜索医生
 */
public class MineSearchDoctorRequest {
    public String name;
}
