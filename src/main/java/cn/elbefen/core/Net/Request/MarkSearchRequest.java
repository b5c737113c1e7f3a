package cn.elbefen.core.Net.Request;

/**
 * 患者标记搜索
 */
public class MarkSearchRequest {
}
