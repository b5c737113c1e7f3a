// Stand-in for the Tencent XG push SDK (a push service; not runnable here): the register result
// passed to XGPushBaseReceiver.onRegisterResult.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
