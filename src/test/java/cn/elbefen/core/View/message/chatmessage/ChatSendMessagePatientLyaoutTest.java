/*
 * Sends text from a chat room and checks the backend's record of patient notices. In a group the
 * server knows, each message leads to one notice to the group's patient. In a group the server
 * does not know, the message still reaches IM but no notice follows. Setup and teardown wrap the
 * server's start and stop in the same reset of bus and IM state.
 */
package cn.elbefen.core.View.message.chatmessage;

import static cn.elbefen.core.Activity.ChatRoomActivityTest.openRoom;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import backend.BackendServer;
import backend.ChatCalls;
import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** Each message the doctor sends is announced to the group's patient through the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendMessagePatientLyaoutTest {

    @Before
    public void startServer() throws Exception {
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        ChatRoomActivityTest.freshBusAndIm();
    }

    /**
     * Fills the input and clicks send, so each call sends one message from the room's own
     * controls.
     */
    private static void send(ChatRoomActivity room, String text) {
        ((EditText) room.findViewById(R.id.chat_message_input)).setText(text);
        room.findViewById(R.id.send_btn).performClick();
    }

    @Test
    public void patientIsToldOfEachReply() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom("1015FV1015100002", "P1015002", "李秀英", "V1015100002");
        send(room, "收到，明天上午再量一次。");
        send(room, "记得空腹。");

        // The wait ends once at least two notices are recorded. The set comparison then checks
        // their texts without depending on the order they arrived in.
        waitFor("notices", () -> ChatCalls.noticesTo("P1015002").size() >= 2);
        // each notice goes out on its own request: their order is not fixed
        assertEquals(new HashSet<>(Arrays.asList("收到，明天上午再量一次。", "记得空腹。")),
                new HashSet<>(ChatCalls.noticesTo("P1015002")));
    }

    @Test
    public void groupWithoutAKnownPatientSendsNoNotice() throws Exception {
        AppDriver.signIn();
        // a consult group the server doesn't know: the message goes out, no patient is told
        ChatRoomActivity room = openRoom("1015GV1015199999", "P1015004", "赵敏", "V1015199999");
        send(room, "您好");
        // Waiting for the one IM copy proves the message was sent before the test checks that no
        // notice followed it.
        waitFor("sent", () -> ChatRoomActivityTest.imMessages("1015GV1015199999").size() == 1);
        // An absence cannot be waited for, so pending work gets a fixed window first. The loop
        // runs 20 rounds of draining the main looper and sleeping 25 ms, about half a second,
        // before the empty check.
        for (int i = 0; i < 20; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(ChatCalls.noticesTo("P1015004").isEmpty());
    }
}
