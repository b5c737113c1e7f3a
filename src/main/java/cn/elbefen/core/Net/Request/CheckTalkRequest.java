package cn.elbefen.core.Net.Request;

/**
 * 检查会话是否可以聊天的请求
 */
public class CheckTalkRequest {
}
