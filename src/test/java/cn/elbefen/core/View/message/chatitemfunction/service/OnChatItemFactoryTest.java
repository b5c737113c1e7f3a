/*
 * Opens one consult's chat room, gets a card message into it by one of three routes, taps the card
 * and checks the screen it starts. A location card is posted on the event bus. A product card is
 * posted, sent to the server and loaded back by reopening the room. A system notice is pushed by
 * the server through the IM. shownInList scrolls the message list to its end and returns the last
 * shown child view with the given id, so each test taps the newest matching card.
 */
package cn.elbefen.core.View.message.chatitemfunction.service;

import static cn.elbefen.core.Activity.ChatRoomActivityTest.openRoom;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.ChatCalls;
import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.core.Activity.MallDetailActivity;
import cn.elbefen.core.Activity.MapActivity;
import cn.elbefen.core.Activity.OnLineInquiryActivity;
import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.Module.IM.LocationMap;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.sysdk.AppDriver;

/** Tapping a card message in the room runs the card's action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class OnChatItemFactoryTest {

    /**
     * Group id of the consult, used both to open the room and to address the server's push.
     */
    static final String GROUP = "1015FV1015100002";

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

    /** The shown view of that id in the room's message list (the list scrolled to its end). */
    static View shownInList(ChatRoomActivity room, int id) throws Exception {
        MessageLayout list = room.findViewById(R.id.chat_message_layout);
        final View[] found = new View[1];
        waitFor("message view", () -> {
            // Scrolling again on every poll keeps messages that arrived since the last poll in
            // view.
            list.scrollToEnd();
            // Cleared on every poll, so a view matched earlier that has since scrolled off or been
            // recycled does not count.
            found[0] = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(id);
                if (v != null && v.isShown()) {
                    // There is no break, so a later child overwrites an earlier match and the
                    // lowest shown match is returned.
                    found[0] = v;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void locationCardOpensTheMap() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        InfoMap place = new InfoMap();
        place.name = "仁济医院东院";
        place.desc = "浦东新区浦建路160号";
        LocationMapContent location = new LocationMapContent();
        location.content = new LocationMap();
        location.content.info = place;
        // The open room turns this event into a location message in its list, which shownInList
        // then finds.
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_MAP_LOCATION", location));

        shownInList(room, R.id.iv_chat_location).performClick();
        Intent map = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // 1 is the model the card must pass. The default of 0 makes a missing extra fail the
        // check.
        assertEquals(1, map.getIntExtra(MapActivity.LOCATION_MAP_MODEL, 0));
        LocationMapContent shown = (LocationMapContent) map.getSerializableExtra(MapActivity.LOCATION_MAP_ADDRESS);
        assertEquals("浦东新区浦建路160号", shown.content.info.desc);
    }

    @Test
    public void productCardOpensItsDetail() throws Exception {
        AppDriver.signIn();
        openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        // a product the doctor recommended comes back as a card in the group's history
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_SEND_RECOMMEND_PRODUCT", new RecommendMallInfo(68.0,
                "SPU1001", 49.0, "家用电子血压计", "spu/1001.png", 59.0, "2026-01-01 00:00:00", "SHOP1015001")));
        // Waiting until the server has recorded the notice to the patient proves the send finished
        // before the room is reopened.
        waitFor("sent", () -> ChatCalls.noticesTo("P1015002").contains("[商品推荐]"));
        // Reopening reloads the group's history, so the card tapped below is the one that came
        // back through the history.
        ChatRoomActivity again = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        shownInList(again, R.id.root).performClick();
        Intent detail = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SPU1001", detail.getStringExtra("DETAIL_ID"));
    }

    @Test
    public void systemNoticeLinkOpensItsScreen() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        // The payload is a system notice with a doctor entry whose url carries video_image=6. The
        // room renders it as a notice view with a link.
        ChatCalls.notifies(GROUP, "{\"type\":\"SYS_NOTICE\",\"show\":1,\"content\":{\"info\":{\"doctor\":{\"title\":\"视频问诊待接诊\","
                + "\"content\":\"您有新的视频问诊\",\"url\":\"everjiankangshceme://inquiry?video_image=6\"}}}}");

        shownInList(room, R.id.sys_notice).performClick();
        Intent link = Shadows.shadowOf(room).getNextStartedActivity();
        // Resolving through the package manager checks which activity the manifest maps the link
        // to, instead of relying on a component set in the intent.
        ResolveInfo screen = room.getPackageManager().resolveActivity(link, 0);
        assertEquals(OnLineInquiryActivity.class.getName(), screen.activityInfo.name);
        // Building the screen from the link shows that its query reaches it: video_image=6 must
        // produce the video inquiry title.
        OnLineInquiryActivity inquiries = Robolectric.buildActivity(OnLineInquiryActivity.class, link).setup().get();
        assertTrue(AppDriver.shows(inquiries, "视频问诊"));
    }
}
