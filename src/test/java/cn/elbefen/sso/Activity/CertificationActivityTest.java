/*
 * Drives certification end to end: a fresh registration or a refused account reaches
 * CertificationActivity, its fields are typed, and each document slot is filled by upload. upload
 * runs FilesPushActivity and feeds that screen's result back to the form by hand. pick answers the
 * gallery request with a real PNG written to the cache dir, so the upload screen has a file to
 * send. Each submission is awaited on the next started activity, since the server reply comes
 * later.
 */
package cn.elbefen.sso.Activity;

import static cn.elbefen.sysdk.AppDriver.confirmDialog;
import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.tap;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.sso.R;

/**
 * Doctor certification: the form with its document photos (picked from the gallery on
 * FilesPushActivity and uploaded), the agreement, the face-check switch (off for this hospital)
 * and the submission, after which the review status screen shows "in review".
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Opens a document's upload screen, picks the photos from the gallery, uploads, hands the ids back. */
    static void upload(Activity form, int document, boolean twoSides) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(document).performClick();
        // The intent is peeked, not taken, so next can still consume it; the same intent is needed
        // at the end to route the result back.
        Intent request = Shadows.shadowOf(form).peekNextStartedActivity();
        Activity files = next(form, FilesPushActivity.class);
        pick(files, R.id.iv_file_front);
        if (twoSides) {
            pick(files, R.id.iv_file_reserve);
        }
        files.findViewById(R.id.btn_push).performClick();
        // The upload is asynchronous; once the screen is finishing, its result code and intent
        // have been set.
        waitFor("upload", files::isFinishing);
        // Robolectric does not pass results between activities by itself, so the upload screen's
        // result is handed to the form as onActivityResult would receive it.
        Shadows.shadowOf(form).receiveResult(request, Shadows.shadowOf(files).getResultCode(),
                Shadows.shadowOf(files).getResultIntent());
    }

    static void pick(Activity files, int slot) throws Exception {
        files.findViewById(slot).performClick();
        // Choosing the gallery item in the popup starts the gallery intent, which is taken below
        // and answered with a file.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_gallery).performClick();
        Intent gallery = Shadows.shadowOf(files).getNextStartedActivity();
        // The slot id goes into the file name, so the front photo and the reverse photo get
        // separate files and do not overwrite each other.
        File photo = new File(files.getCacheDir(), "photo" + slot + ".png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 64x40 bitmap compressed at quality 100 makes a small but valid PNG.
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Shadows.shadowOf(files).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    static void type(Activity form, int field, String text) {
        EditText edit = (EditText) form.findViewById(field);
        // The field is focused first and then given its text, the way a user would enter it.
        edit.requestFocus();
        edit.setText(text);
    }

    @Test
    public void newDoctorSubmitsDocumentsForReview() throws Exception {
        // Starts from a just-registered account, reusing RegisterActivityTest's flow with its
        // fixed new phone.
        RegisterSuccessActivity registered = RegisterActivityTest.register(RegisterActivityTest.NEW_PHONE, "Lx2024ab");
        registered.findViewById(R.id.btn_certification).performClick();
        Activity form = next(registered, CertificationActivity.class);
        type(form, R.id.et_name, "林晓");
        type(form, R.id.et_ip, "31010119900101123X");
        type(form, R.id.et_des, "内科住院医师");
        upload(form, R.id.layout_push_ip, true);
        // With only the two ID sides uploaded and the agreement not ticked, the submit button must
        // not be clickable.
        assertFalse(form.findViewById(R.id.btn_commit).isClickable());
        upload(form, R.id.layout_push_qualification, false);
        form.findViewById(R.id.cb_agree).performClick();
        // After the qualification photo and the tick are added, submit becomes clickable.
        assertTrue(form.findViewById(R.id.btn_commit).isClickable());

        form.findViewById(R.id.btn_commit).performClick();
        waitFor("submitted", () -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        Activity status = next(form, CertificationStatusActivity.class);
        assertTrue(shows(status, status.getString(R.string.sso_cer_status_notice_top_doing)));
    }

    @Test
    public void refusedApplicationComesBackFilledAndIsSentAgain() throws Exception {
        // The refused applicant signs in by password; the dialog after the login tap is confirmed,
        // and the status screen is awaited.
        LoginUserPwdActivity login = LoginUserPwdActivityTest.open(BackendStore.REFUSED_PHONE, "Wl202401");
        tap(login, R.id.tv_login_click);
        confirmDialog();
        waitFor("status", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity status = next(login, CertificationStatusActivity.class);
        status.findViewById(R.id.btn_go).performClick();
        Activity form = next(status, CertificationActivity.class);
        // The refused application comes back filled, with the name and ID number from the server
        // on the form.
        assertTrue(shows(form, "王立"));
        assertTrue(shows(form, "310101198805061234"));

        upload(form, R.id.layout_push_license, false);
        form.findViewById(R.id.cb_agree).performClick();
        // This number has 17 characters, one short of the 18-character number used below. The
        // refusal toast is checked right after the click, with no wait.
        type(form, R.id.et_ip, "31010119880506123");
        ShadowToast.reset();
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        // The full 18-character number passes, and the submission goes on to the status screen.
        type(form, R.id.et_ip, "310101198805061234");
        form.findViewById(R.id.btn_commit).performClick();
        waitFor("submitted", () -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        next(form, CertificationStatusActivity.class);
    }
}
