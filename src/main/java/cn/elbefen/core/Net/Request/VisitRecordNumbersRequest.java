/*
 * Holds a patient id and a visit id, both null until a caller assigns them.
 */
package cn.elbefen.core.Net.Request;

public class VisitRecordNumbersRequest {
    public String patientId;
    public String visitId;

}
