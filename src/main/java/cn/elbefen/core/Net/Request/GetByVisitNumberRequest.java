/*
 * Carries the one visit number to look up, set when the request is built.
 */
package cn.elbefen.core.Net.Request;

/**
 * 按就诊号查询预约
 */
public class GetByVisitNumberRequest {
    public String visitNumber;

    public GetByVisitNumberRequest(String visitNumber) {
        this.visitNumber = visitNumber;
    }
}
