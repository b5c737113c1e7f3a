/*
 * Downloads files over HTTP with FinalHttp into the app's external downloads folder, and passes
 * byte progress and the finished file path to a LayoutUpdateVersion.OnDownProgressListener.
 * downApk saves an installer named after the version in a "shangyizhixin" subfolder, and the
 * instance field isDown lets only one such download run at a time. downFile saves an attachment in
 * a "file" subfolder, but only after isInsideDir confirms that the resolved target stays inside
 * that folder. The static permission helper checks WRITE_EXTERNAL_STORAGE on API 23 and above, and
 * asks for it when it is missing.
 */
package cn.elbefen.sso.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.sso.view.LayoutUpdateVersion;
import cn.elbefen.uikit.utils.CommonUtil;

import java.io.File;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class UpdateDownUtils {

    /**
     * Set by downApk before its storage check and cleared by downApk's success or failure
     * callback, or when storage is not mounted. While it is set, downApk only shows a toast.
     */
    private boolean isDown = false;

    /**
     * 下载新版本安装包
     *
     * @param mContext
     * @param apkUrl
     */
    public void downApk(final String version, final Context mContext, String apkUrl, final LayoutUpdateVersion.OnDownProgressListener mOnDownProgressListener) {
        Log.d("videoUrl", apkUrl);
        // An empty URL returns at once: no toast, no download, and isDown is left unchanged.
        if (apkUrl.length() == 0) {
            return;
        }
        if (isDown) {
            Toast.makeText(mContext, "正在下载", Toast.LENGTH_LONG).show();
        } else {
            isDown = true;
            FinalHttp fh = new FinalHttp();
            // If storage is not mounted, nothing is downloaded and the listener is never called;
            // the else branch only resets isDown.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                File down = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // mkdir creates only the last path level, so this relies on the parent of the
                // downloads folder already existing.
                if (!down.exists()) {
                    down.mkdir();
                }
                String path = down.getAbsolutePath();
                File fileName = new File(path + "/shangyizhixin");
                if (!fileName.exists()) {
                    fileName.mkdir();
                }
                // For example, version "2.1.0" gives ".../Download/shangyizhixin/2.1.0.apk", so a
                // later download of the same version writes to the same path.
                String downPath = fileName.getAbsolutePath() + "/" + version + ".apk";
                Log.d("当前加载的url2", downPath);
                // Any earlier copy at this path is removed first, so the file the listener
                // receives comes only from this download.
                if (new File(downPath).exists()) {
                    new File(downPath).delete();
                }
                fh.download(apkUrl, downPath, new AjaxCallBack<File>() {

                    @Override
                    public void onLoading(long count, long current) {
                        super.onLoading(count, current);
                        System.out.println("=========" + current + "===="
                                + count);
                        if (mOnDownProgressListener != null) {
                            // The listener gets the total size first and the bytes received so far
                            // second, in the order FinalHttp reports them.
                            mOnDownProgressListener.onprogress(count, current);
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        Toast.makeText(mContext, "下载完成", Toast.LENGTH_LONG).show();
                        // isDown is cleared before the listener runs, so a new downApk call made
                        // from onComplete is accepted.
                        isDown = false;
                        if (mOnDownProgressListener != null) {
                            mOnDownProgressListener.onComplete(file.getPath());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        Log.d("当前加载的url3", strMsg);
                        // A failure only logs and clears isDown. The listener gets no call, so a
                        // progress display stays at its last value.
                        isDown = false;
                    }

                });

            } else {
                isDown = false;
            }
        }
    }

    /**
     * 下载文件
     *
     * @param mContext
     * @param mMessageImage
     */
    public void downFile(final Context mContext, MessageImage mMessageImage, final LayoutUpdateVersion.OnDownProgressListener mOnDownProgressListener) {
        // Saves the file under a "file" folder, named after mMessageImage.name. Unlike downApk
        // it neither checks nor sets isDown, so several of these downloads can run at once.
        Log.d("videoUrl", mMessageImage.url);
        if (mMessageImage.url.length() == 0) {
            return;
        }
        FinalHttp fh = new FinalHttp();
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File down = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (!down.exists()) {
                down.mkdir();
            }
            String path = down.getAbsolutePath();
            File fileName = new File(path + "/file");
            if (!fileName.exists()) {
                fileName.mkdir();
            }
            // mMessageImage.name is used as given, so a name such as "../x" would point outside
            // the "file" folder; the next check stops that.
            String downPath = fileName.getAbsolutePath() + "/" + mMessageImage.name;
            Log.d("当前加载的url2", downPath);
            // If the resolved name leaves the folder or cannot be resolved, the method returns
            // before any delete or download.
            if (!isInsideDir(fileName, new File(downPath))) {
                return;
            }
            if (new File(downPath).exists()) {
                new File(downPath).delete();
            }
            // The stored url is passed through CommonUtil.getImageUrl before downloading, whereas
            // downApk uses its URL unchanged.
            fh.download(CommonUtil.getImageUrl(mMessageImage.url), downPath, new AjaxCallBack<File>() {

                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                    System.out.println("=========" + current + "===="
                            + count);
                    if (mOnDownProgressListener != null) {
                        mOnDownProgressListener.onprogress(count, current);
                    }
                }

                @Override
                public void onSuccess(File file) {
                    super.onSuccess(file);
                    Toast.makeText(mContext, "下载完成", Toast.LENGTH_LONG).show();
                    if (mOnDownProgressListener != null) {
                        mOnDownProgressListener.onComplete(file.getPath());
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo,
                                      String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // As in downApk, a failure is only logged and the listener is not told.
                    Log.d("当前加载的url3", strMsg);
                }

            });

        }

    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved before the check. The
     * separator is appended so that a sibling such as ".../file2/a" does not match the prefix
     * ".../file". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The request code passed to requestPermissions; the activity's permission-result callback
     * receives this same code.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1233;

    /**
     * Returns true when the API level is below 23 or the permission is already granted, and false
     * in every other case. When the permission is missing, the context must be an Activity,
     * because it is cast for both the rationale check and the request.
     */
    public static boolean checkPermissionWrite_EXTERNAL_STORAGE(final Context context) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // When a rationale should be shown, no request is made; the caller has to
                    // explain the need and call this method again.
                    flag = false;
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    // MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE is an
                    // app-defined int constant. The callback method gets the
                    // result of the request.
                    flag = false;
                }
            }
        }
        return flag;
    }

}
