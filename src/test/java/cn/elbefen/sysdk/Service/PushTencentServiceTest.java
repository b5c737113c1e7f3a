package cn.elbefen.sysdk.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.View.dialog.QuickInquiryDialog;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushShowedResult;

/**
 * Push messages (Tencent XG, a stand-in here): a pass-through message of a patient, broadcast to the
 * receiver, becomes a notification whose tap opens the chat room; a shown quick-inquiry push asks on the current screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTencentServiceTest {

    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private UserInfo user() {
        return (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
    }

    /** A push as the push service delivers it: its broadcast to the manifest's receiver. */
    private void push(String content) {
        main.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE).setClass(main, PushTencentService.class)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messageBecomesNotificationThatOpensTheChat() throws Exception {
        push("{\"title\":\"新消息\",\"body\":\"王建国：医生您好\","
                + "\"groupId\":\"1015GV1015100001\",\"patientId\":\"P1015001\",\"patientName\":\"王建国\"}");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新消息", Shadows.shadowOf(shown).getContentTitle().toString());
        assertEquals("王建国：医生您好", Shadows.shadowOf(shown).getContentText().toString());
        assertEquals("001", shown.getChannelId());
        assertEquals(1, user().huaweiIcon);

        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent chat = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, chat).setup().get();
        assertTrue(AppDriver.shows(room, "王建国"));

        push(null);
        assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void shownQuickInquiryAsksOnTheCurrentScreen() throws Exception {
        // the quick inquiry waiting in the hospital (BackendStore: 周婷, 夜间心慌)
        new PushTencentService().onNotificationShowedResult(main, new XGPushShowedResult("sysdk://push?type=1&router=AR1006"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuickInquiryDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.waitFor("order", () -> AppDriver.shows(dialog, "周婷"));
        assertTrue(AppDriver.shows(dialog, "13700000006"));
        assertTrue(AppDriver.shows(dialog, "夜间心慌"));
    }
}
