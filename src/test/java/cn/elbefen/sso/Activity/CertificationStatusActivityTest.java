/*
 * Signs in by password as the refused account and lands on CertificationStatusActivity. It checks
 * the reviewer's reason text and the failed-state button label. It then presses back and expects
 * LoginActivity, with the stored session token emptied.
 */
package cn.elbefen.sso.Activity;

import static cn.elbefen.sysdk.AppDriver.confirmDialog;
import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.tap;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.R;

/**
 * Certification status, reached by signing in to an account whose application the hospital
 * refused: the screen shows the reviewer's reason from the server, and leaving it signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationStatusActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void refusalShowsTheReasonAndLeavingSignsOut() throws Exception {
        LoginUserPwdActivity login = LoginUserPwdActivityTest.open(BackendStore.REFUSED_PHONE, "Wl202401");
        tap(login, R.id.tv_login_click);
        confirmDialog();
        // The login reply decides the next screen, so that screen is awaited on the
        // started-activity queue instead of taken at once.
        waitFor("status", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity status = next(login, CertificationStatusActivity.class);
        assertTrue(shows(status, "原因及建议：执业证书照片不清晰，请重新上传"));
        assertTrue(shows(status, status.getString(R.string.sso_cer_status_btn_failed)));

        status.findViewById(R.id.toolbar_back).performClick();
        waitFor("signed out", status::isFinishing);
        next(status, LoginActivity.class);
        // The token is read through the application's login service; after signing out it is the
        // empty string, not null.
        assertEquals("", ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).token);
    }
}
