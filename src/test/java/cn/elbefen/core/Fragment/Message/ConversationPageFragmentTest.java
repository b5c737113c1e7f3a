/*
 * Tests the Message tab's conversation list against the local backend and IM: a patient's message
 * makes a row with an unread count and a tab badge, and a row opens the chat room of its consult.
 * patientWrites sends a message into a group, optionally joining the doctor to it first, and
 * messageList opens the tab and returns its list view. Event bus and IM state are reset on both
 * sides of each test. The tests cover which groups are listed, how a row names its patient, and
 * how the web page opens a room through the event bus.
 */
package cn.elbefen.core.Fragment.Message;

import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import backend.BackendServer;
import backend.ChatCalls;
import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Activity.ChatRoomSettingActivity;
import cn.elbefen.core.Activity.ChatRoomSettingActivityTest;
import cn.elbefen.core.Activity.ActivityIhcTeamTest;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.NotifyEventContentObject;
import cn.elbefen.sysdk.AppDriver;

/**
 * The Message tab lists the IM's consult groups of the doctor's tenant; a row opens the chat room
 * of its consult.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationPageFragmentTest {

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
     * A patient writes into a group: the IM carries it to the doctor's IM (when the doctor is in the
     * group: the doctor of a consult is, and the doctor joins the group when doctorJoins) and the
     * server keeps it in the group's history.
     */
    public static void patientWrites(String groupId, String patientId, String text, boolean doctorJoins) {
        // Joining runs before the write, so the doctor's IM is in the group when the message is
        // sent.
        if (doctorJoins) {
            // The join uses an empty reason; a failed join throws an AssertionError and fails the
            // test.
            TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    throw new AssertionError(desc);
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        // The backend carries the message to members' IM and keeps it in the group's history.
        ChatCalls.writes(groupId, patientId, text);
    }

    private static ListView messageList(Activity main) throws Exception {
        // The list exists only once the message tab is selected, so the tab is clicked first and
        // the test waits until it is shown.
        main.findViewById(R.id.fm_message).performClick();
        View layout = main.findViewById(R.id.mMessageListLayout);
        waitFor("message list", layout::isShown);
        // The ListView is the first child of the layout's first child.
        return (ListView) ((ViewGroup) ((ViewGroup) layout).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void patientMessageIsListedCountedAndReadInItsChatRoom() throws Exception {
        Activity main = AppDriver.signIn();
        ListView list = messageList(main);
        // a message in a group the doctor is not in counts for no badge
        patientWrites("1015FV1015100099", "P1015001", "没有医生在的群", false);
        patientWrites("1015GV1015100001", "P1015001", "医生您好，我头晕三天了", true);

        // the shown list and the tab's badge take the doctor's new message
        waitFor("row", () -> shows(list, "医生您好，我头晕三天了"));
        View row = list.getChildAt(0);
        // The row shows the consult's kind, 图文问诊, and its unread count 1.
        assertTrue(shows(row, "图文问诊"));
        assertTrue(shows(row, "1"));
        TextView badge = main.findViewById(R.id.message_point);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The tab badge counts only the message in the joined group, so it reads 1, not 2.
        assertEquals("1", badge.getText().toString());

        row.performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The row opens the chat room through the application, so the test polls the application's
        // start queue.
        waitFor("chat room", () -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        ChatInfo chat = (ChatInfo) intent.getSerializableExtra("ChatInfo");
        assertEquals("1015GV1015100001", chat.getId());
        assertEquals("王建国", chat.getChatName());
        // The ChatInfo extra carries the group id, the patient's name and the consult's visit
        // number.
        assertEquals("V1015100001", chat.getVisitNumber());

        // reading the room clears the badge
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        waitFor("message read", () -> shows(room.getWindow().getDecorView(), "医生您好，我头晕三天了"));
        // Showing the message in the room marks it read, and the tab badge then hides.
        waitFor("badge cleared", () -> badge.getVisibility() == View.GONE);
    }

    /**
     * The fixed screen size gives the room's settings grid enough height to bind item 12.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void rowNamesThePatientAndItsRoomHandsTheNameOn() throws Exception {
        Activity main = AppDriver.signIn();
        ListView list = messageList(main);
        // The doctor does not join here; the row still appears because the doctor of a consult is
        // already in its group.
        patientWrites("1015FV1015100002", "P1015002", "医生，药快吃完了", false);

        // the row's name is the patient's, from the IM's profile of the group's other member
        waitFor("row", () -> shows(list, "医生，药快吃完了"));
        assertTrue(shows(list.getChildAt(0), "李秀英"));
        list.getChildAt(0).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        waitFor("chat room", () -> app.peekNextStartedActivity() != null);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, app.getNextStartedActivity()).setup().get();
        // 复诊提醒 is on the room's settings screen (the toolbar's last cell opens it)
        ChatRoomSettingActivity settings = Robolectric.buildActivity(ChatRoomSettingActivity.class,
                ChatRoomSettingActivityTest.tapMore(room)).setup().get();
        RecyclerView grid = settings.findViewById(R.id.rl_chat_room_settting);
        // Item 12 of the settings grid is 复诊提醒, and its click target is the ll_chat_room_Setting
        // view inside the item.
        grid.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.ll_chat_room_Setting).performClick();
        waitFor("reminders page", () -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        String router = Shadows.shadowOf(settings).getNextStartedActivity().getStringExtra("router");
        // The reminders page gets the patient id, tenant and the patient's name from the row in
        // its router query.
        assertTrue(router, router.contains("patientId=P1015002&tenantId=1015&patientName=李秀英&"));
    }

    @Test
    public void planGroupRowOpensItsRoom() throws Exception {
        Activity main = AppDriver.signIn();
        // The message is written before the list is opened, so the row must come from loading
        // existing conversations.
        patientWrites(ActivityIhcTeamTest.TEAM_GROUP, "P1015001", "今天的血压是135/85", true);

        ListView list = messageList(main);
        waitFor("row", () -> shows(list, "今天的血压是135/85"));
        list.getChildAt(0).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        waitFor("chat room", () -> app.peekNextStartedActivity() != null);
        ChatInfo chat = (ChatInfo) app.getNextStartedActivity().getSerializableExtra("ChatInfo");
        assertEquals(ActivityIhcTeamTest.TEAM_GROUP, chat.getId());
        assertEquals("高血压随访计划-王建国", chat.getChatName());
        assertEquals("P1015001", chat.getPatientId());
        // A plan group's room gets the plan and patient as its name, plus the patient and team
        // ids.
        assertEquals("TEAM1015001", chat.getTeamId());
    }

    @Test
    public void otherTenantsLoneGroupsAndDeletedGroupsAreNotListed() throws Exception {
        Activity main = AppDriver.signIn();
        patientWrites("1015GV1015100008", "P1015003", "明天复诊需要空腹吗？", true);
        // This group belongs to another tenant and must not be listed even though the doctor
        // joined it.
        patientWrites("1020GV1020100001", "P1020001", "康华医院的问诊", true);
        patientWrites("1015FV1015100099", "P1015001", "没有医生在的群", false);

        ListView list = messageList(main);
        waitFor("row", () -> list.getChildCount() > 0);
        assertTrue(shows(list, "明天复诊需要空腹吗？"));
        assertFalse(shows(list, "康华医院的问诊"));
        assertFalse(shows(list, "没有医生在的群"));

        // a dismissed group leaves the list
        TIMGroupManager.getInstance().deleteGroupAsServer("1015GV1015100008");
        waitFor("row removed", () -> !shows(list, "明天复诊需要空腹吗？"));
    }

    @Test
    public void webPageOpensAnExistingConsultRoom() throws Exception {
        Activity main = AppDriver.signIn();
        // The list is opened first so the tab is on screen, although only the started intent is
        // checked.
        messageList(main);
        // WebViewBusiness posts this for the page's SceneInterrogation route
        String params = "{\"router\":\"SceneInterrogation\",\"param\":{\"memberId\":\"P1015002\","
                + "\"memberName\":\"李秀英\",\"orderNo\":\"1015FV1015100002\",\"openType\":\"2\"}}";
        // The event carries the main activity and the route's JSON; orderNo becomes the room id
        // and memberId and memberName its patient.
        EventBus.getDefault().post(new NotifyEvent("MSG_OPEN_CHAR_ROOM_ACTIVITY", new NotifyEventContentObject(main, params)));

        // The intent is read at once, so the event handling has already started the room before
        // post returns.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        ChatInfo chat = (ChatInfo) intent.getSerializableExtra("ChatInfo");
        assertEquals("1015FV1015100002", chat.getId());
        assertEquals("P1015002", chat.getPatientId());
        assertEquals("李秀英", chat.getChatName());
    }
}
