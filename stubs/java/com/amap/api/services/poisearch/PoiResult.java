// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiResult: one page of places the
// POI search stand-in (PoiSearch) found, with the query it answers.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** Other cities where the keyword would match: this stand-in suggests none. */
    public List<String> getSearchSuggestionCitys() {
        return new ArrayList<>();
    }
}
