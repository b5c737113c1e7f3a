package com.tencent.qcloud.tim.uikit.modules.info;

/**
 * 群视频状态消息：{content{info{doctor, nick, faceUrl, groupId, roomId}}}。
 * doctor 是状态文字（如“已取消”），nick 和 faceUrl 是发起人。
 */
public class GroupVideo {
    public VideoMember content;

    public static class VideoMember {
        public Info info;
    }

    public static class Info {
        public String doctor;
        public String nick;
        public String faceUrl;
        public String groupId;
        public String roomId;
    }
}
