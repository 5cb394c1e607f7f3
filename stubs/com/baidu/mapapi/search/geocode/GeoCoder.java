// Stand-in for the Baidu map SDK: turns an address into a point by the stand-in's place table,
// the first place of the city whose name or address contains the text, else the place with the
// longest name contained in the text. Answered later on the main thread; RESULT_NOT_FOUND with no
// point when the text is empty or nothing fits. A point is turned into the address of the nearest
// place (not a metro station) within 2 km, with the places within 1 km, nearest first.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        // The place is found right here, during the call, from the place table, where the SDK asks
        // Baidu's online service; only the answer waits for the main thread.
        PlaceTable.Place found = find(option.address == null ? "" : option.address.trim(), option.city);
        final GeoCodeResult result = found == null
                ? new GeoCodeResult(null)
                : new GeoCodeResult(found.location);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        List<PlaceTable.Place> near = new ArrayList<>();
        PlaceTable.Place nearest = null;
        if (point != null) {
            for (PlaceTable.Place place : PlaceTable.all()) {
                double d = PlaceTable.distance(point, place.location);
                if (d <= 1000) {
                    near.add(place);
                }
                if (d <= 2000 && !PlaceTable.STATION.equals(place.category)
                        && (nearest == null || d < PlaceTable.distance(point, nearest.location))) {
                    nearest = place;
                }
            }
            near.sort(Comparator.comparingDouble(p -> PlaceTable.distance(point, p.location)));
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceTable.Place place : near) {
            pois.add(place.toPoiInfo());
        }
        final ReverseGeoCodeResult result =
                new ReverseGeoCodeResult(point, nearest == null ? null : nearest.address, pois);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private static PlaceTable.Place find(String text, String city) {
        if (text.isEmpty()) {
            return null;
        }
        PlaceTable.Place best = null;
        for (PlaceTable.Place place : PlaceTable.all()) {
            if (!place.inCity(city)) {
                continue;
            }
            if (place.name.contains(text) || place.address.contains(text)) {
                return place;
            }
            if (text.contains(place.name) && (best == null || place.name.length() > best.name.length())) {
                best = place;
            }
        }
        return best;
    }
}
