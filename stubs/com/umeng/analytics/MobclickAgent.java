// Stand-in for the Umeng analytics SDK (an analytics service; not runnable here): page and event
// reports go nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }
}
