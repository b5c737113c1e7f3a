package cn.elbefen.declare.api;

/**
 * 基础配置：音视频的 SDKAppID 和 IM 初始化
 */
public interface iBaseConfigureInfo {

    int getTrtcSdkAppId();

    void initIm();
}
