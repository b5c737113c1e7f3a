/*
 * Rings the signed-in doctor with a group video call placed on the test server, then checks how
 * answering works in the incoming-call dialog. Setup clears the event bus and IM, starts the
 * server, signs in, and grants storage, camera and microphone permissions. That leaves the overlay
 * permission as the only thing that decides what an answer tap does. The test taps answer twice.
 * Without overlay permission nothing may start. With it, the group video service must start for
 * the room the server returned, and the login's user info must change.
 */
package cn.elbefen.core.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.trtc.TRTCGruopVideoService;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * The incoming group call prompt (TRTCGroupCallIn in GroupVideoDialog): the colleague 李静 starts a
 * group call in the care team's group IC1015001 and the server rings the doctor through the IM.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVideoDialogTest {

    /**
     * Set in signIn before each test. Its application is where Robolectric records started
     * services.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
        main = AppDriver.signIn();
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        ChatRoomActivityTest.freshBusAndIm();
    }

    @Test
    public void colleaguesCallRingsAndAnsweringNeedsTheOverlayAndJoinsIt() throws Exception {
        // groupCallBy returns the room id the server created, and the service intent must carry
        // that same id.
        String roomId = FrameCalls.groupCallBy("DA100002", "IC1015001", "DA100001");
        AppDriver.waitFor("prompt", () -> ShadowDialog.getLatestDialog() instanceof GroupVideoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.shows(dialog.getWindow().getDecorView(), "李静"));
        assertTrue(AppDriver.shows(dialog.getWindow().getDecorView(), "正在进行群视频"));

        // Without overlay permission, the answer tap must leave the dialog showing and start no
        // service.
        ShadowSettings.setCanDrawOverlays(false);
        dialog.findViewById(R.id.iv_video_group_call_in).performClick();
        assertTrue(dialog.isShowing());
        assertNull(Shadows.shadowOf(main.getApplication()).peekNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        dialog.findViewById(R.id.iv_video_group_call_in).performClick();
        // The test polls for the service instead of checking once, because the start need not
        // happen within the click itself.
        AppDriver.waitFor("call", () -> Shadows.shadowOf(main.getApplication()).peekNextStartedService() != null);
        Intent call = Shadows.shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(TRTCGruopVideoService.class.getName(), call.getComponent().getClassName());
        assertEquals(roomId, call.getStringExtra("KEY_SDK_SY_USER_ROOMID"));
        // Answering also writes the call's group into the login's user info and clears
        // isAllowVideoLine. Both are checked on the object the login service hands out.
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        assertEquals("IC1015001", user.groupId);
        assertFalse(user.isAllowVideoLine);
        assertFalse(dialog.isShowing());
    }
}
