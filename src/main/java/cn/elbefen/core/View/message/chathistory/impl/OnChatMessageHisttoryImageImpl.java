/*
 * Rebuilds image chat history entries for the IM UI from one stored message record. The record's
 * msg JSON is parsed with Gson into a Msg. For each body item with a non-empty ImageInfoArray, the
 * first image's URL and size fill a MessageInfo, which wraps a TIMMessage holding a TIMImageElem
 * on that URL. The sender and timestamp are set through TIMMessageExt, and the logged-in user's
 * account decides the self flag. Items without images are skipped, and an exception ends the loop
 * with no log, so a failure shows only as a shorter list.
 */
package cn.elbefen.core.View.message.chathistory.impl;

import cn.elbefen.core.Module.message.ImageInfoArrayList;
import cn.elbefen.core.Module.message.MessageIM;
import cn.elbefen.core.Module.message.Msg;
import cn.elbefen.core.Module.message.MsgBody;
import cn.elbefen.core.Module.message.MsgContent;
import cn.elbefen.core.View.message.chathistory.service.OnChatMessageHisttory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * OnChatMessageHisttoryImageImpl     图片消息
 */
public class OnChatMessageHisttoryImageImpl implements OnChatMessageHisttory {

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
        // The catch for this try is empty, so errors such as a null From_Account drop this item
        // and every later one without any trace.
        try {
            for (MsgBody mMsgBody : MsgBodyList) {
                MsgContent mMsgContent = mMsgBody.MsgContent;
                if (mMsgContent == null) {
                    continue;
                }
                List<ImageInfoArrayList> mImageInfoArrayList = mMsgContent.ImageInfoArray;
                // A null image array or a null content only skips its own item.
                if (mImageInfoArrayList == null) {
                    continue;
                }
                // An empty array skips the item. When the array holds several images only the
                // first is used, so each body item gives at most one entry.
                if (mImageInfoArrayList.size() != 0) {
                    ImageInfoArrayList mImageInfoArray = mImageInfoArrayList.get(0);
                    MessageInfo info = new MessageInfo();  // 聊天信息

                    TIMImageElem ele = new TIMImageElem();  // 腾讯云的图片信息
                    // The image element and the MessageInfo data path both point at the same URL,
                    // and it is not checked for null.
                    ele.setPath(mImageInfoArray.URL);


                    info.setDataPath(mImageInfoArray.URL);  // 设置路径
                    // A zero width or height is replaced by 480 or 960, so an image reported as
                    // 0x0 is laid out as 480x960 and one reported as 0x300 as 480x300.
                    info.setImgWidth(mImageInfoArray.Width == 0 ? 480 : mImageInfoArray.Width);
                    info.setImgHeight(mImageInfoArray.Height == 0 ? 960 : mImageInfoArray.Height);

                    TIMMessage TIMMsg = new TIMMessage();
                    TIMMessageExt ext = new TIMMessageExt(TIMMsg);
                    // The message sender is the account that sent the message, as also given to
                    // setFromUser.
                    ext.setSender(mMessageIM.fromAccount);
                    // The value from dateToStamp is divided by 1000, e.g. 1500000000000 becomes
                    // 1500000000, matching setMsgTime below.
                    ext.setTimestamp(TimeUtil.dateToStamp(mMessageIM.msgTimestamp) / 1000);// 时间

                    ele.setLevel(0);
                    TIMMsg.addElement(ele); // 添加图片元素

                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // Throws when From_Account or the user info is null, which ends the loop
                    // through the empty catch.
                    info.setSelf(mMsg.From_Account.equals(mUserInfo.docAccountId));// 判断当前是不是自己发的

                    info.setTIMMessage(TIMMsg);
                    info.setMsgTime(TimeUtil.dateToStamp(mMessageIM.msgTimestamp) / 1000);
                    info.setFromUser(mMessageIM.fromAccount);
                    // Unlike the custom parser, which stores the raw JSON, the extra text here is
                    // a fixed image placeholder.
                    info.setExtra("[图片]");
                    info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                    mMessageInfoList.add(info);
                }
            }
        } catch (Exception e) {

        }
        return mMessageInfoList;
    }
}
