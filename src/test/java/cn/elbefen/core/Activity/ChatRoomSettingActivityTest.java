/*
 * Drives a chat room's toolbar and its settings grid under Robolectric against a local backend.
 * tapMore opens the settings screen from a room and returns its intent. The test reorders the grid
 * through the drag callback, then checks that the toolbar and a freshly built settings screen both
 * show the new order. Bus and IM state is reset both before the server starts and after it stops,
 * so nothing from one test reaches the next.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.Activity.ChatRoomActivityTest.openRoom;
import static cn.elbefen.core.Activity.ChatRoomActivityTest.toolbarCell;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import cn.elbefen.core.Adapter.AdapterChatRoomSetting;
import cn.elbefen.core.Adapter.ItemDragCallback;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** The room's "more" screen lists all functions; the order dragged there is kept for the toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatRoomSettingActivityTest {

    /**
     * The reset runs before the server starts, so subscriptions or messages left by an earlier
     * test cannot reach this one.
     */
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
     * Reads the label of each of the first count cells by adapter position.
     * findViewHolderForAdapterPosition returns null for a cell that is not laid out, so count must
     * stay within what the grid shows at the configured screen size, or the cast chain throws.
     */
    static List<String> labels(RecyclerView grid, int count) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_chat_room_setting)).getText().toString());
        }
        return names;
    }

    /** Taps the toolbar's last cell (after its four functions), which opens this screen: the screen's intent. */
    public static Intent tapMore(ChatRoomActivity room) throws Exception {
        // Looking up a known toolbar cell first makes sure the toolbar is populated before
        // position 4 is read.
        toolbarCell(room, "完成看诊");
        RecyclerView toolbar = room.findViewById(R.id.chat_room_recylerview);
        // Position 4 is the fifth cell, the one right after the four functions. Under Robolectric
        // the click only queues the started intent, which is then returned to the caller.
        toolbar.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ll_chat_item).performClick();
        return Shadows.shadowOf(room).getNextStartedActivity();
    }

    @Test
    public void draggedOrderIsSavedForTheToolbar() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom("1015FV1015100002", "P1015002", "李秀英", "V1015100002");
        Intent intent = tapMore(room);
        RecyclerView toolbar = room.findViewById(R.id.chat_room_recylerview);
        // The intent carries the room as a serializable ChatInfo, whose id must equal the group id
        // given to openRoom.
        assertEquals("1015FV1015100002", ((ChatInfo) intent.getSerializableExtra(ChatRoomSettingActivity.CHAT_ROOM_GROUP_ID)).getId());
        ActivityController<ChatRoomSettingActivity> settings = Robolectric.buildActivity(ChatRoomSettingActivity.class, intent).setup();
        RecyclerView grid = settings.get().findViewById(R.id.rl_chat_room_settting);
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("视频问诊", "写病历", "开处方", "完成看诊", "快捷回复"), labels(grid, 5));

        // long-press drag of 快捷回复 to the front
        new ItemDragCallback((AdapterChatRoomSetting) grid.getAdapter()).onMove(grid,
                grid.findViewHolderForAdapterPosition(4), grid.findViewHolderForAdapterPosition(0));
        // The order is checked only after the settings screen has gone through pause, stop and
        // destroy, as it would when a user leaves it.
        settings.pause().stop().destroy();

        // The toolbar view was taken before the settings screen opened, and the same view is
        // polled until its first cell shows the moved function.
        waitFor("toolbar in the new order", () -> "快捷回复".contentEquals(((TextView) toolbar
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_chat_room)).getText()));
        // A second screen built from the same intent shows the stored order. Moving position 4 to
        // position 0 shifts the other four one place right, giving [moved, 1st, 2nd, 3rd, 4th].
        ChatRoomSettingActivity again = Robolectric.buildActivity(ChatRoomSettingActivity.class, intent).setup().get();
        RecyclerView saved = again.findViewById(R.id.rl_chat_room_settting);
        assertEquals(Arrays.asList("快捷回复", "视频问诊", "写病历", "开处方", "完成看诊"), labels(saved, 5));
    }
}
