/*
 * Drives whole sign-in flows from the welcome screen against BackendServer through AppDriver. It
 * then checks what the server's data puts on screen, or which refusal toast appears. One test
 * walks the main tabs after sign-in. One clears the saved hospital and relaunches. Two send a
 * phone number or a code that the server refuses.
 */
package cn.elbefen.sysdk;

import static cn.elbefen.sysdk.AppDriver.askForCode;
import static cn.elbefen.sysdk.AppDriver.enterCode;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.toCodeScreen;
import static cn.elbefen.sysdk.AppDriver.toPhoneLogin;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.core.R;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.sso.Activity.CommonActivity;
import cn.elbefen.sso.Activity.LoginPhoneCodeActivity;
import cn.elbefen.sysdk.Activity.WelcomeActivity;

/**
 * A new user's path from the launcher, against the replacement backend: pick a hospital, sign in
 * with the SMS code, and land on the main screen with its four tabs filled from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserPathTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void launcherToFourTabs() throws Exception {
        final Activity main = AppDriver.signIn();

        // shows polls for up to 20 s, because the tab fills in only after the server's answers
        // arrive.
        assertTrue(shows(main, "张明远"));
        main.findViewById(R.id.fm_message).performClick();
        // The message tab is checked by its list layout becoming shown, not by any text.
        waitFor("message list", () -> main.findViewById(R.id.mMessageListLayout).isShown());
        main.findViewById(R.id.fm_mine).performClick();
        assertTrue(shows(main, "已认证"));
        main.findViewById(R.id.fm_member).performClick();
        assertTrue(shows(main, "王建国"));
    }

    @Test
    public void signedInWithoutSavedHospitalPicksTheHospitalOnly() throws Exception {
        AppDriver.signIn();
        // Clearing hosturl and tenantid after a signed-in session should make the welcome screen
        // send the user only to hospital entry.
        PreferencesUtil.putPreferences("hosturl", "");
        PreferencesUtil.putPreferences("tenantid", 0);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Welcome finishes once it has started its next screen, so finishing marks the moment to
        // read that intent.
        waitFor("hospital entry", welcome::isFinishing);
        AppDriver.settle();
        AppDriver.next(welcome, CommonActivity.class);
        // next has already taken the one started intent, so null here shows that welcome started
        // nothing besides hospital entry.
        assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void unregisteredPhoneIsRefused() throws Exception {
        LoginPhoneCodeActivity phone = toPhoneLogin();
        // A number that is not in BackendStore, so the server refuses the code request and no code
        // screen opens.
        askForCode(phone, "13900000000");
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号未注册，请先注册", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity code = toCodeScreen(BackendStore.DOCTOR_PHONE);
        String sent = BackendServer.smsCode(BackendStore.DOCTOR_PHONE);
        // Only the first digit changes: a 1 becomes 2, and any other digit becomes 1, so the code
        // always differs from the one sent. For example, "123456" becomes "223456" and "482913"
        // becomes "182913".
        enterCode(code, sent.charAt(0) == '1' ? "2" + sent.substring(1) : "1" + sent.substring(1));
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(code).getNextStartedActivity());
    }
}
