/*
 * Opens the settings screen from the mine tab's data-bound header. It checks where each row leads,
 * and that logout clears the session and restarts at login. openSettings must run first in each
 * test, because it stores the screen in the field that tap and the logout test use. tap waits out
 * the page's tap debounce and returns the intent Robolectric recorded for the started screen.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import cn.elbefen.core.Activity.mine.PushSettttingActivitty;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.MineTitleBinding;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.Activity.AgreeActivity;
import cn.elbefen.sso.Activity.LoginActivity;
import cn.elbefen.sysdk.AppDriver;

/** The settings page, from the mine tab's header: its rows open their screens, and logout returns to login. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    /**
     * Set by openSettings; null until it runs.
     */
    private Activity settings;

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private void openSettings() throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.fm_mine).performClick();
        // The certified status must be shown before the header's settings icon is reached.
        assertTrue(shows(main, "已认证"));
        ViewGroup title = (ViewGroup) main.findViewById(R.id.mine_title_layout);
        ((MineTitleBinding) DataBindingUtil.getBinding(title.getChildAt(0))).ivMineTitleSetting.performClick();
        settings = next(main, MineSettingActivity.class);
    }

    /** Taps a row; the page drops a tap that comes within 800 ms of the last screen it opened. */
    private Intent tap(int row) throws Exception {
        // 850 ms clears the 800 ms window with 50 ms to spare.
        Thread.sleep(850);
        settings.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap reads only its own
        // screen. It is null when the tap was dropped, and the caller's getComponent then fails
        // the test.
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        openSettings();
        assertEquals(BusinessSettingsActivity.class.getName(), tap(R.id.view_mine_business_settings).getComponent().getClassName());
        assertEquals(PushSettttingActivitty.class.getName(), tap(R.id.view_mine_business_push).getComponent().getClassName());
        assertEquals(WorkSettingActivity.class.getName(), tap(R.id.view_word_not_work_setting).getComponent().getClassName());
        assertEquals(AccountBindActivity.class.getName(), tap(R.id.view_mine_accout_bind).getComponent().getClassName());
        // 0 is the default when the TYPE extra is missing, so a wrong or absent type fails here.
        assertEquals(AgreeActivity.APP_SETTING_AGREE, tap(R.id.view_mine_protocol).getIntExtra(AgreeActivity.TYPE, 0));
        assertEquals("/fastReply/home?everJK=r8vac4o1ajb", tap(R.id.view_mine_quick_reply_setting).getStringExtra("router"));
        Intent version = tap(R.id.view_mine_update_version);
        assertEquals(WebViewActivity.class.getName(), version.getComponent().getClassName());
        assertEquals("/version/index", version.getStringExtra("router"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        openSettings();
        // The same debounce wait as tap, before the exit row is clicked.
        Thread.sleep(850);
        settings.findViewById(R.id.view_exit).performClick();
        // Settings finishes only once logout has completed.
        waitFor("logged out", settings::isFinishing);
        Intent login = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK plus CLEAR_TASK, so login starts a fresh task with
        // nothing left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // After logout the stored token is the empty string, not null.
        assertEquals("", ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).token);
    }
}
