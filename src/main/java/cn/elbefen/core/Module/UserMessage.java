package cn.elbefen.core.Module;

/**
 * 群成员信息
 */
public class UserMessage {
    public String userId;//成员ID
    public String nick;//昵称
    public String faceUrl;//头像
    public String userTypeEnum;//成员类型, MEMBER 为患者
}
