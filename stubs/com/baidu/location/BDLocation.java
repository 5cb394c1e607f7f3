// Stand-in for the Baidu location SDK: one fix of the device, its point and accuracy, and the
// city of the nearest place of the stand-in's place table (none farther than 100 km).
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

public class BDLocation {
    private static final double CITY_RANGE_METRES = 100000;

    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /**
     * City from a local table, not Baidu's address service.
     */
    public String getCity() {
        PlaceTable.Place place = PlaceTable.nearest(new LatLng(latitude, longitude), CITY_RANGE_METRES);
        return place == null ? null : place.city;
    }
}
