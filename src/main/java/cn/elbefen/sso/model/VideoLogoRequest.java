package cn.elbefen.sso.model;

/**
 * 获取LOGO及协议配置的请求, 不带参数
 */
public class VideoLogoRequest {
}
