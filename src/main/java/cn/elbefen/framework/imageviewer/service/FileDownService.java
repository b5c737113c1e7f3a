/*
 * Runs file downloads in the background and shows their progress in a custom notification. Each
 * start intent carries a MessageImage; startUpdate records it in the file database, posts a
 * notification, then hands the download to UpdateDownUtils, whose callbacks feed uodateProgress.
 * The notification id and the pending-intent request code both come from the database id of the
 * first record found for the file's url, so downloads of the same url reuse one notification while
 * that record exists. manager and notify are single fields that the latest start rebuilds and that
 * uodateProgress edits and re-posts.
 */
package cn.elbefen.framework.imageviewer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.elbefen.declare.api.IFileFinaDb;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.framework.activity.FileDownCompleteActivity;
import cn.elbefen.framework.imageviewer.filedb.FileDb;
import cn.elbefen.sso.utils.UpdateDownUtils;
import cn.elbefen.sso.view.LayoutUpdateVersion;
import cn.elbefen.third.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 文件下载后台
 */

public class FileDownService extends Service {
    /**
     * Extra key under which the caller puts the MessageImage to download.
     */
    public static final String FILE_Name = "mMessageImage";
    private MessageImage mMessageImage;
    private NotificationManager manager;
    private Notification notify;
    private String abPath;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restarted service can be handed a null intent; such starts are ignored.
        if (intent != null) {
            // One field holds the file; a new start replaces it, while callbacks of a download
            // still running keep their own copy.
            mMessageImage = (MessageImage) intent.getSerializableExtra(FILE_Name);
            startUpdate();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void startUpdate() {
        // A null or empty url starts nothing: no notification, record or toast.
        if (mMessageImage.url == null || mMessageImage.url.equals("") || mMessageImage.url.length() == 0) {
        } else {
            // Runs first so the database record and notification exist before any progress
            // callback looks them up.
            downLoadNewApk();
            Toast.makeText(getApplicationContext(), "开始下载" + mMessageImage.name, Toast.LENGTH_LONG).show();
            UpdateDownUtils util = new UpdateDownUtils();
            final MessageImage image = mMessageImage;
            util.downFile(getApplicationContext(), image, new LayoutUpdateVersion.OnDownProgressListener() {
                @Override
                public void onprogress(long max, long current) {
                    // Equal values are skipped, so only onComplete draws the finished state by
                    // passing 100 of 100 and the saved path; progress passes the file name in the
                    // path slot, which the in-progress branch never reads.
                    if (max != current) {
                        uodateProgress((int) max, (int) current, image.name, image.url, image.name);
                    }
                }

                @Override
                public void onComplete(String path) {
                    abPath = path;
                    uodateProgress(100, 100, image.name, image.url, path);
                }
            });
        }


    }


    private void downLoadNewApk() {
        manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, where a notification needs one; the same channel id
        // is passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("1000", "android", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(mChannel);
        }

        IFileFinaDb mIFileFinaDb = ApplicationImpl.getIApplication().getIFileFinaDb();
        List<FileDb> fileList = mIFileFinaDb.findByType(mMessageImage.url);
        Log.d("当前加载的url2", fileList + "===");
        // A record is saved only when none matches the url, so repeated downloads of one file keep
        // the first record's id.
        if (fileList == null || fileList.size() == 0) {
            FileDb mFileDb = new FileDb();
            mFileDb.setName(mMessageImage.name);
            mFileDb.setUrl(mMessageImage.url);
            mFileDb.setSize(mMessageImage.size);
            mIFileFinaDb.save(mFileDb);
        }

        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(getApplicationContext(), "1000")

                .setCustomContentView(new RemoteViews(ApplicationImpl.getAppContext().getPackageName(), cn.elbefen.framework.R.layout.view_notify_file_item))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setSmallIcon(SwitchUtils.isCommon() ? cn.elbefen.third.R.drawable.push_small : cn.elbefen.third.R.drawable.push_small1002)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);

        notify = builder.build();
        notify.contentView.setTextViewText(cn.elbefen.framework.R.id.notify_file_name_tv, mMessageImage.name);

        List<FileDb> mFileSaveAftter = mIFileFinaDb.findByType(mMessageImage.url);
        // The notification is posted only when a record is found after the save, using that
        // record's id.
        if (mFileSaveAftter.size() > 0) {
            manager.notify(mFileSaveAftter.get(0).getId(), notify);
        }
    }

    public void uodateProgress(int max, int current, String fileName, String file_id, String path) {

        // Updates that arrive before downLoadNewApk has built the notification are dropped.
        if (notify == null || notify.contentView == null || manager == null) {
            return;
        }

        IFileFinaDb mIFileFinaDb = ApplicationImpl.getIApplication().getIFileFinaDb();

        List<FileDb> fileList = mIFileFinaDb.findByType(file_id);
        // file_id is the url; without a matching record there is no notification id, so nothing is
        // shown.
        if (fileList.size() == 0) {

            return;
        }
        if (current < max) {

            // Pattern "0" prints a whole percent: 250 of 1000 gives 25.0, shown as "25%", and 2 of
            // 3 gives 66.67, shown as "67%".
            DecimalFormat df1 = new DecimalFormat("0");
            String percent = df1 .format((current * 1.0) / (max * 1.0) * 100);
            notify.contentView.setTextViewText(cn.elbefen.framework.R.id.notify_file_name_values_tv, percent + "%");
            notify.contentView.setProgressBar(cn.elbefen.framework.R.id.notify_file_name_progress, max, current, false);
            notify.contentView.setTextViewText(cn.elbefen.framework.R.id.notify_file_name_tv, fileName);
            manager.notify(fileList.get(0).getId(), notify);
        } else {
            notify.contentView.setTextViewText(cn.elbefen.framework.R.id.notify_file_name_values_tv, "下载完成");
            notify.contentView.setProgressBar(cn.elbefen.framework.R.id.notify_file_name_progress, max, current, false);
            notify.contentView.setTextViewText(cn.elbefen.framework.R.id.notify_file_name_tv, fileName);

            // When tapped, the finished notification opens FileDownCompleteActivity with the saved
            // path and the url.
            Intent intent = new Intent(this, FileDownCompleteActivity.class);
            intent.putExtra("file_name", path);
            intent.putExtra("FILE_ID", file_id);
            // Using the record id as the request code keeps each file's PendingIntent apart;
            // FLAG_ONE_SHOT lets it fire once, and FLAG_UPDATE_CURRENT refreshes the extras of an
            // existing one.
            PendingIntent pIntent = PendingIntent.getActivity(this, fileList.get(0).getId(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            notify.contentView.setOnClickPendingIntent(cn.elbefen.framework.R.id.rl_notification_file, pIntent);
            manager.notify(fileList.get(0).getId(), notify);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
