/*
 * Attachment record with a url, a name and an int size.
 */
package cn.elbefen.core.Module.home.onlineinquiry;

public class ApptImages {
    public String url;
    public String name;
    public int size;
}
