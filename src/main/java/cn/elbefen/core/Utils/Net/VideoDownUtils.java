/*
 * Downloads one video URL with FinalHttp into the public DCIM directory, then broadcasts a
 * media-scan intent for the file so the gallery picks it up. A static flag turns away a second
 * download, with a toast, while one is running.
 */
package cn.elbefen.core.Utils.Net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 把网络视频下载到相册（DCIM），完成后通知图库扫描。同一时间只下载一个
 */
public class VideoDownUtils {
    /**
     * Set just before the download starts and cleared in both callbacks; because it is static, it
     * spans every caller in the process.
     */
    private static boolean isDown = false;

    public static void downVideo(final Context mContext, String videoUrl) {
        // An empty URL is ignored silently; videoUrl must not be null.
        if (videoUrl.length() == 0)
            return;
        if (isDown) {
            Toast.makeText(mContext, "正在下载", Toast.LENGTH_LONG).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        isDown = true;
        // Current milliseconds in the name keep successive downloads from overwriting each other.
        final String path = dir.getAbsolutePath() + "/VIDEO_" + System.currentTimeMillis() + ".mp4";
        FinalHttp fh = new FinalHttp();
        fh.download(videoUrl, path, new AjaxCallBack<File>() {
            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                isDown = false;
                // 通知图库更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(mContext, "保存本地相册成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                isDown = false;
                // Removes any partial file at the target path, so a failed download leaves nothing
                // in the album.
                new File(path).delete();
                Toast.makeText(mContext, "保存本地相册失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
