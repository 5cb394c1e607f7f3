/*
 * Lets the user pick a place and returns it together with the nearest subway stations. On start it
 * checks location permission on Android M and later, then runs a Baidu location client that stops
 * after the first fix and sets curCity, which every keyword search needs. Typing, the keyboard
 * search action and the search icon each run a paged POI search in curCity, whose replies fill
 * ArealistAdapter, and scrolling to the end asks for the next page. Tapping a row starts a nearby
 * station search, and the shared searchType field tells onGetPoiResult which kind of reply it is
 * handling; the station reply is put into the result Intent and the page closes.
 */
package com.calvimex.pinche.ui.pinche;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.Info_txt)
    TextView titleText;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.select_img)
    ImageView select_img;
    @BindView(R.id.select_edt)
    EditText select_edt;
    @BindView(R.id.area_list)
    MyListView area_list;
    @BindView(R.id.empty_View)
    TextView emptyView;
    @BindView(R.id.style_lin)
    LinearLayout style_lin;
    @BindView(R.id.title_lin)
    RelativeLayout title_lin;
    @BindView(R.id.return_img)
    ImageView return_img;
    private ArealistAdapter adapter;
    private MyProcessDialog dialog;
    private LocationClient client;
    /**
     * City for keyword searches; it is null until a location fix or a city pick, and while it is
     * null searchPoint sends nothing.
     */
    private String curCity;
    /**
     * Set while a next-page request is out, so repeated load-more callbacks don't advance curPage
     * twice; onSearchPointComplete clears it when the keyword reply arrives.
     */
    private boolean isLoadMore = false;
    /**
     * Theme selector from myApp.getStatus(), where 0 picks one theme and any other value the red
     * one; both init and the row adapter read it.
     */
    private int status;
    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CONTACTS = 101;
    private PoiSearch mPoiSearch;
    /**
     * Page size and page index for keyword searches: curPage is reset to 0 for every new keyword
     * and grows by one per load-more, so after two load-mores pageNum is 2, which asks for the
     * third page of ten.
     */
    private final int pageSize = 10;
    private int curPage = 0;
    private MyBdLocationListener myBdLocationListener;
    /**
     * 0 while keyword results are awaited and 1 after a station search; onGetPoiResult dispatches
     * on this value.
     */
    private int searchType;
    /**
     * The row the user tapped, returned as the address extra beside the stations.
     */
    private PoiInfo sectionPoiInfo;
    private int radius = 100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationselect_layout);
        ButterKnife.bind(this);
        init();
        initView();
        // Below Android M, location permissions are granted at install time, so location starts at
        // once; from M on they are checked at runtime first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            showContacts();
        } else {
            startLocation();
        }
    }

    private void initView() {
        // Placeholder text until the location listener or a city pick replaces it.
        city.setText("定位中");
    }

    public void showContacts() {
        // Both coarse and fine location must be granted; if either is missing, both are requested
        // and the answer comes back in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION},
                    REQUEST_CONTACTS);
        } else {
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CONTACTS:
                // Any denied entry shows the settings dialog and returns without starting
                // location.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        showMissingPermissionDialog();
                        return;
                    }
                }
                startLocation();//授权成功后，立刻申请定位
                break;
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-开启位置信息");

        // 拒绝, 关闭当前页面
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // The dialog can't be dismissed, so the user must choose: Cancel closes this page, while
        // Settings opens the app details screen and leaves this page open underneath.
        builder.setCancelable(false);

        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        String packageName = "com.calvimex.pinche";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects which app's details page the settings screen opens.
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    private void init() {
        // Stored in a field so the adapter can tint its rows with the same theme.
        status = myApp.getStatus();
        if (status == 0) {
            title_lin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
            style_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle3));
            select_img.setImageResource(R.mipmap.ddxz_search);
            return_img.setImageResource(R.mipmap.czxc_top01);
        } else {

            title_lin.setBackgroundColor(getResources().getColor(R.color.title_red));
            style_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle3red));
            select_img.setImageResource(R.mipmap.ddxz_search1);
            return_img.setImageResource(R.mipmap.icon_fanhui);
        }
        // Putting focus on the title keeps the search field from holding focus when the page
        // opens.
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        titleText.requestFocus();
        dialog = new MyProcessDialog(this);
        adapter = new ArealistAdapter();
        area_list.setAdapter(adapter);
        // This activity receives every POI reply; searchStation replaces mPoiSearch and has to
        // register the listener again.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        area_list.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // The isLoadMore guard allows one next-page request at a time; curPage is advanced
                // before the search, so onSearchPointComplete appends the reply instead of
                // clearing the list.
                if (!isLoadMore) {
                    isLoadMore = true;
                    curPage++;
                    String keyword = select_edt.getText().toString().trim();

                    searchPoint(keyword);

                }
            }
        });
        select_edt.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, and only for a non-empty trimmed keyword;
                // returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = select_edt.getText().toString().trim();
                    if (!StringUtils.isStringNull(keyword)) {
                        curPage = 0;
                        searchPoint(keyword);
                    }
                }
                return false;
            }
        });

        area_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's PoiInfo is kept for the result, and its location centers the
                // station search.
                sectionPoiInfo = (PoiInfo) adapter.getItem(position);
                LatLng latLng = sectionPoiInfo.location;
                searchStation(latLng);
            }
        });
        select_edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a fresh first-page search, so the list is cleared and refilled
                // when that reply arrives; emptying the field hides the list instead.
                if (s.length() > 0) {
                    area_list.setVisibility(View.VISIBLE);
                    String keyword = select_edt.getText().toString().trim();
                    curPage = 0;
                    searchPoint(keyword);
                } else {
                    area_list.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick({R.id.return_lin, R.id.city, R.id.select_img})
    public void onclick(View view) {
        // The city row opens CitySelectActivity with request code 0, which onActivityResult
        // answers; the search icon acts like the keyboard search action.
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.city:
                Intent cityintent = new Intent(LocationSelectActivity.this, CitySelectActivity.class);
                startActivityForResult(cityintent, 0);
                break;
            case R.id.select_img:
                String keyword = select_edt.getText().toString().trim();
                if (!StringUtils.isStringNull(keyword)) {
                    curPage = 0;
                    searchPoint(keyword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A null data Intent means the picker closed without setting a result and the city
                // stays as it was; otherwise the area name becomes curCity for later searches.
                if (data != null) {
                    AreaBean area = data.getParcelableExtra("data");
                    String areaname = area.getAreaname();
                    city.setText(areaname);
                    curCity = areaname;
                }
                break;

            default:
                break;
        }

    }

    /**
     * Holds one row's views, bound from the row view and cached in its tag so recycled rows skip
     * the lookups.
     */
    class viewHolder {
        View v;
        @BindView(R.id.title_txt)
        TextView title;
        @BindView(R.id.local_txt)
        TextView local;
        @BindView(R.id.item_lin)
        LinearLayout item_lin;

        public viewHolder(View v) {
            this.v = v;
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Backs area_list with a growing list of POI results: setData appends and refreshes the view,
     * while clear empties the list without refreshing, so a new first page is cleared before it is
     * appended.
     */
    class ArealistAdapter extends BaseAdapter {
        List<PoiInfo> list = new ArrayList<PoiInfo>();

        public void clear() {
            list.clear();
        }

        public void setData(List<PoiInfo> list) {
            // A null page is ignored, leaving the rows and the view as they were.
            if (list != null) {
                this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            // A row is inflated and bound only when no recycled view is offered; a recycled row
            // reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(LocationSelectActivity.this).inflate(R.layout.arealist_item, parent, false);
                holder = new viewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            // Recycled rows are recolored every time, so a row never keeps a color from an earlier
            // use.
            if (status == 0) {
                holder.title.setTextColor(getResources().getColor(R.color.three1));
            } else {
                holder.title.setTextColor(getResources().getColor(R.color.title_red1));
            }
            PoiInfo poiInfo = list.get(position);
            holder.title.setText(poiInfo.name);
            holder.local.setText(poiInfo.address);
            return convertView;
        }

    }

    private void searchPoint(String keyword) {
        // Every keyword search sets searchType to 0 and runs only once a city is known; with no
        // city nothing is sent and no reply follows.
        searchType = 0;
        if (!StringUtils.isStringNull(curCity)) {
            mPoiSearch
                    .searchInCity(new PoiCitySearchOption().city(curCity).keyword(keyword).pageCapacity(pageSize).pageNum(curPage));
        }
    }

    // 查找所选地点附近最近的两个地铁站
    private void searchStation(LatLng latLng) {
        // searchType 1 makes onGetPoiResult return the reply as the result instead of listing it.
        searchType = 1;
        // A fresh search object drops the replies of keyword searches still under way, so only
        // the station reply is taken as the result.
        mPoiSearch.destroy();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // The page capacity of 2 with nearest-first sorting gives at most the two closest stations
        // around the tapped place.
        mPoiSearch
                .searchNearby(new PoiNearbySearchOption().keyword("地铁站").location(latLng).radius(radius)
                        .sortType(PoiSortType.distance_from_near_to_far).pageCapacity(2));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null reply is ignored whichever search is pending.
        if (poiResult != null) {
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            switch (searchType) {
                case 0:
                    onSearchPointComplete(allPoi);
                    break;
                case 1:
                    // The station reply puts the stations in data and the tapped place in address,
                    // returns them with result code 0 and closes the page.
                    Intent intent = new Intent();
                    ArrayList<PoiInfo> arrayList = new ArrayList<PoiInfo>();
                    // A null station list is sent as an empty one.
                    if (allPoi != null) {
                        arrayList.addAll(allPoi);
                    }
                    intent.putParcelableArrayListExtra("data", arrayList);
                    intent.putExtra("address", sectionPoiInfo);
                    setResult(0, intent);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // The detail getters are called but their values are not used.
        poiDetailResult.getLocation();
        poiDetailResult.getAddress();
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        poiIndoorResult.getmArrayPoiInfo();
        poiIndoorResult.describeContents();
    }

    private void onSearchPointComplete(List<PoiInfo> allPoi) {
        // A first page clears the old rows before appending, and a later page only appends: page 0
        // with 10 results followed by page 1 with 4 leaves 14 rows.
        if (curPage == 0) {
            adapter.clear();
        }
        // Ending the load-more state here lets the next scroll to the end ask for another page.
        if (isLoadMore) {
            isLoadMore = false;
            area_list.onLoadComplete(true);
        }

        adapter.setData(allPoi);

        // With no rows at all, the empty view is shown and attached to the list.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            area_list.setEmptyView(emptyView);
        }
    }

    /**
     * Takes the first non-null fix: stores its city, shows it on the city label, unregisters
     * itself and stops the client 200 ms later on the main thread.
     */
    class MyBdLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                curCity = location.getCity();
                if (curCity != null) {
                    // curCity keeps the full name for searches; only the label drops the character
                    // 市.
                    city.setText(curCity.replace("市", ""));
                }
                location.getLongitude();
                location.getLatitude();
                client.unRegisterLocationListener(myBdLocationListener);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        client.stop();
                    }
                }, 200);
            }
        }
    }

    private void startLocation() {
        // Each call builds a new client; the 1000 ms scan span asks for repeated fixes, which the
        // listener ends after the first one.
        client = new LocationClient(getApplicationContext());
        myBdLocationListener = new MyBdLocationListener();
        client.registerLocationListener(myBdLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);
        // Address lookup is switched on because the listener reads the city from the fix.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型,百度坐标系
        option.setScanSpan(1000);// 定位间隔
        option.setNeedDeviceDirect(true);
        client.setLocOption(option);
        client.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only after location has started, hence the null check; mPoiSearch is
        // always set in init, so it is released here without a check.
        if (client != null) {
            client.stop();
            client.unRegisterLocationListener(myBdLocationListener);
        }
        mPoiSearch.destroy();
    }
}
