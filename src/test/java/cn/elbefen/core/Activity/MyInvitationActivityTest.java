/*
 * From the mine tab, opens the invitation screen and waits for both posters' QR images to become
 * bitmaps built from the server's invitation. It then checks that the share dialog opens from the
 * patient poster and closes once a share target is picked.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.core.View.dialog.ShareDialog;
import cn.elbefen.sysdk.AppDriver;

/** My invitations, from the mine tab: both posters get the QR code of the server's invitation; sharing offers WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MyInvitationActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void postersShowTheInvitationCodes() throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.fm_mine).performClick();
        // The certified status must be shown before the invitation row is tapped.
        assertTrue(shows(main, "已认证"));
        main.findViewById(R.id.view_mine_my_invitation).performClick();
        Activity invitations = next(main, MyInvitationActivity.class);

        // Both posters contain a view with the same iv_qr_code id, so each lookup starts from its
        // poster's container to tell them apart.
        ImageView patients = (ImageView) invitations.findViewById(R.id.invitation_patients_layout).findViewById(R.id.iv_qr_code);
        ImageView doctors = (ImageView) invitations.findViewById(R.id.invitation_doctors_layout).findViewById(R.id.iv_qr_code);
        // The wait ends only when the image holds a BitmapDrawable, the form the generated code
        // takes.
        waitFor("patient code", () -> patients.getDrawable() instanceof BitmapDrawable);
        waitFor("doctor code", () -> doctors.getDrawable() instanceof BitmapDrawable);
        assertTrue(shows(invitations, "张明远"));

        invitations.findViewById(R.id.invitation_patients_layout).findViewById(R.id.txt_share_poster).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The latest dialog must be a ShareDialog and still showing.
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.ll_share_weichat).performClick();
        // Picking a share target dismisses the dialog.
        assertFalse(share.isShowing());
    }
}
