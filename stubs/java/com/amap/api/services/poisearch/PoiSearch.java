// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch. AMap's POI cloud cannot
// be reached here: this searches the places of the data file amap/places.txt (stubs/resources). A query
// with a bound takes the places within its radius of its centre (nearest first when the bound asks),
// one without a bound the places of the query's city (its city code, ad code or name; "" is the whole
// country); of those, the ones whose title or address holds the keyword. The category is not read.
// One page of the query's size and number (pages count from 1; 0 reads as the first) reaches
// onPoiSearched on the main thread with code 1000; no match gives an empty page.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, city;
        private int pageSize = 20, pageNum;

        public Query(String query, String ctgr, String city) {
            this.keyword = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    /**
     * The context is not kept in this stub; AMap's search uses it to reach its online service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The code is always 1000 here, even for an empty page, unlike AMap, which reports
                // failures such as network or key errors with other codes.
                listener.onPoiSearched(new PoiResult(query, search()), 1000);
            }
        });
    }

    /** title|address|city|cityCode|adCode|latitude|longitude */
    private ArrayList<PoiItem> search() {
        final List<String[]> found = new ArrayList<>();
        String area = query.city.replaceAll("0+$", "");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("/amap/places.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] p = line.split("\\|");
                if (line.startsWith("#") || !(p[0].contains(query.keyword) || p[1].contains(query.keyword))) continue;
                if (bound != null ? meters(p, bound.center) <= bound.radius
                        : p[2].startsWith(query.city) || p[3].equals(query.city) || p[4].startsWith(area)) {
                    found.add(p);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (bound != null && bound.distanceSort) {
            found.sort(Comparator.comparingDouble(p -> meters(p, bound.center)));
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        for (int i = from; i < Math.min(found.size(), from + query.pageSize); i++) {
            page.add(new PoiItem(found.get(i)[0], found.get(i)[2]));
        }
        return page;
    }

    /** Great-circle distance from the place to the point. */
    private static double meters(String[] place, LatLonPoint to) {
        double lat1 = Math.toRadians(Double.parseDouble(place[5])), lat2 = Math.toRadians(to.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - Double.parseDouble(place[6]));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
