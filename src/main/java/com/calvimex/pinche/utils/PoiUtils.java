/*
 * Finds nearby POIs matching a fixed keyword around one point. A caller chains newInstance(), then
 * latlng(point), then searchStation(listener). The search asks for two results, nearest first,
 * within a radius that starts at 5000. The inner result handler shares radius and the listener
 * with the outer object. When a result has no POI list, it adds 5000 to the radius and searches
 * again; once a list arrives it passes the list to the listener and destroys the PoiSearch.
 */
package com.calvimex.pinche.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

import java.util.List;

/**
 * POI检索
 */
public class PoiUtils {

    private PoiSearch mPoiSearch;
    private OnGetStationListListener mOnGetStationListener;
    private LatLng searchLatlng;
    private final String keyword = "地铁站";
    /**
     * Changes during use: each retry adds 5000, so the searches cover 5000, then 10000, then 15000
     * and so on.
     */
    private int radius = 5000;

    /**
     * Private, so newInstance is the only way to create an instance. Each instance gets its own
     * PoiSearch.
     */
    private PoiUtils() {
        init();
    }

    public static PoiUtils newInstance() {
        return new PoiUtils();
    }

    private void init() {
        mPoiSearch = PoiSearch.newInstance();
        // The inner-class listener can read and change radius and mOnGetStationListener of this
        // same instance.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnSearchResult());
    }

    public PoiUtils latlng(LatLng latlng) {
        // Must be called before searchStation, since searchStation passes searchLatlng unchanged
        // as the search location.
        searchLatlng = latlng;
        return this;
    }

    public void searchStation(OnGetStationListListener l) {
        // Stored before the search starts, so the asynchronous result handler can find it.
        mOnGetStationListener = l;
        searchStation();
    }

    private void searchStation() {
    	// pageCapacity(2) limits each result to at most two POIs, sorted from nearest to farthest.
    	mPoiSearch.searchNearby(new PoiNearbySearchOption()
    	.pageCapacity(2)
        .location(searchLatlng)
        .radius(radius)
        .keyword(keyword)
        .sortType(PoiSortType.distance_from_near_to_far)
        );
    }

    private class OnSearchResult implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // 获取POI检索结果；半径内没有站点（RESULT_NOT_FOUND）时走下面扩大半径的重试
            if (result == null || (result.error != SearchResult.ERRORNO.NO_ERROR
                    && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
                // Any other error, or a null result, ends the search without a word: the listener
                // is never called and the PoiSearch is not destroyed.
                return;
            }

            // Only a null list triggers a retry. An empty but non-null list goes to the listener
            // as it is.
            List<PoiInfo> list = result.getAllPoi();
            if (list != null) {
                if (mOnGetStationListener != null) {
                    mOnGetStationListener.onGetStationList(list);
                    // Destroyed after delivery, so each instance serves one successful search. If
                    // no listener is set, nothing is delivered and the search stays alive.
                    mPoiSearch.destroy();
                }
            } else {
                // 没有结果时扩大半径重新检索
                radius += 5000;
                // Repeats the query with the same location and keyword at the larger radius. Its
                // result comes back through this same handler.
                searchStation();
            }
        }

        /**
         * Required by OnGetPoiSearchResultListener; detail results are not used here.
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult arg0) {
            // 获取Place详情页检索结果
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
        }

    }

    /**
     * Receives the list from a successful search, at most two POIs and nearest first.
     */
    public interface OnGetStationListListener {
        void onGetStationList(List<PoiInfo> list);
    }

}
