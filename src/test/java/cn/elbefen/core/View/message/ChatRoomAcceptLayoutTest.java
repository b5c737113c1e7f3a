/*
 * Opens the chat room for one waiting consult on the test server and checks the accept and refuse
 * paths. Accepting must show the input bar and the conversation, hide the accept bar, and set the
 * server's order status to 3. Refusing must require a chosen reason before the order becomes
 * status 4. If the order was accepted elsewhere first, a later accept tap must leave the room
 * waiting with the button still enabled. Setup and teardown reset the event bus and IM around the
 * server run.
 */
package cn.elbefen.core.View.message;

import static cn.elbefen.core.Activity.ChatRoomActivityTest.openRoom;
import static cn.elbefen.core.Activity.ChatRoomActivityTest.order;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.core.Net.Request.TeletextRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.sysdk.AppDriver;

/** A waiting consult's room offers accept and refuse; the choice reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatRoomAcceptLayoutTest {

    /**
     * Group id of the consult under test. The server-side order is read back through order(GROUP).
     */
    static final String GROUP = "1015GV1015100001";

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
     * All three visibilities are checked together, because a visible accept bar alone would not
     * prove that the input and the conversation are still hidden.
     */
    private static boolean waiting(ChatRoomActivity room) {
        return room.findViewById(R.id.chat_room_accept_layout).getVisibility() == View.VISIBLE
                && room.findViewById(R.id.chat_input_layout).getVisibility() == View.GONE
                && room.findViewById(R.id.ll_chat_room).getVisibility() == View.GONE;
    }

    @Test
    public void acceptOpensTheConversation() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015001", "王建国", "V1015100001");
        waitFor("accept bar", () -> waiting(room));

        room.findViewById(R.id.txt_receive).performClick();
        waitFor("accepted", () -> room.findViewById(R.id.chat_room_accept_layout).getVisibility() == View.GONE
                && room.findViewById(R.id.chat_input_layout).getVisibility() == View.VISIBLE
                && room.findViewById(R.id.ll_chat_room).getVisibility() == View.VISIBLE);
        // 3 is the status the accept path must produce. The third test waits for the same value
        // after a direct accept call.
        assertEquals(3, order(GROUP).status);
    }

    @Test
    public void refuseNeedsAReason() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015001", "王建国", "V1015100001");
        waitFor("accept bar", () -> waiting(room));

        room.findViewById(R.id.txt_refuse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = dialog.findViewById(R.id.lv_chat_refuse);
        // Polled until the adapter holds three reasons, so the confirm tap below runs against a
        // loaded list.
        waitFor("reasons", () -> reasons.getAdapter().getCount() == 3);
        dialog.findViewById(R.id.tv_chat_refuse_sure).performClick();
        // Confirming with no reason checked must only show this toast and keep the dialog open.
        assertEquals("请选择拒诊原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Checks the reason at index 1, the second one, so the next confirm sends a refusal.
        reasons.setItemChecked(1, true);
        dialog.findViewById(R.id.tv_chat_refuse_sure).performClick();
        waitFor("refused", () -> order(GROUP).status == 4);
        assertEquals(View.GONE, room.findViewById(R.id.chat_room_accept_layout).getVisibility());
        // After a refusal, the accept bar and the input bar both stay hidden, unlike after
        // accepting.
        assertEquals(View.GONE, room.findViewById(R.id.chat_input_layout).getVisibility());
    }

    @Test
    public void consultTakenMeanwhileStaysWaiting() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015001", "王建国", "V1015100001");
        waitFor("accept bar", () -> waiting(room));
        // the doctor accepts on another device first
        TeletextNetUtil.receiveTeletext(RuntimeEnvironment.getApplication(), new TeletextRequest(GROUP), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        waitFor("taken", () -> order(GROUP).status == 3);

        room.findViewById(R.id.txt_receive).performClick();
        // The room must show the server's error for an order that is not waiting, keep its waiting
        // layout, and leave the accept button enabled.
        waitFor("refusal", () -> "该订单不是待接诊状态".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(waiting(room));
        assertTrue(room.findViewById(R.id.txt_receive).isEnabled());
    }
}
