/*
 * Debounces clicks with one static timestamp shared by every caller, so an accepted tap anywhere
 * blocks taps everywhere within the interval.
 */
package cn.elbefen.declare.util;

public class AppUtils {

    /**
     * 两次点击的最短间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime = 0;

    /**
     * 是否为快速点击，间隔1秒
     */
    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    /**
     * 是否为快速点击：距上一次有效点击不足intervalTime毫秒时返回true，否则记下本次点击时间并返回false
     */
    public static boolean isFastClick(long intervalTime) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < intervalTime) {
            return true;
        }
        // Only accepted clicks move the timestamp; taps at t, t+500 and t+1200 ms return false,
        // true, false.
        lastClickTime = currentClickTime;
        return false;
    }
}
