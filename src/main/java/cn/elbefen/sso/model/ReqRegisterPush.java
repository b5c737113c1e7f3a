/*
 * Carries the device type and push client id, both set by the constructor, for push registration
 * or unbinding.
 */
package cn.elbefen.sso.model;

/**
 * 推送注册/解绑的请求参数: 设备类型和推送token
 */
public class ReqRegisterPush {
    public String deviceType;
    public String clientId;

    public ReqRegisterPush(String deviceType, String clientId) {
        this.deviceType = deviceType;
        this.clientId = clientId;
    }
}
