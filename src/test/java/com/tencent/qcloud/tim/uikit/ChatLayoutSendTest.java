/*
 * Drives one text message through a ChatLayout under Robolectric and checks it in two places: the
 * IM conversation and the message list. The test initialises TUIKit, logs in, builds the layout
 * inside an activity, binds it to a group chat, sends, drains the main looper, and then reads the
 * conversation back by the same type and id. Each callback writes into a local holder that is
 * asserted right after the call. The test therefore relies on login and getMessage calling back
 * before they return.
 */
package com.tencent.qcloud.tim.uikit;

import android.app.Activity;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A text sent through ChatLayout is stored in the IM conversation of the chat and shown in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLayoutSendTest {

    @Test
    public void sentTextIsReadBackFromConversation() {
        // Initialises the kit first, because the login and the conversation lookup below both go
        // through it.
        TUIKit.init(RuntimeEnvironment.getApplication(), 1400000001, new TUIKitConfigs());
        // A one-element array, because the anonymous callback can only write to effectively final
        // locals.
        final boolean[] loggedIn = {false};
        TUIKit.login("doctor_1", "sig", new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        // Passes only if login called onSuccess before returning; an onError call leaves the flag
        // false and the test fails here.
        assertTrue(loggedIn[0]);

        // setup() takes the activity through create, start and resume, so the layout is attached
        // to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLayout chatLayout = new ChatLayout(activity);
        activity.setContentView(chatLayout);
        chatLayout.initDefault();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("1015G_send_test");
        chatInfo.setType(TIMConversationType.Group);
        chatInfo.setChatName("张三");
        // The id and type set here are the ones the read-back below asks for; the chat name plays
        // no part in the checks.
        chatLayout.setChatInfo(chatInfo);

        chatLayout.sendMessage(MessageInfoUtil.buildTextMessage("您好，请描述一下症状"), false);
        // Runs the tasks that the send posted to the main looper, so the list has been updated
        // before its count is checked.
        shadowOf(activity.getMainLooper()).idle();

        final List<TIMMessage> stored = new ArrayList<>();
        // Asks for up to 10 messages, passing null as the last message. The callback must again
        // have filled stored before the assertions run.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "1015G_send_test")
                .getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        stored.addAll(messages);
                    }
                });
        // A count of 1 also means nothing else was in the conversation besides the message just
        // sent.
        assertEquals(1, stored.size());
        assertEquals("doctor_1", stored.get(0).getSender());
        // The first element is cast to TIMTextElem, so the message must have been stored as a text
        // element.
        assertEquals("您好，请描述一下症状", ((TIMTextElem) stored.get(0).getElement(0)).getText());
        // The list shows its header and the sent message.
        assertEquals(2, chatLayout.getMessageLayout().getAdapter().getItemCount());
    }
}
