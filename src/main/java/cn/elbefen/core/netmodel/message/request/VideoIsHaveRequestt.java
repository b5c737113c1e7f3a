/*
 * Pairs a group id with a room id, both plain public Strings.
 */
package cn.elbefen.core.netmodel.message.request;

/**
 * 群视频房间是否还在
 */
public class VideoIsHaveRequestt {
    public String groupId;
    public String roomId;
}
