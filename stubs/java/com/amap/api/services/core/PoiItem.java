// Stand-in for the AMap search SDK's com.amap.api.services.core.PoiItem: one place found by the POI
// search stand-in (poisearch.PoiSearch), with the parts the app reads.
package com.amap.api.services.core;

public class PoiItem {
    private final String title, cityName;

    public PoiItem(String title, String cityName) {
        this.title = title;
        this.cityName = cityName;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }
}
