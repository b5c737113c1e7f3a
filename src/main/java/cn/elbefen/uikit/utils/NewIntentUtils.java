/*
 * Throttles page launches through one static timestamp shared by all callers.
 */
package cn.elbefen.uikit.utils;

/**
 * 防止快速连点重复打开页面
 */
public class NewIntentUtils {

    /**
     * 两次打开页面的最短间隔（毫秒）
     */
    private static final int MIN_INTENT_DELAY_TIME = 800;

    private static long lastIntentTime = 0;

    /**
     * 距上一次打开页面超过间隔时返回true并记下本次时间，否则返回false
     */
    public static boolean canNewIntent() {
        long currentTime = System.currentTimeMillis();
        // Refused calls keep the old time: accepted at 1000 ms, refused at 1500, accepted at 1800.
        if (currentTime - lastIntentTime < MIN_INTENT_DELAY_TIME) {
            return false;
        }
        lastIntentTime = currentTime;
        return true;
    }
}
