package cn.elbefen.core.netmodel.message.request;

/**
 * 查询本计划当前有效的会员，按 offset 和 pageSize 分页
 */
public class SearchPatientRequest {
    public String doctorId;
    public int offset;
    public int pageSize;
    public String planId;
}
