package cn.elbefen.core.Module.mall;

/**
 * 商品是否已收藏的查询结果
 */
public class CollectInfo {
}
