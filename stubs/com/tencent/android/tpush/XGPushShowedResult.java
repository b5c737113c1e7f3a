// Stand-in for the Tencent XG push SDK (a push service; not runnable here): a shown notification
// and the activity (an intent URI) it names.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String activity;

    public XGPushShowedResult(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }
}
