/*
 * Carries an order number with a message, and its toString quotes both values inside a Reject{...}
 * string for logging.
 */
package cn.elbefen.framework.entity;

public class Reject {
    /**
     * orderNo : 12000271
     * message : haha
     */

    public String orderNo;
    public String message;

    @Override
    public String toString() {
        return "Reject{" +
                "orderNo='" + orderNo + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
