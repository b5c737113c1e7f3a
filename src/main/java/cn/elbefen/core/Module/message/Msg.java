package cn.elbefen.core.Module.message;

import java.util.List;

/**
 * Tencent IM conversation message, extended with its list of message bodies and the sender
 * account.
 */
public class Msg extends com.tencent.imsdk.conversation.Msg {

    public List<MsgBody> MsgBody;
    public String From_Account;
}
