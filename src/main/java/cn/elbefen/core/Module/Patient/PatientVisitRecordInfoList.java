package cn.elbefen.core.Module.Patient;

/**
 * 患者就诊记录的返回结果; 调用方不读取其内容
 */
public class PatientVisitRecordInfoList {
}
