/*
 * One page of ThcItem results with a total count. The list starts empty, not null.
 */
package cn.elbefen.core.Module.home;

import java.util.ArrayList;
import java.util.List;

public class ThcList {
    public int totalCount;
    public List<ThcItem> resultList = new ArrayList<>();
}
