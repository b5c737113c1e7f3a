package cn.elbefen.core.Net.Request;

/**
 * 按患者列表查询预约
 */
public class QueryByPatientsListRequest {
}
