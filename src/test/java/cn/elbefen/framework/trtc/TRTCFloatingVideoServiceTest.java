/*
 * Starts TRTCFloatingVideoService directly with a room id, patient name and face URL, and finds
 * the window it adds through the shadow window manager. The test drives the call from outside: the
 * SDK listener for the patient joining, main-looper time for the call clock and the no-answer
 * timeout, and the backend for a refusal. Every media source the player is given is recorded as an
 * asset offset, so a played clip can be matched by asset name. Each test checks the sequence of
 * live states the backend received for its room, and that the window is gone at the end.
 */
package cn.elbefen.framework.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

/**
 * The 1:1 video call window, started as the chat room's video button starts it: it tells the
 * server the call is ringing, then started, ended, cancelled or unanswered, and plays the
 * call-length reminders the doctor has set. The patient's side is another phone: its joining is
 * played to the TRTC listener as the SDK would report it.
 */
@RunWith(RobolectricTestRunner.class)
public class TRTCFloatingVideoServiceTest {

    /**
     * A numeric room id. The last case uses "room-1", which the service rejects.
     */
    private static final String ROOM = "730001";
    private MainActivity main;
    /** The media played (ring and reminders), as asset offsets. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
        // A file descriptor is turned into its start offset as text. An asset opened by the
        // service then equals the DataSource that source() builds for the same asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        main = AppDriver.signIn();
        // The ring loops until the call is answered: it lasts longer than any test.
        final DataSource ring = source("trtc_calling.wav");
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(source.equals(ring) ? 600000 : 500, 0);
        });
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        ChatRoomActivityTest.freshBusAndIm();
    }

    /**
     * Controller of the last startCall, kept so the invalid-room case can check the stop and
     * destroy the service.
     */
    private ServiceController<TRTCFloatingVideoService> call;

    /**
     * The three extras are filled, then create and startCommand run on the controller. The window
     * is looked up right after, so it must already be added by then.
     */
    private View startCall(String roomId) {
        Intent intent = new Intent(main, TRTCFloatingVideoService.class);
        intent.putExtra(TRTCFloatingVideoService.INTENT_ROOM_ID, roomId);
        intent.putExtra(TRTCFloatingVideoService.INTENT_PATIENT_NAME, "王建国");
        intent.putExtra(TRTCFloatingVideoService.INTENT_USER_FACEURL, "face/P1015001.png");
        call = Robolectric.buildService(TRTCFloatingVideoService.class, intent).create().startCommand(0, 1);
        return callWindow();
    }

    /** The call window the service added, or null when it is gone. */
    private View callWindow() {
        // Scans the views the window manager holds for the root id rl_trtc_main. No match means
        // the service has removed its window.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View v : views) {
            if (v.getId() == R.id.rl_trtc_main) {
                return v;
            }
        }
        return null;
    }

    private TRTCCloudListener sdkListener() throws Exception {
        // Same reflection as for the meeting room: the private mListener of the shared TRTCCloud
        // is the listener the service registered.
        Field f = TRTCCloud.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (TRTCCloudListener) f.get(TRTCCloud.sharedInstance(main));
    }

    private DataSource source(String asset) throws Exception {
        // Builds a DataSource the same way the descriptor transform does, from the asset's start
        // offset, so contains() on played can match it.
        return DataSource.toDataSource(String.valueOf(main.getAssets().openFd(asset).getStartOffset()));
    }

    private boolean played(String asset) throws Exception {
        return played.contains(source(asset));
    }

    @Test
    public void answeredCallCountsRemindsAndEnds() throws Exception {
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        user.videoVisitTimeRemind = true;
        // Reminder turned on for minute 1 only, so after a minute the clips for 1 should play and
        // the clips for 10 should not.
        user.setList.put(1, 1);

        View window = startCall(ROOM);
        AppDriver.waitFor("ringing reported", () -> FrameCalls.liveStates(ROOM).size() == 1);
        // After ringing the backend holds one state, 5. The joining below adds a second, and the
        // stop a third, leaving 5, 4, 3.
        assertEquals(Arrays.asList(5), FrameCalls.liveStates(ROOM));
        assertTrue(AppDriver.shows(window, "正等待对方接听"));
        assertTrue(played("trtc_calling.wav"));

        // The patient joining through the SDK listener hides the waiting view and triggers the
        // start report.
        sdkListener().onUserEnter("PA1015001");
        AppDriver.waitFor("start reported", () -> FrameCalls.liveStates(ROOM).size() == 2);
        assertEquals(View.GONE, window.findViewById(R.id.view_wait).getVisibility());

        // 61.5 s of main-looper time passes the one-minute mark. The timer then reads "01:" and
        // the minute-1 clips, pretimecommon.mp3 and aftertime1.mp3, have played.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61500));
        assertTrue(((TextView) window.findViewById(R.id.trtc_video_control).findViewById(R.id.txt_timelength))
                .getText().toString().startsWith("01:"));
        assertTrue(played("pretimecommon.mp3") && played("aftertime1.mp3"));
        assertFalse(played("pretimecommon10.mp3"));

        window.findViewById(R.id.view_stop_video).performClick();
        AppDriver.waitFor("end reported", () -> FrameCalls.liveStates(ROOM).size() == 3);
        assertEquals(Arrays.asList(5, 4, 3), FrameCalls.liveStates(ROOM));
        assertEquals(null, callWindow());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void patientsRefusalClosesTheCallOfTheChatsVideoButton() throws Exception {
        // videoCall(false) gives the intent the chat room's video button would start. The room id
        // is read back from it rather than chosen here.
        Intent intent = ChatRoomActivityTest.videoCall(false);
        String roomId = intent.getStringExtra(TRTCFloatingVideoService.INTENT_ROOM_ID);
        Robolectric.buildService(TRTCFloatingVideoService.class, intent).create().startCommand(0, 1);
        AppDriver.waitFor("ringing reported", () -> FrameCalls.liveStates(roomId).size() == 1);
        assertTrue(AppDriver.shows(callWindow(), "正等待对方接听"));

        // the patient's phone refuses the call through the server
        FrameCalls.liveStateBy("P1015002", roomId, 2);
        AppDriver.waitFor("call window closed", () -> callWindow() == null);
        assertEquals(Arrays.asList(5, 2), FrameCalls.liveStates(roomId));
    }

    @Test
    public void cancelledUnansweredAndBadRoomCalls() throws Exception {
        View window = startCall(ROOM);
        AppDriver.waitFor("ringing reported", () -> FrameCalls.liveStates(ROOM).size() == 1);
        // Cancelling while ringing reports 1 after the ringing 5 and removes the window.
        window.findViewById(R.id.view_trtc_canel).performClick();
        AppDriver.waitFor("cancel reported", () -> FrameCalls.liveStates(ROOM).size() == 2);
        assertEquals(Arrays.asList(5, 1), FrameCalls.liveStates(ROOM));
        assertEquals(null, callWindow());

        startCall("730002");
        AppDriver.waitFor("ringing reported", () -> FrameCalls.liveStates("730002").size() == 1);
        // 31 s with nobody joining ends the call with -1, so the no-answer timeout must fall
        // within 31 s.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AppDriver.waitFor("no answer reported", () -> FrameCalls.liveStates("730002").size() == 2);
        assertEquals(Arrays.asList(5, -1), FrameCalls.liveStates("730002"));
        assertEquals(null, callWindow());

        // A non-numeric room id produces the invalid-room toast and makes the service stop itself.
        // Robolectric does not run onDestroy on a self-stop, so destroy is called by hand before
        // checking that the window is gone.
        startCall("room-1");
        assertEquals(main.getString(R.string.error_roomid_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(call.get()).isStoppedBySelf());
        call.destroy();
        assertEquals(null, callWindow());
    }
}
