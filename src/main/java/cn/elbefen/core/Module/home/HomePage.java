/*
 * Plain data holder for a home tile with a resid, title text, title type and a count.
 */
package cn.elbefen.core.Module.home;

public class HomePage {
    public int resid;
    public String titleName;
    public int titleType;
    public int numberCount;
}
