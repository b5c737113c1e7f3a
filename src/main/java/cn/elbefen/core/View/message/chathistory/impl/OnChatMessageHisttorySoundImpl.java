/*
 * Rebuilds voice chat history entries for the IM UI from one stored message record. Each body item
 * with non-null content becomes one MessageInfo. Its data path is the content's Url, and it wraps
 * a TIMMessage whose TIMSoundElem uses that Url as its path and Second as its duration. The sender
 * and timestamp are set through TIMMessageExt. Unlike the image and custom parsers, items are
 * filtered only on null content, and the self check accepts null user info or a null sender.
 */
package cn.elbefen.core.View.message.chathistory.impl;

import android.util.Log;

import cn.elbefen.core.Module.message.MessageIM;
import cn.elbefen.core.Module.message.Msg;
import cn.elbefen.core.Module.message.MsgBody;
import cn.elbefen.core.Module.message.MsgContent;
import cn.elbefen.core.View.message.chathistory.service.OnChatMessageHisttory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * OnChatMessageHisttorySoundImpl     语音消息
 */
public class OnChatMessageHisttorySoundImpl implements OnChatMessageHisttory {

    @Override
    public List<MessageInfo> onChatMessageHistory(MessageIM mMessageIM, ChatInfo mChatInfo) {

        List<MessageInfo> mMessageInfoList = new ArrayList<>();

        // A missing or empty msg gives an empty list; malformed JSON at the parse below is outside
        // the try and throws to the caller.
        if (mMessageIM.msg == null || mMessageIM.msg.equals("")) {
            return mMessageInfoList;
        }

        Msg mMsg = new Gson().fromJson(mMessageIM.msg, Msg.class);
        if (mMsg == null) {
            return mMessageInfoList;
        }
        List<MsgBody> MsgBodyList = mMsg.MsgBody;
        if (MsgBodyList == null) {
            return mMessageInfoList;
        }
        // Any exception in the loop ends it and is logged, and the entries built so far are returned.
        try {
            for (MsgBody mMsgBody : MsgBodyList) {
                MsgContent mMsgContent = mMsgBody.MsgContent;
                if (mMsgContent == null) {
                    continue;
                }
                MessageInfo info = new MessageInfo();  // 聊天信息

                // Url is not checked, so an item without one is still listed, with a null path on
                // both the entry and the sound element.
                info.setDataPath(mMsgContent.Url);  // 设置路径

                TIMMessage TIMMsg = new TIMMessage();
                TIMMessageExt ext = new TIMMessageExt(TIMMsg);
                // The message sender is the account that sent the message, as also given to
                // setFromUser.
                ext.setSender(mMessageIM.fromAccount);
                // The value from dateToStamp is divided by 1000, e.g. 1500000000000 becomes
                // 1500000000, as in setMsgTime below.
                ext.setTimestamp(TimeUtil.dateToStamp(mMessageIM.msgTimestamp) / 1000);// 时间

                TIMSoundElem ele = new TIMSoundElem();

                // Second is passed to the element unchanged, with no unit conversion.
                ele.setDuration(mMsgContent.Second);

                ele.setPath(mMsgContent.Url);
                TIMMsg.addElement(ele); // 添加语音元素

                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                // A null user info or null From_Account gives false instead of throwing, so such
                // items are still listed, shown as sent by the other side.
                info.setSelf(mUserInfo != null && mMsg.From_Account != null && mMsg.From_Account.equals(mUserInfo.docAccountId));// 判断当前是不是自己发的
                info.setTIMMessage(TIMMsg);
                info.setExtra("[语音]");

                info.setMsgTime(TimeUtil.dateToStamp(mMessageIM.msgTimestamp) / 1000);
                info.setFromUser(mMessageIM.fromAccount);
                info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
                mMessageInfoList.add(info);
                // Logs every built entry at debug level, once per item.
                Log.d("当前点击的音频1", "" + info);
            }
        } catch (Exception e) {
            Log.e("OnChatMessageHisttorySoundImpl", "onChatMessageHistory", e);
        }
        return mMessageInfoList;
    }
}
