package cn.elbefen.core.Net.Request;

/**
 * 查询就诊记录
 */
public class PatientVisitRecordRequest {
}
