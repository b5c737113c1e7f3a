package cn.elbefen.core.Module.meeting;

/**
 * 会议接口的请求参数
 */
public class MeetingtRequest {
}
