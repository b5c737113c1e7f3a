/*
 * A single public id field, which stays null until the caller sets it.
 */
package cn.elbefen.core.netmodel.message.request;

/**
 * 极速问诊详情和抢单
 */
public class QuickDetailRequest {
    public String id;
}
