/*
 * Turns a string into a black-and-white QR code Bitmap using ZXing's QRCodeWriter.
 */
package cn.elbefen.third.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片生成
 */
public class CodeDiagramUtils {

    /**
     * 把内容生成 width x height 的黑白二维码图片；内容为空或无法编码时返回 null
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        // Returns null early for empty content or a non-positive size, instead of letting the
        // encoder or createBitmap fail.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text, such as Chinese, be encoded. Margin 1 limits the quiet
            // zone around the code to one module.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: in a 200-wide image, point (3, 2) lands at
                    // index 2 * 200 + 3 = 403, matching setPixels with stride width below.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Encoding failures fall through to the null return below.
            e.printStackTrace();
        }
        return null;
    }
}
