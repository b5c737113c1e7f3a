package cn.elbefen.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import backend.BackendServer;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.framework.webview.WebPages;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

/**
 * The teleconference room, opened from the conference web page (its bridge route
 * OpenMettingMembers), with the member management screen. The meeting account comes from the
 * meeting login (its own job): here its token and member id are put in place as that login does.
 * Other members are other phones: their arrival is played to the TRTC listener as the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class TRTCFloatingVideoActivityTest {

    private static final String QUICK_MEETING = "{\"router\":\"OpenMettingMembers\",\"param\":{\"meetingNumber\":\"20261215\","
            + "\"applyUserName\":\"张明远\",\"applyUserId\":\"MU1006001\",\"meetingType\":1,\"id\":\"C1001\"}}";
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private void meetingLogin() {
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        user.meetToken = user.token;
        user.meetId = "MU1006001";
        user.type = 2;
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(user);
    }

    /** The conference list page as HomePageTelemedicineLayout opens it. */
    private WebViewActivity conferencePage() {
        return WebPages.open(main, "/teleconference/my-conference");
    }

    private TRTCFloatingVideoActivity join(WebViewActivity page, String route) throws Exception {
        WebPages.bridge(page).pushNative(route);
        AppDriver.waitFor("meeting room", () -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return AppDriver.next(page, TRTCFloatingVideoActivity.class);
    }

    private TRTCCloudListener sdkListener() throws Exception {
        Field f = TRTCCloud.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (TRTCCloudListener) f.get(TRTCCloud.sharedInstance(main));
    }

    @Test
    public void hostMeetsColleagueAndMutesEveryone() throws Exception {
        meetingLogin();
        TRTCFloatingVideoActivity meeting = join(conferencePage(), QUICK_MEETING);

        assertTrue(AppDriver.shows(meeting, "会议号 20261215"));
        assertTrue(AppDriver.shows(meeting, "张明远(主持人)"));
        assertTrue(meeting.findViewById(R.id.ll_manage_member).isShown());
        assertTrue(meeting.findViewById(R.id.ll_invite).isShown());
        assertFalse(meeting.findViewById(R.id.ll_check_apply).isShown());

        sdkListener().onRemoteUserEnterRoom("IM1006002");
        assertTrue(AppDriver.shows(meeting, "李静(心血管内科)"));

        meeting.findViewById(R.id.ll_manage_member).performClick();
        MeetVoiceManageActivity manage = AppDriver.next(meeting, MeetVoiceManageActivity.class);
        ListView members = manage.findViewById(R.id.lv_meet_voice);
        assertEquals(2, members.getAdapter().getCount());
        ((EditText) manage.findViewById(R.id.edt_search_meet)).setText("李");
        assertEquals(1, members.getAdapter().getCount());
        manage.findViewById(R.id.tv_meet_no_voice).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(manage.isFinishing());
        assertTrue(AppDriver.shows(meeting, "解除静音"));

        meeting.findViewById(R.id.tv_meet_out).performClick();
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void consultationMeetingAndRefusedEntries() throws Exception {
        meetingLogin();
        WebViewActivity page = conferencePage();
        // Without the overlay permission the page's request opens the permission's settings, no room.
        ShadowSettings.setCanDrawOverlays(false);
        WebPages.bridge(page).pushNative(QUICK_MEETING);
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(page).getNextStartedActivity().getAction());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        TRTCFloatingVideoActivity meeting = join(page, QUICK_MEETING.replace("\"meetingType\":1", "\"meetingType\":2")
                .replace("MU1006001", "MU1006002"));
        assertTrue(AppDriver.shows(meeting, "张明远(心血管内科)"));
        assertFalse(meeting.findViewById(R.id.ll_manage_member).isShown());
        assertFalse(meeting.findViewById(R.id.ll_invite).isShown());
        meeting.findViewById(R.id.ll_check_apply).performClick();
        Intent apply = Shadows.shadowOf(meeting).getNextStartedActivity();
        assertEquals("/teleconference/add-conference?id=C1001&isView=1&isDoctorView=1", apply.getStringExtra("router"));
    }
}
