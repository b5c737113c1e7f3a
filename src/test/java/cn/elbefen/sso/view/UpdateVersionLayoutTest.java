/*
 * Checks the update path. publish posts a release to the backend's admin endpoint, the SMS login's
 * version check then starts UpdateVersionActivity, and its download button starts ApkDownService.
 * The service is run by hand from the captured intent. The test then waits for the installer
 * intent on the application and checks its action, MIME type and FileProvider URI, the file on
 * disk, and the progress text.
 */
package cn.elbefen.sso.view;

import static cn.elbefen.sysdk.AppDriver.confirmDialog;
import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.tap;
import static cn.elbefen.sysdk.AppDriver.toPhoneLogin;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.sso.Activity.LoginPhoneCodeActivity;
import cn.elbefen.sso.Activity.UpdateVersionActivity;
import cn.elbefen.sso.R;
import cn.elbefen.sso.service.apkdown.ApkDownService;

/**
 * App update: once the hospital publishes a newer release, the login's version check offers it;
 * the package downloads with progress and is handed to the installer through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionLayoutTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** The back office publishes a release (the replacement backend's POST /admin/releases). */
    static void publish(String version) throws Exception {
        // The port comes from BackendServer, so the request reaches the same local server started
        // for this test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.port() + "/admin/releases").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        // The body is JSON, and appVersion is the string that the update screen later shows after
        // "v".
        out.write(("{\"appId\":\"cn.elbefen.sysdk\",\"deviceType\":\"android\",\"appVersion\":\"" + version + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        out.close();
        // Any status other than 200 fails here, before the login is attempted.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        LoginPhoneCodeActivity login = toPhoneLogin();
        // The release is published before the login tap, so the version check that follows sees
        // it.
        publish("6.7.6.1320.150");
        ((EditText) login.findViewById(R.id.edt_login_username)).setText(BackendStore.DOCTOR_PHONE);
        tap(login, R.id.tv_login_click);
        confirmDialog();
        waitFor("update offered", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        UpdateVersionActivity update = next(login, UpdateVersionActivity.class);
        // The offered version is shown as the published string prefixed with "v".
        assertTrue(shows(update, "版本v6.7.6.1320.150"));

        update.findViewById(R.id.tv_update_version_down).performClick();
        // Robolectric records started services without running them; the intent is taken here so
        // that the service can be built below.
        Intent download = Shadows.shadowOf(update).getNextStartedService();
        // Storage is reported as mounted before the service runs, because the APK is expected
        // under getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // startCommand(0, 1) runs the command with no flags and start id 1.
        Robolectric.buildService(ApkDownService.class, download).create().startCommand(0, 1);
        // The installer is started from the application context, not from the update screen, so
        // the wait watches the application's queue.
        waitFor("installer", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI exposes the external files path through the FileProvider authority, ending in
        // Download/shangyizhixin/ followed by the version and .apk.
        assertEquals("content://cn.elbefen.sysdk.provider/external_files/Download/shangyizhixin/6.7.6.1320.150.apk",
                install.getData().toString());
        File apk = new File(update.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "shangyizhixin/6.7.6.1320.150.apk");
        // A non-empty file shows that bytes were written, not just that the file was created.
        assertTrue(apk.length() > 0);
        // The progress label reads 100% once the download has finished.
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_update_progress)).getText().toString());
    }
}
