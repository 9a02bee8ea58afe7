/*
 * Runs single AMap position fixes through one client held in a field. startLocation wraps the
 * caller's listener in a handler. On a fix with error code 0, that handler builds a
 * LocationCacheBean from longitude, latitude, city name and PlayUtil's city id, caches it and then
 * reports it. startALocation configures and starts the client, and onDestory stops and releases
 * it.
 */
package cn.evnomex.yuepai.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.bean.LocationCacheBean;

/**
 * One-shot positioning through AMap. A good fix is kept in ACache "location_cache"
 * (LocationCacheBean), which every request then carries as "location".
 */
public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    /**
     * At most one client exists at a time; each new request replaces it, and onDestory clears it.
     */
    private AMapLocationClient client;

    public interface OnLocationListener {
        void onLocationListener(LocationCacheBean bean);

        void onLocationErrorListener();
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Locates once, stores the result, then tells the listener (which may be null).
     */
    public void startLocation(final OnLocationListener listener) {
        startALocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null result or a non-zero error code goes to onLocationErrorListener, and the
                // cached location is left untouched.
                if (location != null && location.getErrorCode() == 0) {
                    // The city id is "" when AMap gives no city or the city is missing from
                    // PlayUtil's table.
                    LocationCacheBean bean = new LocationCacheBean(location.getLongitude(), location.getLatitude(),
                            PlayUtil.getNotNull(location.getCity()), PlayUtil.getNotNull(PlayUtil.getCityId(location.getCity())));
                    ACache.get(PaiApplication.getInstance()).put("location_cache", bean);
                    if (listener != null) {
                        listener.onLocationListener(bean);
                    }
                } else if (listener != null) {
                    listener.onLocationErrorListener();
                }
            }
        });
    }

    /**
     * Locates once and hands the raw AMap result to the listener.
     */
    public void startALocation(AMapLocationListener listener) {
        // Any previous client is stopped and destroyed first, so a repeated call leaves no older
        // client running or reporting to an older listener.
        onDestory();
        client = new AMapLocationClient(PaiApplication.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-location makes the client report a single result. Asking for the address is what
        // fills in getCity for the cached bean.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public void onDestory() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
