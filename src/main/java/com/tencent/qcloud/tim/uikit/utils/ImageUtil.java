/*
 * Helpers for media picked through a Uri: one reads the display file name and the other decodes
 * the whole image into a Bitmap. The name lookup uses the given Context, while the bitmap decode
 * uses the TUIKit app context, so TUIKit must be set up before that call.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择器返回的图片/视频 Uri 的文件名和图片内容。
 */
public class ImageUtil {

    /**
     * Uri 对应文件的名称（含扩展名）：file:// 取路径最后一段，content:// 取显示名称。取不到时为 null。
     */
    public static String getFileRealNameFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).getName();
        }
        String name = null;
        // Only OpenableColumns.DISPLAY_NAME is requested; a provider without it, or an empty
        // cursor, leaves name null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return name;
    }

    /**
     * 读出 Uri 中的图片，读不出时为 null。
     */
    public static Bitmap getBitmapFormPath(Uri uri) {
        InputStream input = null;
        try {
            input = TUIKit.getAppContext().getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not an image, and it loads the bitmap at
            // full size with no downsampling.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
