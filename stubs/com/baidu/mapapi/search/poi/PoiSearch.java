// Stand-in for the Baidu map SDK: place search over the stand-in's place table. A city search
// finds the places of that city whose name, address or category contains the keyword, in table
// order; a nearby search finds those within the radius, nearest first. One page is answered to
// the listener later on the main thread; an empty page is RESULT_NOT_FOUND with no list.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        // The matching runs here, during the call, over the place table, where the SDK sends the
        // search to Baidu's online service; only the answer is posted.
        List<PlaceTable.Place> found = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.all()) {
            if (place.inCity(option.city) && place.matches(option.keyword)) {
                found.add(place);
            }
        }
        answer(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng center = option.location;
        List<PlaceTable.Place> found = new ArrayList<>();
        if (center != null) {
            for (PlaceTable.Place place : PlaceTable.all()) {
                if (place.matches(option.keyword) && PlaceTable.distance(center, place.location) <= option.radius) {
                    found.add(place);
                }
            }
            if (option.sortType == PoiSortType.distance_from_near_to_far) {
                found.sort(Comparator.comparingDouble(p -> PlaceTable.distance(center, p.location)));
            }
        }
        answer(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> page(List<PlaceTable.Place> found, int pageNum, int pageCapacity) {
        int from = Math.max(0, pageNum) * pageCapacity;
        int to = Math.min(found.size(), from + pageCapacity);
        if (pageCapacity <= 0 || from >= to) {
            return null;
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceTable.Place place : found.subList(from, to)) {
            pois.add(place.toPoiInfo());
        }
        return pois;
    }

    private void answer(final List<PoiInfo> pois) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiResult(new PoiResult(pois));
            }
        });
    }
}
