package cn.elbefen.sysdk.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Activity.OnLineInquiryActivity;
import cn.elbefen.core.HomeSteps;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.core.View.dialog.QuickInquiryDialog;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushShowedResult;

/**
 * Push messages (Tencent XG, a stand-in here): a pass-through message of a patient, broadcast to the
 * receiver, becomes a notification whose tap opens the chat room; a shown quick-inquiry push asks on the current screen,
 * and grabbing its order makes it the doctor's inquiry in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTencentServiceTest {

    /**
     * Push broadcasts are sent, and started activities are read, through this signed-in main
     * screen.
     */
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

    /**
     * Read again on every call, so it reflects changes made by push handling, such as huaweiIcon.
     */
    private UserInfo user() {
        return (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
    }

    /** A push as the push service delivers it: its broadcast to the manifest's receiver. */
    private void push(String content) {
        // setClass makes the broadcast explicit to PushTencentService. Idling the looper lets
        // onReceive run before the test reads any results.
        main.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE).setClass(main, PushTencentService.class)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messageBecomesNotificationThatOpensTheChat() throws Exception {
        // The content is JSON with title, body, group and patient fields. The title and body
        // become the notification's title and text.
        push("{\"title\":\"新消息\",\"body\":\"王建国：医生您好\","
                + "\"groupId\":\"1015GV1015100001\",\"patientId\":\"P1015001\",\"patientName\":\"王建国\"}");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新消息", Shadows.shadowOf(shown).getContentTitle().toString());
        assertEquals("王建国：医生您好", Shadows.shadowOf(shown).getContentText().toString());
        // The notification is posted on channel "001", and huaweiIcon is expected to be 1 after
        // this first message.
        assertEquals("001", shown.getChannelId());
        assertEquals(1, user().huaweiIcon);

        // The content intent is a PendingIntent, so the chat screen it starts is read from the
        // application's shadow rather than main's.
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent chat = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, chat).setup().get();
        assertTrue(AppDriver.shows(room, "王建国"));

        // A push with null content must not post anything, so the count stays at 1.
        push(null);
        assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
    }

    /** The quick-inquiry push of the order waiting in the hospital (BackendStore: 周婷, 夜间心慌): its dialog, filled. */
    private View quickInquiry() throws Exception {
        // The link's type and router query parameters select the quick inquiry and its order. The
        // dialog appears on the current screen, main.
        new PushTencentService().onNotificationShowedResult(main, new XGPushShowedResult("sysdk://push?type=1&router=AR1006"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuickInquiryDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog can open before the order's details arrive from the server, so the test waits
        // for the patient name to show.
        AppDriver.waitFor("order", () -> AppDriver.shows(dialog, "周婷"));
        return dialog;
    }

    @Test
    public void shownQuickInquiryAsksOnTheCurrentScreen() throws Exception {
        View dialog = quickInquiry();
        assertTrue(AppDriver.shows(dialog, "13700000006"));
        assertTrue(AppDriver.shows(dialog, "夜间心慌"));
    }

    /** 抢诊 in the pushed dialog, then 是. */
    private void grab() throws Exception {
        // Grabbing opens a confirm dialog. Its sure button sends the grab, and settle waits for
        // the server's answer.
        quickInquiry().findViewById(R.id.tv_dialog_rob).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_buttom_sure).performClick();
        AppDriver.settle();
    }

    @Test
    public void grabbedQuickInquiryIsTheDoctorsInquiryInProgress() throws Exception {
        ShadowToast.reset();
        grab();
        // No toast after the first grab means it went through.
        assertNull(ShadowToast.getTextOfLatestToast());
        new OnLineInquiryActivity.Builder(main).launch(OnChatModel.QUICKINQUIRY.getNameType());
        OnLineInquiryActivity quick = AppDriver.next(main, OnLineInquiryActivity.class);
        HomeSteps.tap(quick, "问诊中");
        // ViewPager fragments are tagged "android:switcher:<pager id>:<position>", so position 1
        // is the in-progress page chosen by the tap above.
        View inProgress = quick.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_home_page_footer + ":1").getView();
        // The name is matched with the trailing space the row shows.
        View row = HomeSteps.text(inProgress, "周婷 ");
        // Walks up from the name's TextView to its list item, so the status is read from that same
        // row.
        while (row.getId() != R.id.ll_online_look_item) {
            row = (View) row.getParent();
        }
        assertEquals("问诊中", ((TextView) row.findViewById(R.id.tv__online_look_video_inquity_status)).getText().toString());

        grab();
        // Grabbing the same order a second time is refused with this toast.
        assertEquals("该订单已被抢或已失效", ShadowToast.getTextOfLatestToast());
    }
}
