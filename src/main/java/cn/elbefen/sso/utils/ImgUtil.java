/*
 * Static helpers for the image flow. selectCamera and selectGallery start the system activities,
 * the two getBitmapFormUri methods decode the returned Uri, and bitmapToFile writes a Bitmap as
 * JPEG into the cache directory. Each selectCamera call overwrites the static pictureUri, so a
 * capture result must be read before the next capture starts. Both decoders go through decode,
 * which returns null when the Uri cannot be opened.
 */
package cn.elbefen.sso.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.elbefen.declare.data.ApplicationImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、选相册、读取和保存图片。结果在调用方的 onActivityResult 中处理:
 * 拍照的请求码 8193, 图片写到 pictureUri; 相册的请求码 8194, 图片地址在返回的 data 中。
 */
public class ImgUtil {

    public static final int REQUEST_CODE_CAMERA = 8193;
    public static final int REQUEST_CODE_GALLERY = 8194;

    /**
     * 最近一次拍照的输出地址
     */
    public static Uri pictureUri;

    /**
     * 打开相机, 照片存到应用的图片目录下 imgName.jpg。Android 7.0 以上通过 FileProvider(<包名>.provider) 提供地址。
     */
    public static void selectCamera(Activity activity, String imgName) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, imgName + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pictureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } else {
            pictureUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write to, and read, the content Uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 打开相册选一张图片
     */
    public static void selectGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 按固定比例缩小读取: 宽高各缩小为 1/inSampleSize (头像用)
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inSampleSize 2, a 4000x3000 image decodes as 2000x1500; the decoder rounds other
        // values down to a power of two.
        options.inSampleSize = inSampleSize;
        return decode(activity, uri, options);
    }

    /**
     * 证件照片: 只缩小到长边不超过 1280 像素, 保证文字清楚, 最多缩小为 1/maxSampleSize
     */
    public static Bitmap getBitmapFormUri2(Activity activity, Uri uri, int maxSampleSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight; decodeStream then returns null and
        // allocates no pixels.
        bounds.inJustDecodeBounds = true;
        decode(activity, uri, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Example: a 4000x3000 photo with maxSampleSize 8 goes 1, 2, 4; 4000/4 = 1000 is not over
        // 1280, so sample is 4. The cap stops the doubling even if the long side is still above
        // 1280.
        while (longSide / sample > 1280 && sample < maxSampleSize) {
            sample *= 2;
        }
        // A fresh Options object is needed because bounds still has inJustDecodeBounds set.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decode(activity, uri, options);
    }

    private static Bitmap decode(Activity activity, Uri uri, BitmapFactory.Options options) {
        InputStream input = null;
        try {
            input = activity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(input, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A Uri that cannot be opened gives null instead of an exception, so callers must
            // check the Bitmap.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把图片存为缓存目录下的 name.jpg, 用于上传
     */
    public static File bitmapToFile(Bitmap bitmap, String name) {
        File file = new File(ApplicationImpl.getAppContext().getCacheDir(), name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality is 80. A false return from compress is turned into an IOException, so
            // it takes the same null path as a write error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
