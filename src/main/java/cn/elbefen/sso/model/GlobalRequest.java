/*
 * Carries the single key used to look up one global configuration value.
 */
package cn.elbefen.sso.model;

/**
 * 按键查询全局配置的请求参数
 */
public class GlobalRequest {
    public String key;
}
