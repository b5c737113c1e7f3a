/*
 * Holds one page of order cards, together with the total count across all pages.
 */
package cn.elbefen.core.Module.teletext;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文问诊/我的患者卡片列表 (分页)
 */
public class TeletextCardInfoList {
    public int totalCount;
    public List<TeletextOrderInfo> resultList = new ArrayList<>();
}
