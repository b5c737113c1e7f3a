/*
 * Each test starts BackendServer, signs in through AppDriver to get a MainActivity, and then
 * checks, through Robolectric shadows, the intents, dialogs and toasts the screen produces. The
 * first test turns notifications off before sign-in so that the ask dialog is the latest one on
 * the main screen. The second pushes JSON router commands through a web page's native bridge and
 * then presses back twice. The third switches the server to update mode before a tab click. Each
 * test pairs its own server start with a stop.
 */
package cn.elbefen.sysdk.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.Activity.MyVideoListActivity;
import cn.elbefen.core.Activity.VideoLivePlayerActivity;
import cn.elbefen.core.Module.Video.VideoCardInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.View.dialog.NotificationDialog;
import cn.elbefen.framework.activity.UpdateServiceActivity;
import cn.elbefen.framework.webview.WebPages;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;

/**
 * The main shell: it asks for notifications when they are off, opens the video screens a web page
 * asks for, leaves only on a second back press, and gives way to the service-update screen while
 * the server is down for an update.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The server must be running before any sign-in, because AppDriver's login flow waits on its
     * answers.
     */
    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Sends a full press, down then up, through dispatchKeyEvent, so the activity's own key
     * handling decides what back does.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void notificationsOffAsksToTurnThemOn() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Set before signIn so that notifications are already off when MainActivity is created,
        // and the latest dialog can be read straight after.
        Shadows.shadowOf(manager).setNotificationsEnabled(false);
        MainActivity main = AppDriver.signIn();
        // getLatestDialog returns the last dialog shown anywhere, so this relies on the
        // notification ask being the most recent one after sign-in.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof NotificationDialog && ask.isShowing());
        assertTrue(AppDriver.shows(ask.getWindow().getDecorView(), "开启通知"));

        // Confirming is expected to start the system's per-app notification settings, addressed by
        // this package's name in EXTRA_APP_PACKAGE.
        ask.findViewById(R.id.tv_dialog_sure).performClick();
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void webPageVideoHooksAndDoubleBack() throws Exception {
        MainActivity main = AppDriver.signIn();
        WebViewActivity page = WebPages.open(main, "/securityprogram/list");
        // The bridge receives a JSON router command as the page would send it, and
        // "SenceSelectVideo" is expected to open the video list with isH5 set to "H5".
        WebPages.bridge(page).pushNative("{\"router\":\"SenceSelectVideo\"}");
        // Idling the main looper runs the bridge's posted work before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent select = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MyVideoListActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("H5", select.getStringExtra("isH5"));

        // The param value is itself a JSON string escaped inside the outer JSON, so videoId
        // "V1001" and awesomeCount 12 must survive two rounds of parsing to reach the
        // VideoCardInfo extra.
        WebPages.bridge(page).pushNative("{\"router\":\"SencePlayVideo\",\"param\":\"{\\\"videoId\\\":\\\"V1001\\\","
                + "\\\"coverUrl\\\":\\\"cover/V1001.png\\\",\\\"awesomeCount\\\":12}\"}");
        ShadowLooper.idleMainLooper();
        Intent play = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VideoLivePlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoCardInfo card = (VideoCardInfo) play.getSerializableExtra(VideoLivePlayerActivity.VIDEO_CARD_INFO);
        assertEquals("V1001", card.videoId);
        assertEquals(12, card.awesomeCount);

        // Reset so that the toast read below comes from the first back press and not from sign-in.
        ShadowToast.reset();
        back(main);
        // The first press only shows the exit hint and keeps the activity open. The second press
        // finishes it.
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverDownForAnUpdateLeavesTheUpdateScreenAlone() throws Exception {
        MainActivity main = AppDriver.signIn();
        // settle waits until OkHttp has no running calls. The queued starts are then cleared, so
        // only a screen started after the click below is seen.
        AppDriver.settle();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        BackendServer.setUpdating(true);

        // The tab click makes the app call the server. The update screen is started from the
        // application, so its intent is read from the application's shadow.
        main.findViewById(R.id.fm_mine).performClick();
        AppDriver.waitFor("update screen", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent update = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateServiceActivity.class.getName(), update.getComponent().getClassName());
        // An exact compare: the update screen must be started with NEW_TASK and CLEAR_TASK and no
        // other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, update.getFlags());
    }
}
