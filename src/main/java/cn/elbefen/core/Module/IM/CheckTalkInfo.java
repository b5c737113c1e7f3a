package cn.elbefen.core.Module.IM;

/**
 * 会话校验的返回结果; 调用方不读取其内容
 */
public class CheckTalkInfo {
}
