/*
 * One chat line, holding the sender's display name and the message text as public strings.
 */
package cn.elbefen.core.Module.livechat;

/**
 * 直播间的一条聊天: 发送人昵称和内容
 */
public class LiveChat {
    public String fromUserName;
    public String message;
}
