package cn.elbefen.sso.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.tap;
import static cn.elbefen.sysdk.AppDriver.toPhoneLogin;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.sso.R;

/**
 * "Cancel account" on the login screen of a hospital that offers it (仁和 sets
 * titan_doctor_app_cancel_user to "1"): the doctor confirms with account and password, which the
 * server checks, and the success screen follows. The app sends no cancellation request of its
 * own; the password check is all it does.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    static void confirm(Activity screen, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_login_username)).setText(BackendStore.DOCTOR_PHONE);
        ((EditText) screen.findViewById(R.id.edt_login_password)).setText(password);
        ShadowToast.reset();
        tap(screen, R.id.tv_cancel_account);
    }

    @Test
    public void cancellationNeedsTheAccountsPassword() throws Exception {
        LoginPhoneCodeActivity login = toPhoneLogin("仁和");
        waitFor("cancel link", () -> login.findViewById(R.id.tv_cancel_account).isShown());
        tap(login, R.id.tv_cancel_account);
        Activity cancel = next(login, CancelAccountActivity.class);

        confirm(cancel, "Wrong123");
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(cancel).getNextStartedActivity());

        confirm(cancel, BackendStore.DOCTOR_PASSWORD);
        waitFor("success screen", () -> Shadows.shadowOf(cancel).peekNextStartedActivity() != null);
        Activity done = next(cancel, CancelAccountSuccessActivity.class);
        assertTrue(cancel.isFinishing());
        tap(done, R.id.tv_back_login);
        assertTrue(done.isFinishing());
    }
}
