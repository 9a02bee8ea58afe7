// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: the one fix of the stand-in
// device (AMapLocationClient), as the setting file amap/location.properties (stubs/resources) gives it.
package com.amap.api.location;

import java.util.Properties;

public class AMapLocation {
    private final Properties fix;

    AMapLocation(Properties fix) {
        this.fix = fix;
    }

    /**
     * Always 0, meaning success, in this stub; the AMap SDK gives the error code of the actual
     * fix.
     */
    public int getErrorCode() {
        return 0;
    }

    public double getLatitude() {
        return Double.parseDouble(fix.getProperty("latitude"));
    }

    public double getLongitude() {
        return Double.parseDouble(fix.getProperty("longitude"));
    }

    public String getCity() {
        return fix.getProperty("city");
    }

    public String getPoiName() {
        return fix.getProperty("poiName");
    }
}
