/*
 * Carries one city name between screens as a Parcelable.
 */
package com.calvimex.pinche.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city picked for the place search.
 */
public class AreaBean implements Parcelable {
    private String areaname;

    public AreaBean(String areaname) {
        this.areaname = areaname;
    }

    /**
     * Reads back the single string written by writeToParcel; both sides must keep the same order
     * if fields are added.
     */
    protected AreaBean(Parcel in) {
        areaname = in.readString();
    }

    public String getAreaname() {
        return areaname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances when an Intent or Bundle holding one is unparcelled.
     */
    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel in) {
            return new AreaBean(in);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };
}
