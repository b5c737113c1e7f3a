// Stand-in for the Tencent location search SDK (a map search service; not served here): a reverse
// geocoding search goes to the platform's Geocoder on a worker thread. Its first address is the
// point's address; the addresses it finds (up to the page size) are the places around it. The
// answer, or onFailure when the platform has no geocoder or it fails, is posted on the main
// looper.
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TencentSearch {
    private static final int STATUS_OK = 200;
    private static final int ERROR_NO_SERVICE = -1;
    /** Places asked for when the request sets no page size. */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private static Geocoder sGeocoder;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        mContext = context;
    }

    public void geo2address(final Geo2AddressParam param, final HttpResponseListener<BaseObject> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Geo2AddressResultObject answer = null;
                IOException failure = null;
                try {
                    answer = search(param);
                } catch (IOException e) {
                    failure = e;
                }
                final Geo2AddressResultObject found = answer;
                final IOException error = failure;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (error != null) {
                            listener.onFailure(ERROR_NO_SERVICE, error.getMessage(), error);
                        } else {
                            listener.onSuccess(STATUS_OK, found);
                        }
                    }
                });
            }
        }).start();
    }

    private Geo2AddressResultObject search(Geo2AddressParam param) throws IOException {
        if (!Geocoder.isPresent()) {
            throw new IOException("没有可用的地点搜索服务");
        }
        LatLng point = param.getLocation();
        int size = param.getPageSize() > 0 ? param.getPageSize() : DEFAULT_PAGE_SIZE;
        List<Address> addresses = geocoder(mContext).getFromLocation(point.latitude, point.longitude, size);
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.result = new Geo2AddressResultObject.ReverseAddressResult();
        answer.result.pois = new ArrayList<>();
        if (addresses == null || addresses.isEmpty()) {
            return answer;
        }
        answer.result.address = addresses.get(0).getAddressLine(0);
        if (param.isGetPoi()) {
            for (Address address : addresses) {
                Poi poi = new Poi();
                poi.title = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                poi.address = address.getAddressLine(0);
                poi.latLng = new LatLng();
                poi.latLng.latitude = address.hasLatitude() ? address.getLatitude() : point.latitude;
                poi.latLng.longitude = address.hasLongitude() ? address.getLongitude() : point.longitude;
                answer.result.pois.add(poi);
            }
        }
        return answer;
    }

    private static synchronized Geocoder geocoder(Context context) {
        if (sGeocoder == null) {
            sGeocoder = new Geocoder(context.getApplicationContext());
        }
        return sGeocoder;
    }
}
