// Stand-in for the Tencent location search SDK (a map search service; not runnable here): there is
// no search server here, so every search answers onFailure, posted on the main looper.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.map.tools.net.http.HttpResponseListener;

import java.io.IOException;

public class TencentSearch {
    private static final int ERROR_NO_SERVICE = -1;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        mContext = context;
    }

    public void geo2address(Geo2AddressParam param, final HttpResponseListener<BaseObject> listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    String message = "没有可用的地点搜索服务";
                    listener.onFailure(ERROR_NO_SERVICE, message, new IOException(message));
                }
            }
        });
    }
}
