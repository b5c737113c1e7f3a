package cn.elbefen.core.Module.meeting;

/**
 * 会议接口的返回结果
 */
public class HstMeetingInfo {
}
