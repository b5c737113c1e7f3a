package cn.elbefen.framework.entity;

/**
 * 发起人脸认证的返回
 */
public class Face {
    public String bizId;    // 认证编号，查询结果时用
    public String url;      // 认证页面地址
}
