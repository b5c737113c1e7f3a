package cn.elbefen.core.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;

import backend.BackendServer;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.trtc.TRTCGruopVideoService;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

import com.tencent.qcloud.tim.uikit.modules.info.GroupVideo;

/**
 * The incoming group call prompt (TRTCGroupCallIn in GroupVideoDialog). Nothing in the tree shows
 * the dialog (the IM message that would is not there): it is shown here as that caller would, for
 * the colleague's call in the care team's room 880001.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVideoDialogTest {

    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private GroupVideoDialog incomingCall() {
        GroupVideo call = new GroupVideo();
        call.content = new GroupVideo.VideoMember();
        call.content.info = new GroupVideo.Info();
        call.content.info.nick = "李静";
        call.content.info.groupId = "IC1015001";
        call.content.info.roomId = "880001";
        GroupVideoDialog dialog = GroupVideoDialog.getSingleton(main, call);
        dialog.show();
        return dialog;
    }

    @Test
    public void answeringNeedsTheOverlayAndJoinsTheCall() throws Exception {
        GroupVideoDialog dialog = incomingCall();
        assertTrue(AppDriver.shows(dialog.getWindow().getDecorView(), "李静"));
        assertTrue(AppDriver.shows(dialog.getWindow().getDecorView(), "正在进行群视频"));

        ShadowSettings.setCanDrawOverlays(false);
        dialog.findViewById(R.id.iv_video_group_call_in).performClick();
        assertTrue(dialog.isShowing());
        assertNull(Shadows.shadowOf(main.getApplication()).peekNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        dialog.findViewById(R.id.iv_video_group_call_in).performClick();
        AppDriver.waitFor("call", () -> Shadows.shadowOf(main.getApplication()).peekNextStartedService() != null);
        Intent call = Shadows.shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(TRTCGruopVideoService.class.getName(), call.getComponent().getClassName());
        assertEquals("880001", call.getStringExtra("KEY_SDK_SY_USER_ROOMID"));
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        assertEquals("IC1015001", user.groupId);
        assertFalse(user.isAllowVideoLine);
        assertFalse(dialog.isShowing());
    }
}
