/*
 * Signs in, opens a chat room against the local backend, and waits until the message adapter holds
 * exactly the server's three history records. It then types and sends one text and checks the
 * order and content of the whole list: the history first, in the server's order, then the new
 * message. Setup calls ChatRoomActivityTest.freshBusAndIm before starting the server, and teardown
 * calls it again after stopping the server, so no state from one test carries into the next.
 */
package cn.elbefen.core.View.message.chatmessage;

import static cn.elbefen.core.Activity.ChatRoomActivityTest.openRoom;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** The room shows the server's older chat records of its group, in time order before new messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendMessageHistoryLyaoutTest {

    @Before
    public void startServer() throws Exception {
        // Reset before the server starts, so the room opened below begins from a fresh bus and IM
        // state.
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        // Reset again after the server stops, so the next test class also starts clean.
        ChatRoomActivityTest.freshBusAndIm();
    }

    @Test
    public void serverHistoryComesBeforeNewMessages() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom("1015FV1015100002", "P1015002", "李秀英", "V1015100002");
        MessageListAdapter adapter = (MessageListAdapter) ((MessageLayout) room.findViewById(R.id.chat_message_layout)).getAdapter();
        // The send waits until all three history records are in the adapter. The order asserted
        // below puts the sent text after them.
        waitFor("history", () -> adapter.getDataSource().size() == 3);
        ((EditText) room.findViewById(R.id.chat_message_input)).setText("今天早上量的是多少？");
        room.findViewById(R.id.send_btn).performClick();

        List<String> shown = new ArrayList<>();
        for (MessageInfo info : adapter.getDataSource()) {
            // String.valueOf turns a null extra into the text "null" instead of throwing, so a
            // missing extra shows up as a mismatch in the list comparison.
            shown.add(String.valueOf(info.getExtra()));
        }
        assertEquals(Arrays.asList("医生，最近血压有点高，降压药要不要调整？", "请把最近一周早晚的血压记录发给我。", "[图片]",
                "今天早上量的是多少？"), shown);
        // The first history record is from the other side, and the second is the doctor's own.
        assertFalse(adapter.getDataSource().get(0).isSelf());
        assertTrue(adapter.getDataSource().get(1).isSelf());
        // The third record's extra is "[图片]". Its type is image, and its local data path must end
        // with the server's file name.
        assertEquals(MessageInfo.MSG_TYPE_IMAGE, adapter.getDataSource().get(2).getMsgType());
        assertTrue(adapter.getDataSource().get(2).getDataPath().endsWith("bp-record.jpg"));
    }
}
