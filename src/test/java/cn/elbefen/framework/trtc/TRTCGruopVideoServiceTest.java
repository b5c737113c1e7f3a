/*
 * Drives the group video call service under Robolectric against a local backend, and it must run
 * after sign-in because it edits the logged-in user. startCall writes the room and group into that
 * user and starts the service with the room and signature in the intent. windows finds the call's
 * windows through the shadow window manager. sdkListener replays remote SDK events into the
 * listener the shared TRTCCloud holds. Progress is read from the room's live-state reports in
 * FrameCalls, from window visibility and from the user's flags.
 */
package cn.elbefen.framework.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.core.Activity.message.MemberIhcSelectActivity;
import cn.elbefen.core.Activity.message.MemberIhcSelectActivityTest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.dialog.VideoGeoupDialog;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

/**
 * The group video call of an IM group (the care team IC1015001, whose call room 880001 the
 * colleague 李静 has started), started with the room and signature its callers put in the intent
 * and the user info. The colleague's phone is played to the TRTC listener as the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class TRTCGruopVideoServiceTest {

    /**
     * The same room ID goes into the user info and the intent, and it is the key under which
     * FrameCalls keeps the room's reported live states.
     */
    private static final String ROOM = "880001";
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

    /** Starts the call as NotificationGroupVideo and the chat's member picker do. */
    private void startCall() {
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // The flag is cleared before the call starts, and the first test checks that it is true
        // again once the call has ended.
        user.isAllowVideoLine = false;
        user.mRoomID = ROOM;
        user.groupId = "IC1015001";
        // The edited user is written back so that the login service hands out the new room and
        // group.
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(user);
        Intent intent = new Intent(main, TRTCGruopVideoService.class);
        intent.putExtra("KEY_SDK_SY_USER_ROOMID", ROOM);
        intent.putExtra("KEY_SDK_SY_USER_LIVESIG", user.liveSig);
        // create() and startCommand(0, 1) run onCreate and then onStartCommand with flags 0 and
        // start ID 1. The service object is not kept, so the tests reach it only through its
        // windows and the SDK listener.
        Robolectric.buildService(TRTCGruopVideoService.class, intent).create().startCommand(0, 1);
    }

    /** The full call window (index 0) and the small bar (index 1), while they are shown. */
    private List<View> windows() {
        // This lists every view attached through the window manager, including the activity's own
        // decor view.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE))).getViews();
        List<View> calls = new java.util.ArrayList<>();
        for (View v : views) {
            // The view holding mTRTCGroupVideoCenter is inserted at index 0 and other non-decor
            // views are appended, so get(0) is the full window and get(1) the bar whatever order
            // they were added in.
            if (v.findViewById(R.id.mTRTCGroupVideoCenter) != null) {
                calls.add(0, v);
            } else if (!v.getClass().getName().endsWith("DecorView")) {
                calls.add(v);
            }
        }
        return calls;
    }

    private TRTCCloudListener sdkListener() throws Exception {
        // Reflection reads the private listener of the shared TRTCCloud instance, so calling its
        // methods plays SDK callbacks as the SDK would. This depends on the field being named
        // mListener.
        Field f = TRTCCloud.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (TRTCCloudListener) f.get(TRTCCloud.sharedInstance(main));
    }

    private UserInfo user() {
        return (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
    }

    @Test
    public void teamCallNamesMembersAndEndsWhenAlone() throws Exception {
        startCall();
        // The size of the reported list marks progress: 2 after waiting, 3 once the remote member
        // joins, and 4 after hang-up.
        AppDriver.waitFor("waiting reported", () -> FrameCalls.liveStates(ROOM).size() == 2);
        View full = windows().get(0);
        View bar = windows().get(1);
        assertTrue(AppDriver.shows(full, "张明远"));

        // The out button hides the full window and shows the bar, and tapping the bar brings the
        // full window back.
        full.findViewById(R.id.tv_group_video_out).performClick();
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        assertEquals(View.VISIBLE, full.getVisibility());

        // The remote member DA100002 entering gives the third report and a named tile.
        sdkListener().onRemoteUserEnterRoom("DA100002");
        AppDriver.waitFor("start reported", () -> FrameCalls.liveStates(ROOM).size() == 3);
        AppDriver.waitFor("李静's tile named", () -> AppDriver.shows(full, "李静"));

        full.findViewById(R.id.tv_group_video_invite).performClick();
        // When invite is tapped, joinList holds both member IDs in this order.
        assertEquals(Arrays.asList("DA100001", "DA100002"), user().joinList);
        Intent invite = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(MemberIhcSelectActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("IC1015001", invite.getStringExtra(MemberIhcSelectActivity.GROUPID));
        MemberIhcSelectActivity pick = Robolectric.buildActivity(MemberIhcSelectActivity.class, invite).setup().get();
        // the patient is offered ticked; 李静 is in the call already
        AppDriver.waitFor("patient offered", () -> AppDriver.shows(pick, "王建国"));
        MemberIhcSelectActivityTest.confirm(pick);
        AppDriver.waitFor("invited", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));

        // The remote member leaves before the local hang-up, so the call is left with one person
        // when it ends.
        sdkListener().onRemoteUserLeaveRoom("DA100002", 0);
        full.findViewById(R.id.iv_video_group_cancle).performClick();
        AppDriver.waitFor("end reported", () -> FrameCalls.liveStates(ROOM).size() == 4);
        // The whole sequence of reported states is checked in order, not only its length.
        assertEquals(Arrays.asList(5, 5, 4, 3), FrameCalls.liveStates(ROOM));
        assertTrue(windows().isEmpty());
        assertTrue(user().isAllowVideoLine);
    }

    @Test
    public void unansweredMinuteAsksWhetherToGoOn() throws Exception {
        startCall();
        AppDriver.waitFor("waiting reported", () -> FrameCalls.liveStates(ROOM).size() == 2);
        // Running the main looper 61 seconds ahead fires the delayed work of an unanswered minute.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof VideoGeoupDialog && ask.isShowing());
        assertEquals(View.GONE, windows().get(0).getVisibility());
        // Confirming in the dialog shows the hidden full window again.
        ask.findViewById(R.id.tv_delete_buttom_sure).performClick();
        assertEquals(View.VISIBLE, windows().get(0).getVisibility());

        // Another unanswered minute shows no new dialog: the latest one is still the first.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("the question is asked once", ShadowDialog.getLatestDialog() == ask);
        windows().get(0).findViewById(R.id.iv_video_group_cancle).performClick();
        // Here the hang-up is only the third report, because no remote member ever joined.
        AppDriver.waitFor("end reported", () -> FrameCalls.liveStates(ROOM).size() == 3);
        assertTrue(windows().isEmpty());
    }
}
