/*
 * Converts one stored history record, whose msg field holds JSON, into UI-kit MessageInfo entries
 * for text messages. Gson parses the JSON into Msg. Each MsgBody that has a non-null MsgContent
 * becomes one MessageInfo wrapping a new TIMMessage with a single text element. Time and sender
 * come from the record itself, while the self flag compares the JSON's From_Account with the
 * logged-in user's account id. Any exception inside the loop is swallowed, so entries built before
 * the failure are kept and the rest are dropped.
 */
package cn.elbefen.core.View.message.chathistory.impl;

import cn.elbefen.core.Module.message.MessageIM;
import cn.elbefen.core.Module.message.Msg;
import cn.elbefen.core.Module.message.MsgBody;
import cn.elbefen.core.Module.message.MsgContent;
import cn.elbefen.core.View.message.chathistory.service.OnChatMessageHisttory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class OnChatMessageHisttoryTextImpl implements OnChatMessageHisttory {


    @Override
    public List<MessageInfo> onChatMessageHistory(MessageIM mMessageIM, ChatInfo mChatInfo) {
        List<MessageInfo> mMessageInfoList = new ArrayList<>();
        // A null or empty msg skips all parsing and returns an empty list, never null; the chat
        // argument is not used by this conversion.
        if(mMessageIM.msg != null && !mMessageIM.msg.equals(""))
        {
            Msg mMsg = new Gson().fromJson(mMessageIM.msg,Msg.class);
            if(mMsg != null)
            {
                List<MsgBody> MsgBodyList= mMsg.MsgBody;
                if(MsgBodyList != null)
                {
                    // If From_Account is null, the equals call below throws NullPointerException
                    // and lands in this catch, so the list then holds only the bodies handled
                    // before that point.
                    try {
                        for(MsgBody mMsgBody : MsgBodyList)
                        {
                            MsgContent mMsgContent = mMsgBody.MsgContent;
                            if(mMsgContent != null)
                            {
                                String  messageTText = mMsgContent.Text;
                                MessageInfo  info  = new MessageInfo ();
                                final TIMMessage TIMMsg = new TIMMessage ();
                                TIMTextElem ele = new TIMTextElem ();
                                ele.setText(messageTText);
                                TIMMsg.addElement(ele);
                                // The extra carries the same raw text that was put into the
                                // element, so both views of the message show identical content.
                                info.setExtra(messageTText);
                                //时间戳
                                info.setMsgTime(TimeUtil.dateToStamp(mMessageIM.msgTimestamp) / 1000);
                                //是否为本人发送
                                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication()
                                        .getLoginService()
                                        .getUserInfo();
                                // The login service is queried for every body, and the flag is
                                // true only when the JSON sender equals the user's docAccountId
                                // exactly.
                                info.setSelf(mMsg.From_Account.equals(mUserInfo.docAccountId));
                                //消息TIM对象
                                info.setTIMMessage(TIMMsg);
                                info.setFromUser(mMessageIM.fromAccount);
                                //消息类型
                                info.setMsgType(0);

                                mMessageInfoList.add(info);
                            }
                        }

                    }catch (Exception e)
                    {

                    }
                }
            }
        }

        // The list may be partial when the loop was cut short by an exception.
        return mMessageInfoList;
    }
}
