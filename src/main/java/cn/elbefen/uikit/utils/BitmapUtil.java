/*
 * Renders a view into a new bitmap, first measuring and laying it out at its content size when it
 * has no size yet.
 */
package cn.elbefen.uikit.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtil {

    /**
     * 把View画成图片。未布局过的View（如隐藏的海报）先按内容大小测量布局；大小为0时返回null
     */
    public static Bitmap createViewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // With both specs UNSPECIFIED the view measures to whatever its content needs, and is
            // then placed at 0,0 with that size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // If the content still measures to zero, null is returned instead of a bitmap.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
