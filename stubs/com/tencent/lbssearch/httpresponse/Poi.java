// Stand-in for the Tencent location search SDK (a map search service; not runnable here): a place
// near a searched point.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String title;
    public String address;
    public LatLng latLng;
}
