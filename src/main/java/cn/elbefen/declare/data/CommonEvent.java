package cn.elbefen.declare.data;

/**
 * 刷新待接诊列表的通知
 */
public class CommonEvent {
}
