/*
 * Tests the patient complaint form reached through the pre-complaint screen. typedForm signs in,
 * opens the pre screen with a patient name, taps through to the form and fills in the text.
 * pickTheThirdType and commitAndConfirm then drive the form's two dialogs in that order. A local
 * backend runs for each test, and HomeCalls records the complaints it accepts so the tests can
 * count them and compare their fields. One test checks that a type is required and what gets
 * stored; the other makes the server fail and checks that the form stays open for a retry.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.HomeCalls;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** A complaint about a patient, from the chat's complaint entry. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** The form for 王建国 from the chat's complaint entry, with the text typed in. */
    private static ComplaintActivity typedForm() throws Exception {
        // Sign-in comes first because the stored complaint starts with the signed-in doctor's id,
        // as the first test's expected record shows.
        AppDriver.signIn();
        ComplaintPreActivity pre = Robolectric.buildActivity(ComplaintPreActivity.class,
                new Intent().putExtra("name", "王建国")).setup().get();
        assertEquals("就诊人：王建国", ((android.widget.TextView) pre.findViewById(cn.elbefen.uikit.R.id.tv_base_title)).getText());
        tap(pre, "投诉");
        ComplaintActivity form = next(pre, ComplaintActivity.class);
        ((EditText) form.findViewById(R.id.et_complaint)).setText("诊断与病历不符");
        return form;
    }

    /**
     * Opens the type chooser, picks the third type in the latest dialog and confirms it. The first
     * test's stored record shows this type's label as the second field.
     */
    private static void pickTheThirdType(ComplaintActivity form) {
        form.findViewById(R.id.rl_select_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.tv_complaint_type3).performClick();
        types.findViewById(R.id.tv_ok).performClick();
    }

    /**
     * Submitting only shows a confirm dialog, and both clicks are needed before anything reaches
     * the server.
     */
    private static void commitAndConfirm(ComplaintActivity form) {
        form.findViewById(R.id.tv_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void aTypedComplaintReachesTheServerAfterConfirming() throws Exception {
        ComplaintActivity form = typedForm();
        // Committing before a type is chosen gives a toast and sends nothing, so the server's list
        // is still empty.
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        assertEquals(0, HomeCalls.complaints().size());

        pickTheThirdType(form);
        commitAndConfirm(form);
        AppDriver.waitFor("sent", () -> form.isFinishing());
        assertEquals("投诉提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, HomeCalls.complaints().size());
        // Each record holds the doctor id, the type label and the complaint text, in that order.
        assertArrayEquals(new String[]{"D1015001", "虚假信息", "诊断与病历不符"}, HomeCalls.complaints().get(0));
    }

    @Test
    public void aComplaintTheServerFailsStaysOpenToBeSentAgain() throws Exception {
        ComplaintActivity form = typedForm();
        pickTheThirdType(form);
        // Toasts are cleared first so that the wait below sees the failure toast and not an
        // earlier one.
        ShadowToast.reset();
        // While updating is set, the server fails the request, which is the failure this test
        // needs.
        BackendServer.setUpdating(true);
        commitAndConfirm(form);
        AppDriver.waitFor("failure", () -> ShadowToast.getTextOfLatestToast() != null);
        AppDriver.settle();
        assertNotEquals("投诉提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // With the server answering again, the same form is resent. Exactly one stored complaint
        // shows that the failed attempt left nothing behind.
        BackendServer.setUpdating(false);
        commitAndConfirm(form);
        AppDriver.waitFor("sent", () -> form.isFinishing());
        assertEquals(1, HomeCalls.complaints().size());
    }
}
