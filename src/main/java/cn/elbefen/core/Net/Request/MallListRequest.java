/*
 * Page, size and the search name are all set once in the constructor. For example, page 1 with
 * size 20 asks for the first twenty items.
 */
package cn.elbefen.core.Net.Request;

/**
 * 商品分页列表：page 从 1 开始，name 为搜索的商品名
 */
public class MallListRequest {
    public int page;
    public int size;
    public String name;

    public MallListRequest(int page, int size, String name) {
        this.page = page;
        this.size = size;
        this.name = name;
    }
}
