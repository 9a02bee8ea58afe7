// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener: hears the fix of
// the stand-in device (AMapLocationClient).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
