// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption: the options the
// app sets. The stand-in device (AMapLocationClient) reports one fix for each startLocation whatever
// they say.
package com.amap.api.location;

/**
 * Setters here store nothing, unlike the AMap SDK's option object.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Hight_Accuracy }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setNeedAddress(boolean need) {
    }
}
