/*
 * Holds the intermediate number returned when a privacy number is bound.
 */
package cn.elbefen.sso.model;

/**
 * 隐私号绑定结果: 拨打时使用的中间号
 */
public class Myphone {
    public String xNumber;
}
