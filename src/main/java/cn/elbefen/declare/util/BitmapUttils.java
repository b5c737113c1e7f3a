/*
 * Writes a bitmap as a JPEG at quality 100 into the app's external Pictures directory and returns
 * where it went.
 */
package cn.elbefen.declare.util;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.elbefen.declare.data.ApplicationImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUttils {

    /**
     * 图片保存到应用的图片目录，文件名为name.jpg，返回文件路径；保存失败返回""
     */
    public static String saveImageToGallery(Bitmap bmp, String name) {
        // App-specific external storage, so from API 19 no storage permission is needed and the
        // files are removed with the app.
        File dir = ApplicationImpl.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(dir, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on both the success and the error path; a failure to close is only logged and
            // does not change the returned value.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
