// Stand-in for the Baidu map SDK: places inside a building. The stand-in search never sends one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiIndoorResult extends SearchResult {
    private List<PoiInfo> pois;

    public List<PoiInfo> getmArrayPoiInfo() {
        return pois;
    }

    public int describeContents() {
        return 0;
    }
}
