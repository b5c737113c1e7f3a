/*
 * Tests the DownLoadFile bridge route. With storage mounted and write permission granted, the
 * pushed message shows a WordDownDialog, and confirming it saves the server's file into the app's
 * external Downloads folder and shows a toast with the path. Without the permission no dialog
 * shows and the page requests that permission instead.
 */
package cn.elbefen.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.framework.R;
import cn.elbefen.framework.view.WordDownDialog;
import cn.elbefen.framework.webview.WebPages;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * A spreadsheet a web page offers for download (bridge route DownLoadFile): after the doctor
 * confirms, it is saved under Downloads/shangyizhixin as ORC_<time>.xlsx.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDownUtilsTest {

    /**
     * The message's path names F1015002.xlsx, whose server bytes the saved file must match.
     */
    private static final String DOWNLOAD = "{\"router\":\"DownLoadFile\",\"param\":"
            + "{\"path\":\"http://hospital1015.example/api-ih/titan-file/file/F1015002.xlsx\"}}";
    private MainActivity main;
    private WebViewActivity page;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        // The external storage state is set to mounted so the external files directory can be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page = WebPages.open(main, "/ocr/ocr-template?fromType=1");
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void confirmedDownloadIsSaved() throws Exception {
        // Permission is granted before the push, because without it the route asks for the
        // permission instead, as the second test shows.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebPages.bridge(page).pushNative(DOWNLOAD);
        // Idling the main looper lets the dialog show before it is read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WordDownDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_word_down_sure).performClick();
        // The dialog closing marks the end of the download.
        AppDriver.waitFor("download", () -> !dialog.isShowing());
        // The file is saved in the shangyizhixin folder under the app's external Downloads
        // directory, and exactly one file is expected there.
        File[] saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "shangyizhixin").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("ORC_\\d+\\.xlsx"));
        assertArrayEquals(FrameCalls.file("F1015002.xlsx"), Files.readAllBytes(saved[0].toPath()));
        // The toast ends with the full path of the saved file.
        assertEquals("下载完成，路径是" + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noStoragePermissionAsksForIt() throws Exception {
        WebPages.bridge(page).pushNative(DOWNLOAD);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog() instanceof WordDownDialog);
        // The only permission requested is WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Shadows.shadowOf(page).getLastRequestedPermission().requestedPermissions);
    }
}
