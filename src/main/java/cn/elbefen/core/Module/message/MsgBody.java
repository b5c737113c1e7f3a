package cn.elbefen.core.Module.message;

/**
 * One typed element of a message: the type name string and its content.
 */
public class MsgBody {
    public String MsgType;
    public MsgContent MsgContent;
}
