/*
 * Both values are set once in the constructor and sent as given.
 */
package cn.elbefen.core.Net.Request;

/**
 * 查询问卷作答次数：问卷（预问诊模板里的 questionId）和就诊号
 */
public class AnswerNumRequest {
    public String surveyId;
    public String visitNumber;

    public AnswerNumRequest(String surveyId, String visitNumber) {
        this.surveyId = surveyId;
        this.visitNumber = visitNumber;
    }
}
