package cn.elbefen.sso.net;

/**
 * 获取视频上传签名的请求, 不带参数
 */
public class VideoChatRequest {
}
