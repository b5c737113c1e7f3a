// Stand-in for the Tencent location SDK (its library fails the JVM's verification here): the
// callbacks of a location request.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
