/*
 * Holds an order id and an integer type, both starting at empty string and 0.
 */
package cn.elbefen.core.Net.Request;

public class MarkCountRequest {
    public String orderId = "";
    public int type = 0;
}
