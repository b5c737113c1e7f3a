// Stand-in for the Tencent map SDK (a map renderer and service; not runnable here): the source of
// the my-location point, which the map activates with a listener for the points.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
