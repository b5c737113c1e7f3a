/*
 * Serializable navigation menu entry, tied to its parent entry through parentId; the
 * serialVersionUID is fixed.
 */
package cn.elbefen.core.Module.home;

import java.io.Serializable;

public class HomeNavigationItem implements Serializable {

    private static final long serialVersionUID = -2083503801443301445L;

    public String parentId;
    public String menuId;
    public String name;
    public int resid;
}
