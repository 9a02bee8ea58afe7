// Stand-in for the AMap search SDK's com.amap.api.services.core.LatLonPoint: a point (latitude,
// longitude) as the POI search stand-in (poisearch.PoiSearch) reads it.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
