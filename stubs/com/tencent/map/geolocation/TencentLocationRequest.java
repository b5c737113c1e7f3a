// Stand-in for the Tencent location SDK (its library fails the JVM's verification here): a
// location request. TencentLocationManager uses the interval, the level (0: coordinates only,
// above: with the address) and whether GPS may be used; direction and indoor floors, which the
// platform's fixes don't carry, are only held.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 10000;
    int requestLevel;
    boolean allowGPS = true;
    private boolean mAllowDirection;
    private boolean mIndoorLocationMode;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        mAllowDirection = allowDirection;
        return this;
    }

    public TencentLocationRequest setIndoorLocationMode(boolean indoorLocationMode) {
        mIndoorLocationMode = indoorLocationMode;
        return this;
    }
}
