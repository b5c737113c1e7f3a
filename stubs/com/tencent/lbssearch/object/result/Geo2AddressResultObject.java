// Stand-in for the Tencent location search SDK (a map search service; not runnable here): the
// answer of a reverse geocoding search: the address of the point and the places around it.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address;
        public List<Poi> pois;
    }
}
