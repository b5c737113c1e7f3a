/*
 * Holds one page of recommended or favourite mall items, together with the total count across all
 * pages.
 */
package cn.elbefen.core.Module.mall;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐/收藏商品列表 (分页)
 */
public class RecommendMallInfoList {
    public int totalCount;
    public List<RecommendMallInfo> resultList = new ArrayList<>();
}
