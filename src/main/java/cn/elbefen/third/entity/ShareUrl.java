/*
 * Holds a single link field for content shared out of the app.
 */
package cn.elbefen.third.entity;

/**
 * 分享出去的链接
 */
public class ShareUrl {
    public String url;
}
