/*
 * Plain holder of eight public string fields for a phone request; each starts null until assigned.
 */
package cn.elbefen.core.netmodel.message.request;

public class MyPhoneRequest {
    public String aNumber;
    public String bNumber;
    public String callInNotifyUrl;
    public String groupId;
    public String phoneBillNotifyUrl;
    public String serialNumber;
    public String tenantId;
    public String userdata;
}
