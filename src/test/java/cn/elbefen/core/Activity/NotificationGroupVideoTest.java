/*
 * Opens NotificationGroupVideo directly with a link intent and checks each outcome. A running call
 * asks whether to join, and accepting starts the group video service with the room's credentials.
 * An ended call or a link without groupId finishes with a toast, and declining goes back to the
 * main screen. Setup signs in, then grants storage, camera and audio permissions and the overlay
 * setting before any link is opened.
 */
package cn.elbefen.core.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.dialog.VideoGeoupDialog;
import cn.elbefen.framework.trtc.TRTCGruopVideoService;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * Joining a group video call from a link (?groupId=&roomId=). Nothing in the tree builds such a
 * link: it is opened here as a deep link or a push would open it. The care team IC1015001 has a
 * call in room 880001 that the colleague started.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationGroupVideoTest {

    /**
     * The signed-in main screen; its application's shadow records the started service.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        // Granted on the application, so every screen the test opens sees them.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Draw-over-other-apps is reported as allowed.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private NotificationGroupVideo open(String query) {
        // setClass names the activity outright, so the intent skips intent-filter resolution and
        // only its data URI is read.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sysdk://groupvideo" + query));
        link.setClass(main, NotificationGroupVideo.class);
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(NotificationGroupVideo.class, link).setup().get();
    }

    @Test
    public void linkJoinsTheRunningCall() throws Exception {
        open("?groupId=IC1015001&roomId=880001");
        // Waits for the join question, which appears once the room's status has come back.
        AppDriver.waitFor("question", () -> ShadowDialog.getLatestDialog() instanceof VideoGeoupDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.shows(ask.getWindow().getDecorView(), "是否进行视频问诊"));

        // The confirm button accepts the call.
        ask.findViewById(R.id.tv_delete_buttom_sure).performClick();
        // The service is started on the application, so its shadow, not the screen's, holds the
        // intent.
        AppDriver.waitFor("call", () -> Shadows.shadowOf(main.getApplication()).peekNextStartedService() != null);
        Intent call = Shadows.shadowOf(main.getApplication()).getNextStartedService();
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        assertEquals(TRTCGruopVideoService.class.getName(), call.getComponent().getClassName());
        assertEquals("880001", call.getStringExtra("KEY_SDK_SY_USER_ROOMID"));
        assertEquals(user.liveSig, call.getStringExtra("KEY_SDK_SY_USER_LIVESIG"));
        // Joining also stores the room id and a nickname map on the signed-in user.
        assertEquals("880001", user.mRoomID);
        assertEquals("李医生", user.nickNameMap.get("DA100002"));
        assertTrue(!ask.isShowing());
    }

    @Test
    public void endedCallsAndBadLinks() throws Exception {
        // Room 880002 is served as already ended.
        NotificationGroupVideo ended = open("?groupId=IC1015001&roomId=880002");
        AppDriver.waitFor("refusal", () -> ended.isFinishing());
        assertEquals("当前群视频已经结束", ShadowToast.getTextOfLatestToast());

        // A link with no groupId finishes during setup itself, with no wait.
        assertTrue(open("?roomId=880001").isFinishing());
        assertEquals("群ID不能为空", ShadowToast.getTextOfLatestToast());

        NotificationGroupVideo declined = open("?groupId=IC1015001&roomId=880001");
        AppDriver.waitFor("question", () -> ShadowDialog.getLatestDialog() instanceof VideoGeoupDialog);
        // The cancel button declines the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_buttom_cancle).performClick();
        AppDriver.waitFor("main screen", () -> Shadows.shadowOf(declined).peekNextStartedActivity() != null);
        // Declining starts the main screen and finishes the link's screen.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(declined).getNextStartedActivity().getComponent().getClassName());
        assertTrue(declined.isFinishing());
    }
}
