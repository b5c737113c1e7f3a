/*
 * Carries mobile, message type and business type as strings for an SMS code request; all three are
 * stored as given, without checks.
 */
package cn.elbefen.sso.model;

/**
 * 发送短信验证码的请求参数。businessType: 2 注册, 5 登录
 */
public class ReqSetMessage {
    public String mobile;
    public String msgType;
    public String businessType;

    public ReqSetMessage(String mobile, String msgType, String businessType) {
        this.mobile = mobile;
        this.msgType = msgType;
        this.businessType = businessType;
    }
}
