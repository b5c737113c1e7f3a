/*
 * Wraps the returned refusal items; the list starts empty rather than null.
 */
package cn.elbefen.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class RefuseList {
    public List<RefuseItem> resultList = new ArrayList<>();
}
