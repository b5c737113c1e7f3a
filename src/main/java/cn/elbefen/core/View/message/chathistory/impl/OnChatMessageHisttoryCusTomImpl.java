/*
 * Rebuilds custom-type chat history entries for the IM UI from one stored message record. The
 * record's msg JSON is parsed with Gson into a Msg. Each body item whose content has a Data JSON
 * string becomes a MessageInfo that carries a new TIMMessage with a custom element holding that
 * string. The sender, id and time come from the record, and whether the entry is the user's own
 * comes from comparing it with the logged-in user's account. Items with missing parts are skipped,
 * and any failure inside the loop ends it silently, returning what was built so far.
 */
package cn.elbefen.core.View.message.chathistory.impl;

import cn.elbefen.core.Module.message.MessageIM;
import cn.elbefen.core.Module.message.Msg;
import cn.elbefen.core.Module.message.MsgBody;
import cn.elbefen.core.Module.message.MsgContent;
import cn.elbefen.core.Module.message.MsgData;
import cn.elbefen.core.View.message.chathistory.service.OnChatMessageHisttory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * OnChatMessageHisttoryCusTomImpl     自定义消息
 */
public class OnChatMessageHisttoryCusTomImpl implements OnChatMessageHisttory {

    /**
     * The chat info argument is not read; everything comes from the stored record and the login
     * service.
     */
    @Override
    public List<MessageInfo> onChatMessageHistory(MessageIM mMessageIM, ChatInfo mChatInfo) {

        List<MessageInfo> mMessageInfoList = new ArrayList<>();

        // A missing or empty msg gives an empty list, not null.
        if (mMessageIM.msg == null || mMessageIM.msg.equals("")) {
            return mMessageInfoList;
        }

        // This parse is outside the try below, so malformed JSON throws to the caller instead of
        // giving an empty list.
        Msg mMsg = new Gson().fromJson(mMessageIM.msg, Msg.class);
        if (mMsg == null) {
            return mMessageInfoList;
        }
        List<MsgBody> MsgBodyList = mMsg.MsgBody;
        if (MsgBodyList == null) {
            return mMessageInfoList;
        }
        try {
            for (MsgBody mMsgBody : MsgBodyList) {
                MsgContent mMsgContent = mMsgBody.MsgContent;
                if (mMsgContent == null) {
                    continue;
                }
                String JSonData = mMsgContent.Data;
                if (JSonData == null) {
                    continue;
                }
                // A Data string that does not parse as MsgData throws, and the catch below ends
                // the loop, while a null parse result only skips this item.
                MsgData mMsgData = new Gson().fromJson(JSonData, MsgData.class);
                if (mMsgData == null) {
                    continue;
                }
                MessageInfo mMessageInfo = new MessageInfo();  // 聊天信息
                // This is a substring test on the raw JSON, so a payload that contains
                // IHC_RECIPE_START anywhere, as a key or as a value, is dropped.
                if (!JSonData.contains("IHC_RECIPE_START")) {// 开始计划不显示
                    TIMMessage TIMMsg = new TIMMessage();   // 腾讯云的sdk资料
                    // The value from dateToStamp is divided by 1000 before it is set, e.g.
                    // 1500000000000 becomes 1500000000; setMsgTime below uses the same value.
                    TIMMsg.setTimestamp(TimeUtil.dateToStamp(mMessageIM.msgTimestamp) / 1000);// 时间

                    TIMMsg.setSender(mMessageIM.fromAccount);  // 设置发送者

                    TIMCustomElem ele = new TIMCustomElem();
                    // The raw JSON payload is stored as-is, so {"a":1} is stored as {"a":1}.
                    ele.setData(JSonData.getBytes());

                    TIMMsg.addElement(ele); // 添加自定义元素

                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // A null From_Account or null user info throws here, and the catch below then
                    // drops this item and all later ones.
                    mMessageInfo.setSelf(mMsg.From_Account.equals(mUserInfo.docAccountId));// 判断当前是不是自己发的
                    mMessageInfo.setId(mMessageIM.id);
                    mMessageInfo.setFromUser(mMessageIM.fromAccount);
                    mMessageInfo.setExtra(JSonData);
                    mMessageInfo.setMsgTime(TimeUtil.dateToStamp(mMessageIM.msgTimestamp) / 1000);
                    // Only bodies whose MsgType contains "Custom" get the custom type; the others
                    // keep MessageInfo's default type but are still added.
                    if (mMsgBody.MsgType != null && mMsgBody.MsgType.contains("Custom")) {
                        mMessageInfo.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                    }
                    mMessageInfo.setTIMMessage(TIMMsg);
                    mMessageInfoList.add(mMessageInfo);
                }
            }
        } catch (Exception e) {

        }
        return mMessageInfoList;
    }
}
