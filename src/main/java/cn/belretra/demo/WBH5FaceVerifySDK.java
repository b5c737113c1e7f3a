/*
 * Reports the device's network connection as one of three int codes, through a lazily created
 * single instance. getNetWorkState asks the system ConnectivityManager for the active network, and
 * getNoNet exposes the no-network code so callers can compare against it without the private
 * constants.
 */
package cn.belretra.demo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 人脸核身 H5 的辅助类：当前网络状态
 */
public class WBH5FaceVerifySDK {

    private static final int NETWORK_NONE = -1;//无网络
    private static final int NETWORK_MOBILE = 0;//移动网络
    private static final int NETWORK_WIFI = 1;//WIFI

    private static WBH5FaceVerifySDK instance;

    private WBH5FaceVerifySDK() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot each create an
     * instance.
     */
    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    /**
     * 当前网络：无网络、移动网络或 WIFI
     */
    public int getNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as no network, as does having no
        // active network at all.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than WIFI falls through to the mobile code.
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    /**
     * 无网络时 getNetWorkState 的返回值
     */
    public int getNoNet() {
        return NETWORK_NONE;
    }
}
