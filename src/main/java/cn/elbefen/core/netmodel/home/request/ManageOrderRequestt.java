/*
 * overAcceptTime is kept as a String; type defaults to 0 until set.
 */
package cn.elbefen.core.netmodel.home.request;

/**
 * 督导订单管理：超时未接诊的分钟数（按输入的文字发送）和订单类型
 */
public class ManageOrderRequestt {
    public String overAcceptTime;
    public int type;
}
