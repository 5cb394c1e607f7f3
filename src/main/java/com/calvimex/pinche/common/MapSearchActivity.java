/*
 * The map opens on the device's first location fix; each time the map stops moving, the point
 * under its centre is reverse-geocoded into sectionPoiInfo and shown in addressTxt. Tapping OK
 * with a place chosen starts a nearby search for metro stations around it, and the search reply
 * ends the activity with the stations and the place. The map view, geocoder, place search and
 * location client are created in onCreate and released in onDestroy.
 */
package com.calvimex.pinche.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.renlavex.ui.BaseActivity;
import com.calvimex.pinche.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place on the map: the place under the centre pin is named by reverse geocoding; on OK
 * the two nearest metro stations are looked up and returned with it, as LocationSelectActivity
 * does ("address" the place, "data" the stations, never null).
 */
public class MapSearchActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener,
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

    private MapView mMapView;
    private BaiduMap baiduMap;
    private TextView addressTxt;
    private LocationClient client;
    private MyBdLocationListener myBdLocationListener;
    private GeoCoder mGeoCoder;
    private PoiSearch mPoiSearch;
    /**
     * The place OK will return; null until a reverse geocode succeeds, and again after one fails.
     */
    private PoiInfo sectionPoiInfo;
    /**
     * Search radius for nearby stations, in metres, as in LocationSelectActivity.
     */
    private int radius = 100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        View titleLin = findViewById(R.id.title_lin);
        ImageView returnImg = (ImageView) findViewById(R.id.return_img);
        // Status 0 (passenger) and 1 (car owner) get different title colours and back icons.
        if (myApp.getStatus() == 0) {
            titleLin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
            returnImg.setImageResource(R.mipmap.czxc_top01);
        } else {
            titleLin.setBackgroundColor(getResources().getColor(R.color.title_red));
            returnImg.setImageResource(R.mipmap.icon_fanhui);
        }
        addressTxt = (TextView) findViewById(R.id.address_txt);
        mMapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mMapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        findViewById(R.id.return_lin).setOnClickListener(v -> finish());
        findViewById(R.id.ok).setOnClickListener(v -> {
            if (sectionPoiInfo == null) {
                Toast.makeText(this, "请在地图上选择地点", Toast.LENGTH_SHORT).show();
            } else {
                showDialog();
                // At most two stations, nearest first, within radius of the chosen place; the
                // progress dialog stays up until onGetPoiResult.
                mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword("地铁站").location(sectionPoiInfo.location)
                        .radius(radius).sortType(PoiSortType.distance_from_near_to_far).pageCapacity(2));
            }
        });
        startLocation();
    }

    private void startLocation() {
        // The application context keeps the client from holding this activity.
        client = new LocationClient(getApplicationContext());
        myBdLocationListener = new MyBdLocationListener();
        client.registerLocationListener(myBdLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // bd09ll coordinates match the Baidu map, so the fix can be used as a map target as is.
        option.setCoorType("bd09ll");
        client.setLocOption(option);
        client.start();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The place under the centre pin is named again each time the map settles.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed lookup clears the choice, so OK asks the user to pick again instead of
        // returning a stale place.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            sectionPoiInfo = null;
            addressTxt.setText("未找到地点");
            return;
        }
        // The nearest place stands for the point; with none near, the point itself under its
        // address.
        List<PoiInfo> poiList = result.getPoiList();
        if (poiList != null && poiList.size() > 0) {
            sectionPoiInfo = poiList.get(0);
        } else {
            // With no nearby place, the result's own address and location fill a new PoiInfo, so
            // the search and the caller still get a location.
            sectionPoiInfo = new PoiInfo();
            sectionPoiInfo.name = result.getAddress();
            sectionPoiInfo.address = result.getAddress();
            sectionPoiInfo.location = result.getLocation();
        }
        addressTxt.setText(sectionPoiInfo.name + "\n" + sectionPoiInfo.address);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        dismissDialog();
        // A null result or list yields zero stations rather than blocking the return.
        ArrayList<PoiInfo> arrayList = new ArrayList<PoiInfo>();
        if (poiResult != null && poiResult.getAllPoi() != null) {
            arrayList.addAll(poiResult.getAllPoi());
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", arrayList);
        // The place sent is whatever sectionPoiInfo holds when the reply arrives, so a map move
        // during the search changes it.
        intent.putExtra("address", sectionPoiInfo);
        setResult(0, intent);
        finish();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    /**
     * Centres the map on the first fix, then stops locating so the user's moves stay.
     */
    class MyBdLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                MapStatus.Builder builder = new MapStatus.Builder();
                // animateMapStatus moves the map, which ends in onMapStatusChangeFinish, so the
                // first fix is also geocoded.
                builder.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // A null location leaves the client running until a real fix arrives.
                client.unRegisterLocationListener(myBdLocationListener);
                client.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get the activity's lifecycle calls to pause and resume its rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // client.stop is called again in case no fix ever arrived; the map view is destroyed
        // before super, the geocoder and search after it.
        client.stop();
        mMapView.onDestroy();
        super.onDestroy();
        mGeoCoder.destroy();
        mPoiSearch.destroy();
    }
}
