// Stand-in for the Tencent location search SDK (a map search service; not runnable here): the
// request of a reverse geocoding search (point, whether to list places, and how). The platform's
// Geocoder, which TencentSearch asks, takes the point and the page size; radius, categories and
// policy are only held.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    private final LatLng mLocation;
    private boolean mGetPoi;
    private PoiOptions mPoiOptions;

    public Geo2AddressParam(LatLng location) {
        mLocation = location;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        mGetPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        mPoiOptions = poiOptions;
        return this;
    }

    /** The point searched (read by TencentSearch). */
    public LatLng getLocation() {
        return mLocation;
    }

    /** Whether the places around the point are asked for (read by TencentSearch). */
    public boolean isGetPoi() {
        return mGetPoi;
    }

    /** How many places are asked for; 0 when not set (read by TencentSearch). */
    public int getPageSize() {
        return mPoiOptions == null ? 0 : mPoiOptions.mPageSize;
    }

    public static class PoiOptions {
        private int mRadius;
        private String mCategorys;
        private int mPageSize;
        private int mPolicy;

        public PoiOptions setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        /** Comma-separated place categories. */
        public PoiOptions setCategorys(String categorys) {
            mCategorys = categorys;
            return this;
        }

        public PoiOptions setPageSize(int pageSize) {
            mPageSize = pageSize;
            return this;
        }

        public PoiOptions setPolicy(int policy) {
            mPolicy = policy;
            return this;
        }
    }
}
