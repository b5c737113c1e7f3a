// Stand-in for the Tencent map SDK (a map renderer and service; not runnable here): the map's
// control settings, held.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled;
    private boolean mCompassEnabled;
    private boolean mMyLocationButtonEnabled;
    private boolean mRotateGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }
}
