/*
 * Holds a total count and the patient rows, with patients starting as an empty list.
 */
package cn.elbefen.core.Module.mine;

import java.util.ArrayList;
import java.util.List;

/**
 * ihc列表封装
 */
public class MineIhcListDetail {
    public int totalCount;
    public List<MineIhcListItem> patients = new ArrayList<MineIhcListItem>();
}
