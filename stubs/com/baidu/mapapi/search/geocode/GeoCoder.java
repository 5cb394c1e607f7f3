// Stand-in for the Baidu map SDK: turns an address into a point by the stand-in's place table,
// the first place of the city whose name or address contains the text, else the place with the
// longest name contained in the text. Answered later on the main thread; RESULT_NOT_FOUND with no
// point when the text is empty or nothing fits.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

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
