/*
 * Pairs a visit number with a visit type for a detail lookup.
 */
package cn.elbefen.core.Net.Request;

public class GetDetailRequest {
    public String visitNumber="";
    public int visitType=0;

    public GetDetailRequest(String visitNumber, int visitType) {
        this.visitNumber = visitNumber;
        this.visitType = visitType;
    }
}
