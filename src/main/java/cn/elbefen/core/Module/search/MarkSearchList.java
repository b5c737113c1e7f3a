package cn.elbefen.core.Module.search;

/**
 * 标记搜索的返回结果; 调用方不读取其内容
 */
public class MarkSearchList {
}
