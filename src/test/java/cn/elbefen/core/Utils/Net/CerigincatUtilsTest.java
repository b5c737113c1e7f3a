/*
 * Drives the mine tab through sign-in, changes the doctor's certification status on the test
 * server, and then shows the tab again so that it rereads the status. It then checks what a tap on
 * the invitation row does for two statuses. With status 3, a dialog appears whose confirm button
 * starts CertificationStatusActivity with that status. With status 2, only a toast appears and
 * nothing starts. The server is started before each test and stopped after it.
 */
package cn.elbefen.core.Utils.Net;

import static cn.elbefen.sysdk.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.MineCalls;
import cn.elbefen.core.R;
import cn.elbefen.sso.Activity.CertificationStatusActivity;
import cn.elbefen.sysdk.AppDriver;

/** The certification gate on the mine tab's rows, after the platform changes the doctor's certification. */
@RunWith(RobolectricTestRunner.class)
public class CerigincatUtilsTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Signs in, lets the platform set the status, and shows the mine tab again so it reads it. */
    private static Activity mineTabWithStatus(int cerStatus, String label) throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.fm_mine).performClick();
        // Waiting for the initial label proves the tab has loaded once. settle then lets pending
        // work run before the server-side status is changed, so the later reread is what the
        // assertion sees.
        assertTrue(shows(main, "已认证"));
        AppDriver.settle();
        MineCalls.setCerStatus("D1015001", cerStatus);
        // Switching to home and back shows the mine tab again, and that is when it reads the
        // changed status.
        main.findViewById(R.id.fm_home).performClick();
        main.findViewById(R.id.fm_mine).performClick();
        assertTrue(shows(main, label));
        return main;
    }

    @Test
    public void failedCertificationOffersTheReason() throws Exception {
        Activity main = mineTabWithStatus(3, "认证失败===");
        main.findViewById(R.id.view_mine_my_invitation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的医师认证未通过，认证通过后才能使用此功能", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CertificationStatusActivity.class.getName(), intent.getComponent().getClassName());
        // The started screen gets the status the server holds, 3 here, and a doctor type of 0. The
        // defaults 0 and -1 make a missing extra fail these checks.
        assertEquals(3, intent.getIntExtra("extra_status_certification", 0));
        assertEquals(0, intent.getIntExtra("EXTRA_DOCTOR_TYPE", -1));
    }

    @Test
    public void certificationUnderReviewOnlyTells() throws Exception {
        Activity main = mineTabWithStatus(2, "审核中===");
        main.findViewById(R.id.view_mine_my_invitation).performClick();
        assertEquals("认证审核中，暂不能使用该功能", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started at all, so status 2 blocks the row without offering
        // the status screen.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}
