// Stand-in for Tencent UGCKit (the short-video kit around the UGC video SDK; not runnable here):
// the kit's application context. The app never initialises the kit, so the context is taken from
// the running application.
package com.tencent.qcloud.ugckit;

import android.content.Context;

public class UGCKit {
    private static Context sAppContext;

    public static Context getAppContext() {
        if (sAppContext == null) {
            try {
                sAppContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sAppContext;
    }
}
