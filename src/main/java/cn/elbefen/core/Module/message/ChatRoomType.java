package cn.elbefen.core.Module.message;

/**
 * 聊天室功能项 (图标、名称、功能类型、所属聊天类型), 也作为本地数据库表保存用户调整后的位置
 */
public class ChatRoomType {
    public int id;//数据库主键
    public int resources;//图标资源
    public String nameInquiry;//名称
    public String inquiryType;//功能类型
    public String Chattype;//聊天类型
    public int currentPosition;//排列位置
}
