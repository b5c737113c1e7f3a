/*
 * Holds the fields for an IM request built from a visit number; each constructor fills fewer of
 * them.
 */
package cn.elbefen.core.Net.Request;

public class CreateImRequest {
    public String visitNumber;
    public int visitType;
    public String orgId;
    /**
     * No constructor sets orderNo, so it stays null until a caller assigns it directly.
     */
    public String orderNo;

    public CreateImRequest(String visitNumber, int visitType, String orgId) {
        this.visitNumber = visitNumber;
        this.visitType = visitType;
        this.orgId = orgId;
    }

    /**
     * orgId stays null here; the one-argument form below also leaves visitType at 0.
     */
    public CreateImRequest(String visitNumber, int visitType) {
        this.visitNumber = visitNumber;
        this.visitType = visitType;
    }

    public CreateImRequest(String visitNumber) {
        this.visitNumber = visitNumber;
    }
}
