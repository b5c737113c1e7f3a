/*
 * Converts dp to pixels, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸换算。
 */
public class ScreenUtil {

    /**
     * dp 转 px（四舍五入）。用系统的屏幕密度，所以在 TUIKit 初始化之前（如静态字段中）也能调用。
     */
    public static int getPxByDp(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
