package cn.elbefen.declare.data;

/**
 * 重新显示视频悬浮框的通知
 */
public class ShowAgainEvent {
}
