/*
 * Request body whose setCode array holds one fixed value-set code.
 */
package cn.elbefen.framework.entity;

public class RefuseListRequest {
    public String[] setCode = {"THC_TITAN_CANCEL_REASON"};
}
