package cn.elbefen.core.Net.Request;

/**
 * 按编码和就诊id查询病历
 */
public class GetPatientVisitIdRequest {
}
