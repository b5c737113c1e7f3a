/*
 * A selectable option with a title and a type, selected by default.
 */
package cn.elbefen.core.Module.home;

public class ThcSelect {
    public String titleName;
    public int type;
    public boolean isSelect = true;
}
