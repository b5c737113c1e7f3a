/*
 * Holds four lists of follow-up plan rows, each made of IhcItem objects.
 */
package cn.elbefen.core.Module.mine;

import java.util.List;

/**
 * 我的随访列表
 */

public class IhcList {
    public List<IhcItem> planSPLIst;
    public List<IhcItem> planSMList;
    public List<IhcItem> planIHCList;//IHC列表
    public List<IhcItem> resultList;
}
