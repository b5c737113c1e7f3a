/*
 * Static file helpers for chat: turning picker Uris into file paths, reading a video's duration,
 * and saving a bitmap to the public Pictures folder. getPathFromUri uses the TUIKit app context,
 * so TUIKit must be initialised first, while saveBmp2Gallery uses the caller's Context.
 * MessageInfoUtil relies on getPathFromUri and getFileVideoLong when it builds image, file and
 * video messages.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件路径、视频时长和保存图片到相册。
 */
public class FileUtil {

    /**
     * 选择器返回的 Uri 对应的本地路径：file:// 直接取路径，content:// 从媒体库读 _data 列。找不到时返回 null。
     */
    public static String getPathFromUri(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the _data column is requested; a provider that does not expose it gives index -1,
        // and the method returns null.
        Cursor cursor = TUIKit.getAppContext().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed whether or not a row was found; only the first row is read.
            cursor.close();
        }
        return path;
    }

    /**
     * 视频文件的时长（毫秒），读不出时为 0。
     */
    public static long getFileVideoLong(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is a decimal string of milliseconds, e.g. "65432"; a missing key
            // gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release() is declared to throw IOException on newer API levels, hence the catch.
                retriever.release();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 把图片存为 JPEG 放进相册（Pictures 目录），登记到媒体库并通知刷新。返回文件路径，失败时返回空字符串。
     */
    public static String saveBmp2Gallery(Context context, Bitmap bmp) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp in the name keeps separate saves from reusing a file name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            // Only an IOException while opening or flushing returns ""; finally still closes the
            // stream.
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The file is registered with the media store and then passed to the scanner, so gallery
        // apps can list it.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
