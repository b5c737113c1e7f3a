/*
 * Returns the given color string when Color.parseColor accepts it, and otherwise the fallback
 * #333333 for null, empty or unparseable input.
 */
package cn.elbefen.uikit.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    public static String getColor(String strColor) {
        String color = "#333333";

        try {
            if (!TextUtils.isEmpty(strColor)) {
                Color.parseColor(strColor);
                color = strColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return color;
    }
}
