/*
 * Before each test, signs in against the local backend, grants storage, camera and audio
 * permissions, and allows overlay drawing. Each test then reaches the conference web page through
 * the home menu and the meeting login. A JSON route pushed through that page's bridge starts
 * TRTCFloatingVideoActivity. Another phone's arrival is simulated by calling the listener that the
 * app registered on the shared TRTCCloud. The first test uses the host controls: member list,
 * search, mute all and leave. The second first sees the overlay refusal lead to the settings
 * screen, then opens a consultation meeting whose host controls are hidden.
 */
package cn.elbefen.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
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
import cn.elbefen.core.Activity.LoginMettingActivity;
import cn.elbefen.core.Activity.LoginMettingActivityTest;
import cn.elbefen.core.HomeSteps;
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
 * meeting login that the home menu opens.
 * Other members are other phones: their arrival is played to the TRTC listener as the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class TRTCFloatingVideoActivityTest {

    /**
     * The second test derives its consultation variant from this string by plain text replacement.
     * The keys and values it replaces, "meetingType":1 and MU1006001, must keep this exact
     * spelling.
     */
    private static final String QUICK_MEETING = "{\"router\":\"OpenMettingMembers\",\"param\":{\"meetingNumber\":\"20261215\","
            + "\"applyUserName\":\"张明远\",\"applyUserId\":\"MU1006001\",\"meetingType\":1,\"id\":\"C1001\"}}";
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        // The second test turns overlay drawing off on purpose to reach the refusal path, and
        // turns it back on before joining.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * The home menu 远程会诊: with no meeting token yet it opens the meeting login, whose sign-in
     * leads to the conference list page.
     */
    private WebViewActivity meetingLogin() throws Exception {
        // The menu entry is found by its text. The loop climbs to the ancestor whose parent is the
        // GridView, because performItemClick needs that direct child and its position.
        View item = HomeSteps.text(main.findViewById(cn.elbefen.core.R.id.fragment_home_page_navigation), "远程会诊");
        while (!(item.getParent() instanceof GridView)) {
            item = (View) item.getParent();
        }
        GridView menu = (GridView) item.getParent();
        menu.performItemClick(item, menu.indexOfChild(item), 0);
        // The login screen is taken only after its start is recorded. next() would have nothing to
        // take before that.
        AppDriver.waitFor("meeting login", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        LoginMettingActivity login = AppDriver.next(main, LoginMettingActivity.class);
        LoginMettingActivityTest.signInWithCode(login, true);
        // After the code sign-in, the login screen is expected to start the conference web page,
        // which is returned for pushing routes.
        AppDriver.waitFor("conference page", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return AppDriver.next(login, WebViewActivity.class);
    }

    private TRTCFloatingVideoActivity join(WebViewActivity page, String route) throws Exception {
        // Pushing the route through the page's bridge acts as the page's own request. The room
        // activity is taken once its start is recorded on that page.
        WebPages.bridge(page).pushNative(route);
        AppDriver.waitFor("meeting room", () -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return AppDriver.next(page, TRTCFloatingVideoActivity.class);
    }

    private TRTCCloudListener sdkListener() throws Exception {
        // The app's listener is held in the private field mListener of the shared TRTCCloud.
        // Reading it by reflection lets the test call the callbacks the SDK would call for another
        // phone.
        Field f = TRTCCloud.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (TRTCCloudListener) f.get(TRTCCloud.sharedInstance(main));
    }

    @Test
    public void hostMeetsColleagueAndMutesEveryone() throws Exception {
        TRTCFloatingVideoActivity meeting = join(meetingLogin(), QUICK_MEETING);

        assertTrue(AppDriver.shows(meeting, "会议号 20261215"));
        assertTrue(AppDriver.shows(meeting, "张明远(主持人)"));
        // The host sees the member management and invite buttons but not the application check.
        assertTrue(meeting.findViewById(R.id.ll_manage_member).isShown());
        assertTrue(meeting.findViewById(R.id.ll_invite).isShown());
        assertFalse(meeting.findViewById(R.id.ll_check_apply).isShown());

        // The arriving user IM1006002 must appear with the name and department label 李静(心血管内科).
        sdkListener().onRemoteUserEnterRoom("IM1006002");
        assertTrue(AppDriver.shows(meeting, "李静(心血管内科)"));

        meeting.findViewById(R.id.ll_manage_member).performClick();
        MeetVoiceManageActivity manage = AppDriver.next(meeting, MeetVoiceManageActivity.class);
        ListView members = manage.findViewById(R.id.lv_meet_voice);
        // Two entries before searching. Typing "李" leaves one, so the filter applies as the text
        // changes.
        assertEquals(2, members.getAdapter().getCount());
        ((EditText) manage.findViewById(R.id.edt_search_meet)).setText("李");
        assertEquals(1, members.getAdapter().getCount());
        // Mute all closes the management screen once the main looper runs. The room's mute button
        // then offers 解除静音.
        manage.findViewById(R.id.tv_meet_no_voice).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(manage.isFinishing());
        assertTrue(AppDriver.shows(meeting, "解除静音"));

        meeting.findViewById(R.id.tv_meet_out).performClick();
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void consultationMeetingAndRefusedEntries() throws Exception {
        WebViewActivity page = meetingLogin();
        // Without the overlay permission the page's request opens the permission's settings, no room.
        ShadowSettings.setCanDrawOverlays(false);
        WebPages.bridge(page).pushNative(QUICK_MEETING);
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(page).getNextStartedActivity().getAction());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        // The variant has meeting type 2 and a different applying user id. 张明远 then shows with his
        // department instead of the host mark, and the host controls are hidden.
        TRTCFloatingVideoActivity meeting = join(page, QUICK_MEETING.replace("\"meetingType\":1", "\"meetingType\":2")
                .replace("MU1006001", "MU1006002"));
        assertTrue(AppDriver.shows(meeting, "张明远(心血管内科)"));
        assertFalse(meeting.findViewById(R.id.ll_manage_member).isShown());
        assertFalse(meeting.findViewById(R.id.ll_invite).isShown());
        meeting.findViewById(R.id.ll_check_apply).performClick();
        Intent apply = Shadows.shadowOf(meeting).getNextStartedActivity();
        // The check-apply button opens the conference form route with the meeting's id C1001 taken
        // from the route's param.
        assertEquals("/teleconference/add-conference?id=C1001&isView=1&isDoctorView=1", apply.getStringExtra("router"));
    }
}
