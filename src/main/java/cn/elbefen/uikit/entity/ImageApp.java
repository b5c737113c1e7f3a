/*
 * Plain data holder with public name, url, mediaType and size fields and no behavior.
 */
package cn.elbefen.uikit.entity;

public class ImageApp {
    public String name;
    public String url;
    public int mediaType;
    public int size;
}
