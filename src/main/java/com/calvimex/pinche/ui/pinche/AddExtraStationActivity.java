/*
 * Lets the user pick a subway station on a Baidu map and returns it to the calling activity.
 * Camera moves drive the flow: a device location fix or a geocoded search text moves the camera,
 * and each finished move runs a nearby subway search around the new center. In each nearby result,
 * the first subway-type entry becomes the selected station, gets a marker and fills the input
 * field. While a text search is running, the same results also fill the paged list below the
 * field. The OK button hands the selected station back, and back closes the screen with no result.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.MyListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.calvimex.pinche.R;

import java.util.List;

/**
 * 选择地铁站
 * 
 */
public class AddExtraStationActivity extends BaseActivity implements
        BaiduMap.OnMapStatusChangeListener, OnGetPoiSearchResultListener,
        OnGetGeoCoderResultListener {

    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.baiduMap)
    MapView mMapView;
    @BindView(R.id.addressText)
    CustomClearEditText addressText;
    @BindView(R.id.locationBtn)
    ImageButton locationBtn;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.empty_View)
    TextView emptyView;
    @BindView(R.id.list_container)
    LinearLayout listContainer;

    @BindView(R.id.ok)
    TextView ok;

    /**
     * Set once in initView from the bound MapView; every camera move, marker and location overlay
     * goes through it.
     */
    private BaiduMap baiduMap;
    private LocationClient client;
    private MyBdLocationListener myBdLocationListener;
    private PoiSearch mPoiSearch;
    private GeoCoder mGeoCoder;
    /**
     * Radius passed to every nearby search around the camera center.
     */
    private int radius = 5000;
    /**
     * City of the last location fix, passed to every geocode so search text is resolved within
     * that city.
     */
    private String curCity;
    /**
     * Zero-based page of the nearby search, 10 results per page.
     */
    private int curPage = 0;
    private MyListAdapter adapter;
    /**
     * True while a search started from the input field is in flight. It makes searchStation keep
     * curPage and makes onGetPoiResult fill the list. Each POI or geocode search that ends clears
     * it.
     */
    private boolean isEditSearch;
    /**
     * Center of the camera after the last finished move. It is always set before a nearby search
     * starts, so the marker bounds can include it.
     */
    private LatLng center;
    /**
     * Station that OK hands back. It is set from the first subway-type result and cleared when a
     * search finds nothing.
     */
    private PoiInfo sectionPoiInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        initializeColor();
        initView();
        initListView();
        // Location starts last because its fix moves the camera, and that move needs the map
        // listener and the search objects created in initView.
        startLocation();
    }

    private void initListView() {
        adapter = new MyListAdapter(this, R.layout.item_addextra_station_layout);
        listview.setAdapter(adapter);
        // The result list stays hidden until text is searched.
        listContainer.setVisibility(View.GONE);
        listview.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                String s = addressText.getText().toString().trim();
                if (StringUtils.isStringNull(s)) {
                    listContainer.setVisibility(View.GONE);
                } else {
                    // Load-more asks for the next page through the same geocode-then-camera path;
                    // searchStation keeps the raised curPage because isEditSearch is true.
                    curPage++;
                    isEditSearch = true;
                    listContainer.setVisibility(View.VISIBLE);
                    searchOnText(s);
                }
            }
        });
        // Picking a row hides the list and moves the camera to that place. When the move finishes,
        // a nearby search runs from there and picks that area's first subway station.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listContainer.setVisibility(View.GONE);
                PoiInfo item = adapter.getItem(position);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(item.location).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
        listview.setEmptyView(emptyView);
    }

    private void initView() {
        baiduMap = mMapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        addressText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = addressText.getText().toString().trim();
                    if (StringUtils.isStringNull(s)) {
                        listContainer.setVisibility(View.GONE);
                    } else {
                        // The progress dialog shown here is dismissed when the geocode or POI
                        // search ends.
                        showDialog();
                        curPage = 0;
                        isEditSearch = true;
                        listContainer.setVisibility(View.VISIBLE);
                        searchOnText(s);
                    }
                }
                return false;
            }
        });
        addressText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, including by setText(""), only hides the list.
                if (s.length() == 0) {
                    listContainer.setVisibility(View.GONE);
                    return;
                }
                // 判断输入框是否有焦点
                if (addressText.hasFocus()) {
                    curPage = 0;
                    isEditSearch = true;
                    listContainer.setVisibility(View.VISIBLE);
                    searchOnText(s.toString().trim());
                }
            }
        });
        addressText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reruns the search on the current text from page 0. Unlike the
                // other entry points, this one does not check for empty text.
                if (addressText.hasFocus()) {
                    String text = addressText.getText().toString().trim();
                    curPage = 0;
                    isEditSearch = true;
                    listContainer.setVisibility(View.VISIBLE);
                    searchOnText(text);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.ok, R.id.locationBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                if (sectionPoiInfo == null) {
                    Toast.makeText(this,"请选择一个地铁站",Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", sectionPoiInfo);
                    // Result code 0 is the value of Activity.RESULT_CANCELED, so a caller reading
                    // the "data" extra must accept that code rather than RESULT_OK.
                    setResult(0, intent);
                    finish();
                }
                break;
            case R.id.locationBtn:
                startLocation();
                break;
        }
    }

    /**
     * Geocoding only moves the camera (onGetGeoCodeResult). The station search itself happens when
     * that move finishes.
     */
    private void searchOnText(String text) {
        mGeoCoder.geocode(new GeoCodeOption().address(text).city(curCity));
    }

    /**
     * A search triggered only by a camera move always starts at page 0. Text and load-more
     * searches keep the page they set.
     */
    private void searchStation(LatLng latLng) {
        if (!isEditSearch) {
            curPage = 0;
        }
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .pageCapacity(10)
                .location(latLng)
                .radius(radius)
                .pageNum(curPage)
                .keyword("地铁站")
                .sortType(PoiSortType.distance_from_near_to_far));
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Each call creates and starts a new LocationClient, stopping the one before; the listener
        // detaches itself after the first fix, so every tap on the location button produces one
        // camera move.
        baiduMap.setMyLocationEnabled(true);
        if (client != null) {
            client.stop();
        }
        client = new LocationClient(getApplicationContext());
        myBdLocationListener = new MyBdLocationListener();
        client.registerLocationListener(myBdLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, the one LatLng positions on this map use.
        option.setCoorType("bd09ll");
        // Fixes repeat every 1000 ms, but only the first one is used.
        option.setScanSpan(1000);
        option.setNeedDeviceDirect(true);
        client.setLocOption(option);
        client.start();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Every finished camera move lands here, whether it came from the location fix, a geocode, a
     * list tap, a user drag or the marker bounds animation. Each one starts a nearby search from
     * the visible center.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        center = mapStatus.bound.getCenter();
        searchStation(center);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            // Clearing the text fires the text watcher, which hides the list.
            addressText.setText("");
            sectionPoiInfo = null;
            dismissDialog();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            // If the nearest result has the same name as the station already chosen, nothing is
            // updated, so the list, input text and marker stay as they are; the search still ends.
            if (allPoi.size() > 0 && sectionPoiInfo != null) {
                PoiInfo info = allPoi.get(0);
                if(info.name.equals(sectionPoiInfo.name)){
                    isEditSearch = false;
                    listview.onLoadComplete(true);
                    dismissDialog();
                    return;
                }
            }
            if (isEditSearch) {
                // Page 0 replaces the list and later pages append. For example, a new text search
                // clears old rows, while load-more on page 1 adds its 10 below.
                if (curPage == 0 && allPoi != null) {
                    adapter.clear();
                }
                // A page shorter than the page capacity of 10 is the last one. For example, 7
                // results turn off further loading.
                if (allPoi == null || allPoi.size() < 10) {
                    listview.setHasMore(false);
                }
                if (allPoi != null) {
                    adapter.addAll(allPoi);
                }
                isEditSearch = false;
                listview.onLoadComplete(true);
                dismissDialog();
                if (adapter.getCount() == 0) {
                    listview.setEmptyView(emptyView);
                }
            }
            // The steps below run for every successful search, not only text searches, so a camera
            // move alone can change the selected station.
            dismissDialog();
            for (PoiInfo info : allPoi) {
                // Only the first subway-type result is taken. If none has that type, the
                // selection, text and marker stay unchanged.
                if(info.type == PoiInfo.POITYPE.SUBWAY_STATION){
                    sectionPoiInfo = info;
                    // setText fires the text watcher, which searches again only if the field has
                    // focus.
                    addressText.setText(info.address + "-" + info.name);
                    // Clearing all overlays first keeps a single station marker on the map.
                    baiduMap.clear();
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark1.png")).extraInfo(bundle).position(info.location);
                    Marker marker = (Marker) baiduMap.addOverlay(options);
                    LatLng position = marker.getPosition();
                    // Framing both the marker and the old center shows where the station lies
                    // relative to the searched point. This move ends in another nearby search from
                    // the new center, which the same-name check above stops from reselecting the
                    // station.
                    LatLngBounds bounds =
                            new LatLngBounds.Builder().include(position).include(center).build();
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
                    break;
                }
            }
        } else {
            // Any other error (network or server) ends the search as well, keeping the text and
            // the station chosen.
            isEditSearch = false;
            listview.onLoadComplete(true);
            dismissDialog();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Text that is not found (or a search before the first location fix) moves nothing and
        // ends the search; a found place gets the camera, and the subway search runs from there.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            isEditSearch = false;
            listview.onLoadComplete(true);
            dismissDialog();
            return;
        }
        LatLng location = geoCodeResult.getLocation();
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 18 matches the zoom used for location fixes and list taps.
        builder.target(location).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
    /**
     * 根据状态切换标题栏样式
     */
    @SuppressWarnings("deprecation")
    private void initializeColor() {
        // Status 0 and 1 pick the title colour and back icon. Any other value leaves the layout's
        // defaults.
        int status = myApp.getStatus();
        switch (status) {
            case 0:
                titleLinear.setBackgroundResource(R.color.title_bgc);
                imgBack.setImageResource(R.mipmap.czxc_top01);
                break;
            case 1:
                titleLinear.setBackgroundResource(R.color.title_red);
                imgBack.setImageResource(R.mipmap.icon_fanhui);
                break;
        }
    }

    class MyBdLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                // Accuracy and position come from the fix. The direction is a fixed value, not the
                // device heading.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                // Later geocodes are restricted to this city.
                curCity = bdLocation.getCity();
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Unregistering here stops the periodic fixes from pulling the camera back to the
                // user.
                client.unRegisterLocationListener(myBdLocationListener);
                // The client is stopped 200 ms later through the map view's queue, not inside this
                // callback.
                mMapView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        client.stop();
                    }
                }, 200);
            }
        }
    }

    /**
     * Each row shows the POI name with a " 地铁站" suffix as the title and its address below.
     */
    static class MyListAdapter extends QuickAdapter<PoiInfo> {

        public MyListAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, PoiInfo item) {
            helper.setText(R.id.title,item.name + " 地铁站");
            helper.setText(R.id.name,item.address);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity's resume and pause passed to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Locating stops first, so no late fix reaches the map view; the map view is destroyed
        // before the search and geocoder objects are released.
        if (client != null) {
            client.stop();
        }
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        mPoiSearch.destroy();
        mGeoCoder.destroy();
    }
}
