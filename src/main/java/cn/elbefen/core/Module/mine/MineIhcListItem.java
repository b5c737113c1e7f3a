/*
 * Plain data for one patient row: timing as a long and as text, identity and contact fields, and
 * newFlag.
 */
package cn.elbefen.core.Module.mine;

/**
 * ihc列表项
 */
public class MineIhcListItem {

    public long intervalLast; //时间
    public String intervalLastStr; //时间
    public String patientId;
    public boolean newFlag;
    public String patientName; //姓名
    public String orderId;
    public String avatarPic; //头像
    public String mobile; //手机号

}
