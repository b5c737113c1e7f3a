/*
 * Converts bitmaps to bytes and shrinks images for sharing. Both public scaling methods go through
 * scaleBitmap, each with its own longest-side limit.
 */
package cn.elbefen.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享到微信前的图片处理：图片转字节、按微信的大小限制缩放、生成缩略图
 */
public class Util {

    /**
     * 分享图片的最长边
     */
    private static final int IMAGE_MAX_SIDE = 1280;
    /**
     * 缩略图的最长边（微信要求缩略图不超过 32K）
     */
    private static final int THUMB_MAX_SIDE = 150;

    /**
     * 图片转为 PNG 字节
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * 图片字节缩放到最长边不超过 1280，转为 JPEG 字节；不是图片时原样返回
     */
    public static byte[] scaleImage(byte[] data) {
        // For undecodable data, decodeByteArray returns null, and the original bytes come back
        // unscaled.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        Bitmap scaled = scaleBitmap(bitmap, IMAGE_MAX_SIDE);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return output.toByteArray();
    }

    /**
     * 生成最长边 150 的缩略图
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        return scaleBitmap(bitmap, THUMB_MAX_SIDE);
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int maxSide) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        // An image already within the limit is returned as the same object, not a copy.
        if (longSide <= maxSide) {
            return bitmap;
        }
        // Example: 4000 x 3000 with limit 1280 gives scale 0.32 and a 1280 x 960 result, keeping
        // the aspect ratio.
        float scale = (float) maxSide / longSide;
        // Math.max(1, ...) keeps very thin images valid: 6000 x 3 at limit 150 rounds the short
        // side to 0, which is raised to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }
}
