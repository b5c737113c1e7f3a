/*
 * Identifies an order and, optionally, a cancellation reason.
 */
package cn.elbefen.core.Net.Request;

public class TeletextRequest {
    public String orderNo = "";
    public String cancelReason = "";

    /**
     * cancelReason stays an empty string with this constructor.
     */
    public TeletextRequest(String orderNo) {
        this.orderNo = orderNo;
    }

    public TeletextRequest(String orderNo, String cancelReason) {
        this.orderNo = orderNo;
        this.cancelReason = cancelReason;
    }
}
