// Stand-in for the Tencent location SDK (its library fails the JVM's verification here): location
// comes from the device, so requests go to the platform's LocationManager (GPS when the request
// allows it and it is on, else the network provider). Each platform fix reaches the app's listener
// on the main looper as a TencentLocation with ERROR_OK, with the address the platform's Geocoder
// finds for it (looked up on a worker thread) when the request level asks for more than
// coordinates.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {
    /** requestLocationUpdates' answers: started, or refused (no location permission or provider). */
    private static final int OK = 0;
    private static final int ERROR_DEVICE = 1;

    private static Geocoder sGeocoder;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> mListeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A manager over the platform location service of the context's application. */
    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context.getApplicationContext());
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        String provider = request.allowGPS && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener platform = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                answer(listener, location, request.requestLevel > 0);
            }
        };
        try {
            mLocationManager.requestLocationUpdates(provider, request.interval, 0, platform, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            return ERROR_DEVICE;
        }
        mListeners.put(listener, platform);
        return OK;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener platform = mListeners.remove(listener);
        if (platform != null) {
            mLocationManager.removeUpdates(platform);
        }
    }

    private void answer(final TencentLocationListener listener, final Location location, final boolean withAddress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String address = withAddress ? address(location) : null;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListeners.containsKey(listener)) {
                            listener.onLocationChanged(new TencentLocation(location, address), TencentLocation.ERROR_OK, "OK");
                        }
                    }
                });
            }
        }).start();
    }

    /** The first address line the platform's Geocoder gives for the fix; null when it gives none. */
    private String address(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        }
    }

    private static synchronized Geocoder geocoder(Context context) {
        if (sGeocoder == null) {
            sGeocoder = new Geocoder(context);
        }
        return sGeocoder;
    }
}
