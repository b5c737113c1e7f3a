package cn.elbefen.core.Module.preConsultation;

/**
 * 预问诊问卷: id 为问卷模板ID, questionId 为问卷ID, name 为问卷名称
 */
public class PreConsultationInfo {
    public String id;
    public String questionId;
    public String name;
}
