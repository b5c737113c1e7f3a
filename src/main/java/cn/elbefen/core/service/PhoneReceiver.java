/*
 * onReceive acts only on the new-outgoing-call broadcast: it keeps the dialed number, looks up the
 * TelephonyManager and starts the listener on call-state changes. The listener shares
 * outgoingNumber, isOffHook and mTelephonyManager with onReceive. OFFHOOK sets isOffHook, and the
 * first IDLE after it logs the end of the call, clears the flag and stops listening.
 */
package cn.elbefen.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 聊天页里加密拨打患者电话时的去电监听：收到去电广播后记下号码，并跟踪这通电话的状态
 * （摘机后回到空闲即通话结束）。由ChatRoomActivity动态注册和注销。
 */
public class PhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneReceiver";

    private String outgoingNumber;
    /**
     * TelephonyManager reports the current state as soon as listening starts, usually IDLE before
     * the call connects; without this flag that first IDLE would read as a call end.
     */
    private boolean isOffHook = false;
    private TelephonyManager mTelephonyManager;

    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isOffHook = true;
                    Log.d(TAG, "通话中：" + outgoingNumber);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Idle after off-hook is the end of the call; stop listening until the next one.
                    if (isOffHook) {
                        isOffHook = false;
                        Log.d(TAG, "通话结束：" + outgoingNumber);
                        if (mTelephonyManager != null) {
                            mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // The extra may be null; the number is only logged and not used otherwise.
            outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.d(TAG, "拨出电话：" + outgoingNumber);
            mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}
