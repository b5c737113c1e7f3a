// Stand-in for the Tencent XG push SDK (a push service; not runnable here): a clicked notification
// and the activity (an intent URI) it names.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String activityName;

    public XGPushClickedResult(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
