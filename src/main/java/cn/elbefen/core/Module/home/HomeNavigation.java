/*
 * Holds a serializable list of navigation menu items, which starts empty rather than null.
 */
package cn.elbefen.core.Module.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeNavigation implements Serializable {
    public List<HomeNavigationItem> menus = new ArrayList<>();
}
