/*
 * Runs an app-update download as a started service. onStartCommand reads the download URL and
 * version from the intent extras, and startUpdate posts a custom-layout notification before
 * handing the download to UpdateDownUtils. Each progress callback goes to the static listener and
 * redraws the notification's percent text and progress bar. The completion callback launches the
 * package installer, stores completion and file path under per-version preference keys, and
 * removes the notification. The isDown flag makes startUpdate skip a new download while one is
 * marked as running.
 */
package cn.elbefen.sso.service.apkdown;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.SYConfStorage;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.sso.utils.UpdateDownUtils;
import cn.elbefen.sso.view.LayoutUpdateVersion;
import cn.elbefen.third.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 下载服务
 */

public class ApkDownService extends Service {
    /**
     * Set only by downLoadNewApk; while it is null, uodateProgress returns without drawing.
     */
    private NotificationManager manager;
    /**
     * The built notification; its contentView is changed in place and reposted under id 100 on
     * each progress step.
     */
    private Notification notify;
    /**
     * Used both as the intent extra key for the URL and, with the version appended, as the
     * preference key for the downloaded file path.
     */
    public static final String APKFILE = "apkFile";
    public static final String VERSION = "version";
    /**
     * Appended to the version to form a per-version key, for example "isDownComplete" + "2.1".
     */
    public static final String ISDOWNCOMPLETE = "isDownComplete";
    /**
     * True while a download is marked running; startUpdate checks it so a repeated start does not
     * begin a second download.
     */
    private boolean isDown = false;

    /**
     * Static, so it is shared by every instance and outlives the service; pass null to
     * setOnServiceProgressListener to detach it.
     */
    private static OnServiceProgressListener mOnServiceProgressListener;
    private String apkUrl;
    private String version;
    /**
     * Last total size seen, narrowed to int; onComplete reuses it to draw a full bar.
     */
    private int maxCurrent=0;

    /**
     * 重写onCreate()方法
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system may restart a sticky service with a null intent; then no download starts.
        if(intent!=null){
            apkUrl=intent.getStringExtra(APKFILE);
            version=intent.getStringExtra(VERSION);
            startUpdate();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through startService.
        return null;
    }

    public void startUpdate() {
        Log.d("当前加载的url2", apkUrl + "===" + version);
        // 开始下载
        // 必须判断，当Service第二次启动时会重走onStartCommand方法
        if (apkUrl != null && !apkUrl.equals("") && apkUrl.length() != 0 && !isDown) {
            // The notification is posted first so the first progress callback already has a
            // contentView to update.
            downLoadNewApk();
            new UpdateDownUtils().downApk(version, getApplicationContext(), apkUrl, new LayoutUpdateVersion.OnDownProgressListener() {

                /**
                 * 当前进度
                 *
                 * @param max     总进度
                 * @param current 当前进度
                 */
                @Override
                public void onprogress(long max, long current) {
                    Log.d("当前加载的url1", max + "===" + current + "==");
                    if (mOnServiceProgressListener != null) {
                        mOnServiceProgressListener.onServiceProgress(max, current);
                        // isDown becomes true only on a progress callback made while a listener is
                        // registered.
                        isDown = true;
                    }

                    maxCurrent=(int)max;
                    // The empty path marks a progress call rather than a completion.
                    uodateProgress((int) max, (int) current, "");
                }

                /**
                 * 下载完成回调
                 *
                 * @param path file路径
                 */
                @Override
                public void onComplete(String path) {
                    Log.d("当前加载的url6", path + "===");
                    // installApk clears the two per-version preferences; the writes below run
                    // right after and store true and the path.
                    installApk(path);
                    if (mOnServiceProgressListener != null) {
                        mOnServiceProgressListener.onServiceComplete(path);

                    }
                    PreferencesUtil.putPreferences(ISDOWNCOMPLETE + version, true);
                    PreferencesUtil.putPreferences(APKFILE + version, path);
                    isDown = false;
                    // Passing the same value as max and current takes the finished branch of
                    // uodateProgress, which cancels the notification.
                    uodateProgress(maxCurrent, maxCurrent, path);
                }
            });

        }
    }

    /**
     * 添加通知
     */
    private void downLoadNewApk() {
        manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

//创建通知渠道
            NotificationChannel mChannel = new NotificationChannel("1000", "android", NotificationManager.IMPORTANCE_LOW);

            manager.createNotificationChannel(mChannel);

        }
        // The small icon depends on SwitchUtils.isCommon(); the custom RemoteViews layout supplies
        // the text and progress bar that uodateProgress fills in.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "1000").setCustomContentView(new RemoteViews(ApplicationImpl.getAppContext().getPackageName(), cn.elbefen.sso.R.layout.view_notify_item)).setShowWhen(true).setAutoCancel(true).setSmallIcon(SwitchUtils.isCommon() ? R.drawable.push_small : R.drawable.push_small1002).setDefaults(Notification.DEFAULT_VIBRATE).setPriority(Notification.PRIORITY_DEFAULT); //设置通知的重要程度
        notify = builder.build();   //获取构建好的通知
        // Id 100 is shared with the updates and the cancel in uodateProgress, so they all act on
        // this one notification.
        manager.notify(100, notify);


    }

    /**
     * 更新进度
     * @param max
     * @param current
     */
    public void uodateProgress(int max, int current, String fileInstall) {
        // Progress can arrive before a notification exists or after its views are gone; nothing is
        // drawn then.
        if (notify == null || notify.contentView == null || manager == null) {
            return;
        }
        if (current < max) {
            //设置下载进度
            DecimalFormat df1 = new DecimalFormat("0");// 格式化为整数
            // Example: current 512 and max 2048 give 25.0, formatted with pattern "0" as "25", so
            // the text shows "25%".
            String percent = df1.format(current * 1.0 / (max * 1.0) * 100);// 返回的是String类型的
            notify.contentView.setTextViewText(cn.elbefen.sso.R.id.notify_updata_values_tv, percent + "%");//显示下载百分比
            notify.contentView.setProgressBar(cn.elbefen.sso.R.id.notify_updata_progress, max, current, false);//设置进度条更新进度
            manager.notify(100, notify);

        } else {
            // When current reaches max, including max 0 with current 0, the text and bar are set
            // and the notification is then cancelled.
            notify.contentView.setTextViewText(cn.elbefen.sso.R.id.notify_updata_values_tv, "下载完成");
            notify.contentView.setProgressBar(cn.elbefen.sso.R.id.notify_updata_progress, max, current, false);
            manager.cancel(100);
        }
    }

    /**
     * 安装
     *
     * @param path
     */
    public void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), NetConst.getPackageName() + ".provider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        try {
            // Flags are written before the installer opens, because the installer may replace this
            // process.
            SYConfStorage.write("KEY_SDK_SY_FIRST_RUN", true);
            PreferencesUtil.putPreferences(ISDOWNCOMPLETE + version, false);
            PreferencesUtil.putPreferences(APKFILE + version, "");
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
            // which is set above.
            getApplicationContext().startActivity(intent);

        } catch (Exception e) {
            // Any failure, such as no app able to handle the install intent, is only printed.
            e.printStackTrace();
        }

    }


    /**
     * Service进度回调,一定注意线程
     */
    public static void setOnServiceProgressListener(OnServiceProgressListener mProgressListener) {
        mOnServiceProgressListener = mProgressListener;
        Log.d("当前加载的url81", "进程被杀死===" + mOnServiceProgressListener);
    }

    /**
     * The callbacks run on whichever thread UpdateDownUtils reports progress and completion on.
     */
    public interface OnServiceProgressListener {
        /**
         * 下载进度
         *
         * @param max      下载总进度
         * @param progress 当前进度
         */
        void onServiceProgress(long max, long progress);

        /**
         * 下载结束
         *
         * @param path 文件路径
         */
        void onServiceComplete(String path);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
