// Stand-in for the Tencent map SDK (a map renderer and service; not runnable here): the map
// controller. Setting a location source activates it at once with a listener that keeps the
// latest my-location point; the camera never moves by itself (no gestures, no tiles).
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public class TencentMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private int mMapType;
    private boolean mMyLocationEnabled;
    private LocationSource mLocationSource;
    private Location mMyLocation;
    private OnCameraChangeListener mOnCameraChangeListener;

    TencentMap() {
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
        if (source != null) {
            source.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mMyLocation = location;
                }
            });
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }
}
