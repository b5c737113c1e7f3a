package cn.elbefen.sso.model;

/**
 * 发送短信验证码的返回数据。调用方只看返回码, 不读其中的字段。
 */
public class RespSetMessage {
}
