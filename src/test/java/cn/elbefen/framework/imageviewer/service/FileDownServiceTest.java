/*
 * Before each test, signs in and marks external storage as mounted. download() opens a media page
 * and pushes a gallery JSON through its bridge. In the image viewer it clicks download on the page
 * showing the file layout. It then builds and runs the FileDownService that the click requested,
 * until the "下载完成" toast appears. The first test checks the saved bytes and the single
 * notification. Tapping that notification leads through FileDownCompleteActivity to
 * DownCompleteActivity, which shares the file through a content Uri. The second test downloads the
 * same file twice and expects one database record and one notification whose id is the record's
 * id.
 */
package cn.elbefen.framework.imageviewer.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.core.Activity.DownCompleteActivity;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.R;
import cn.elbefen.framework.activity.FileDownCompleteActivity;
import cn.elbefen.framework.imageviewer.ImageViewerActivity;
import cn.elbefen.framework.imageviewer.filedb.FileDb;
import cn.elbefen.framework.webview.WebPages;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * A file in a web page's image gallery (bridge imageCollectionShow), downloaded in the background
 * with a progress notification; tapping the finished notification leads to the screen that shares
 * the file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownServiceTest {

    /**
     * Two gallery entries: an image and a file. The file's display name comes from messageList,
     * and its url is the key the backend serves. The viewer is expected to open at 2/2 on this
     * list.
     */
    private static final String GALLERY = "{\"default\":1,\"imageList\":[\"P1015001.png\",\"F1015001.xlsx\"],"
            + "\"messageList\":[{\"name\":\"P1015001.png\",\"size\":10,\"url\":\"P1015001.png\",\"mediaType\":0},"
            + "{\"name\":\"检验结果.xlsx\",\"size\":40,\"url\":\"F1015001.xlsx\",\"mediaType\":99}]}";
    private MainActivity main;
    private NotificationManager notifications;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        // The saved file is read back from getExternalFilesDir, so storage is marked mounted
        // before any download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Opens the gallery from a page, taps the file's download and runs the service it starts. */
    private void download() throws Exception {
        WebViewActivity page = WebPages.open(main, "/media/list?groupId=IC1015001&patientId=P1015001");
        WebPages.bridge(page).imageCollectionShow(GALLERY);
        ShadowLooper.idleMainLooper();
        Activity viewer = AppDriver.next(page, ImageViewerActivity.class);
        assertTrue(AppDriver.shows(viewer, "2/2"));
        ViewPager pages = viewer.findViewById(R.id.vp_image_viewer);
        // The ViewPager holds only some pages as children. The loop clicks download on whichever
        // child shows the file layout, rather than relying on a position.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(R.id.ll_image_viewer_file).getVisibility() == View.VISIBLE) {
                assertTrue(AppDriver.shows(pages.getChildAt(i), "检验结果.xlsx"));
                pages.getChildAt(i).findViewById(R.id.tv_image_viewer_down).performClick();
            }
        }
        // Robolectric records the service start but does not run it. The test builds the service
        // from that intent and calls startCommand itself.
        Intent start = Shadows.shadowOf(viewer).getNextStartedService();
        // Cleared so the wait below sees this download's toast, not one left from an earlier
        // download in the same test.
        ShadowToast.reset();
        Robolectric.buildService(FileDownService.class, start).create().startCommand(0, 1);
        AppDriver.waitFor("download", () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadNotifiesAndTheTapSharesTheFile() throws Exception {
        download();
        // The file is saved under the downloads directory in "file/", using the display name from
        // messageList rather than the url.
        File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "file/检验结果.xlsx");
        assertArrayEquals(FrameCalls.file("F1015001.xlsx"), Files.readAllBytes(saved.toPath()));
        List<Notification> shown = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // contentView is a RemoteViews. Applying it inflates a real view, so its text and click
        // handler can be checked.
        View finished = shown.get(0).contentView.apply(main, null);
        assertTrue(AppDriver.shows(finished, "下载完成"));

        finished.findViewById(R.id.rl_notification_file).performClick();
        // The tap's intent is started from the application context, so it is read from the
        // application's shadow.
        Intent tap = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(saved.getPath(), tap.getStringExtra(FileDownCompleteActivity.FILE_NAME));
        // On setup the activity finishes itself, clears the notification and starts
        // DownCompleteActivity, all three asserted below.
        Activity complete = Robolectric.buildActivity(FileDownCompleteActivity.class, tap).setup().get();
        assertTrue(complete.isFinishing());
        assertEquals(0, Shadows.shadowOf(notifications).getAllNotifications().size());

        DownCompleteActivity share = AppDriver.next(complete, DownCompleteActivity.class);
        share.findViewById(cn.elbefen.core.R.id.tvv_down_complete).performClick();
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        // The share click starts a chooser that wraps the real send intent in EXTRA_INTENT. That
        // intent's stream must be a content Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void sameFileTwiceKeepsOneRecordAndOneNotification() throws Exception {
        download();
        download();
        // Records are looked up by the file's url key. Two downloads of it must leave a single
        // record.
        List<FileDb> records = ApplicationImpl.getIApplication().getIFileFinaDb().findByType("F1015001.xlsx");
        assertEquals(1, records.size());
        assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());
        assertNotNull("the record's id is the notification's", Shadows.shadowOf(notifications).getNotification(records.get(0).getId()));
    }
}
