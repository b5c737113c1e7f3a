// Stand-in for the Tencent location SDK (its library fails the JVM's verification here): a fix as
// the app's listener reads it, made by TencentLocationManager from a platform Location and the
// address the platform's Geocoder gave for it.
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {
    /** The error code of a successful fix. */
    public static final int ERROR_OK = 0;

    private final Location mLocation;
    private final String mAddress;

    TencentLocation(Location location, String address) {
        mLocation = location;
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation.getLongitude();
    }

    public String getProvider() {
        return mLocation.getProvider();
    }
}
