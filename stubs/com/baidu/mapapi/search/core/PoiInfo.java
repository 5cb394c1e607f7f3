// Stand-in for the Baidu map SDK: one place found by a search (name, address, city, point, id
// and kind). Parcelable, so it travels in Intents.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {
    public String name;
    public String uid;
    public String address;
    public String city;
    public LatLng location;
    public POITYPE type;

    /**
     * This stub knows only these two kinds, while the SDK's POITYPE also has bus station, bus line
     * and subway line kinds.
     */
    public enum POITYPE {
        POINT,
        SUBWAY_STATION
    }

    public PoiInfo() {
    }

    protected PoiInfo(Parcel in) {
        name = in.readString();
        uid = in.readString();
        address = in.readString();
        city = in.readString();
        if (in.readInt() == 1) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            location = new LatLng(latitude, longitude);
        }
        int t = in.readInt();
        type = t < 0 ? null : POITYPE.values()[t];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(address);
        dest.writeString(city);
        if (location != null) {
            dest.writeInt(1);
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(type == null ? -1 : type.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
