/*
 * Tests password login. open reaches the SMS login, builds LoginUserPwdActivity directly from an
 * intent with the NAME extra, and fills the account and password fields. The certification, status
 * and password-change tests reuse open to sign in as any stored account. Success is awaited as a
 * started MainActivity, and refusals are checked as toasts.
 */
package cn.elbefen.sso.Activity;

import static cn.elbefen.sysdk.AppDriver.confirmDialog;
import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.tap;
import static cn.elbefen.sysdk.AppDriver.toPhoneLogin;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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
import cn.elbefen.sso.R;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * Password login (nothing in the app starts this screen, so it is opened the way the SMS login
 * screen is, with the hospital's name): the account and its MD5-hashed password reach the server
 * and the doctor lands on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUserPwdActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    static LoginUserPwdActivity open(String phone, String password) throws Exception {
        // The SMS login screen serves as the context for the intent built on the next line.
        LoginPhoneCodeActivity code = toPhoneLogin();
        Intent intent = new Intent(code, LoginUserPwdActivity.class).putExtra(LoginUserPwdActivity.NAME, "仁济互联网医院");
        LoginUserPwdActivity screen = Robolectric.buildActivity(LoginUserPwdActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_login_username)).setText(phone);
        ((EditText) screen.findViewById(R.id.edt_login_password)).setText(password);
        return screen;
    }

    @Test
    public void passwordLoginOpensMainScreen() throws Exception {
        LoginUserPwdActivity screen = open(BackendStore.DOCTOR_PHONE, BackendStore.DOCTOR_PASSWORD);
        // A dialog follows the tap; it is confirmed before the main screen is awaited.
        tap(screen, R.id.tv_login_click);
        confirmDialog();
        waitFor("main screen", () -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        // The main screen shows the seeded doctor's name from the login reply.
        assertTrue(shows(next(screen, MainActivity.class), "张明远"));
    }

    @Test
    public void emptyAccountUnagreedTermsAndWrongPasswordAreRefused() throws Exception {
        LoginUserPwdActivity screen = open("", "x");
        // loginUsePwd is called directly, skipping the tap and the dialog, so its checks are hit
        // one at a time; an empty account is refused first.
        screen.loginUsePwd();
        assertEquals(screen.getString(R.string.sso_account_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_login_username)).setText(BackendStore.DOCTOR_PHONE);
        screen.loginUsePwd();
        // With an account filled but the agreement never confirmed, the agreement toast comes
        // next, so the account is checked before the agreement.
        assertEquals(screen.getString(R.string.sso_account_allow_agreement), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_login_password)).setText(BackendStore.DOCTOR_PASSWORD + "x");
        ShadowToast.reset();
        // Going through the full tap-and-confirm path satisfies the agreement, so the wrong
        // password reaches the server and is refused there.
        tap(screen, R.id.tv_login_click);
        confirmDialog();
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The refusal started no screen.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
