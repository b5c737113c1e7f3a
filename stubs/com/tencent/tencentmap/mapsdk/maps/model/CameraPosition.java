// Stand-in for the Tencent map SDK (a map renderer and service; not runnable here): where the map
// camera looks.
package com.tencent.tencentmap.mapsdk.maps.model;

public class CameraPosition {
    public LatLng target;
}
