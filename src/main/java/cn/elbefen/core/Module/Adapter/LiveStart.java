package cn.elbefen.core.Module.Adapter;

/**
 * 开始/结束直播的返回结果; 调用方只判断是否成功, 不读取其内容
 */
public class LiveStart {
}
