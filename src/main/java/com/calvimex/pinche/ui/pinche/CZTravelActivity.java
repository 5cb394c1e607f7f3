/*
 * Shows one carpool order from the driver's side: the passenger card, a map with the route, both
 * positions, and buttons that move the trip through its stages. onCreate binds the views, binds
 * FetchLocationService for this order, registers a route-search listener, starts device location
 * (after a runtime permission check on Android M and later), and then posts for the order detail.
 * The detail reply fills the card and launches a driving route search. The route result, service
 * reports (locBean and the passenger's position) and device fixes (curLatlng) all feed the shared
 * fields that addOverlay redraws. The buttons' current text tells onClick which trip stage it is
 * acting on.
 */
package com.calvimex.pinche.ui.pinche;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.DoubleUtils;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.CallDialog;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.LocBean;
import com.calvimex.pinche.common.DriverNoToDialog;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.dialog.UnReachDialog;
import com.calvimex.pinche.service.FetchLocationService;
import com.calvimex.pinche.utils.OnGetRoutePlanResult;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 车主行程
 */

public class CZTravelActivity extends BaseActivity {
    private static final String TAG = "CZTravelActivity";
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.title_txt)
    TextView title;
    @BindView(R.id.btn1)
    TextView btn1;

    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.head_img)
    RoundImageView1 headImg;
    @BindView(R.id.v_img)
    ImageView vImg;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.pay_img)
    ImageView payImg;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.year_txt)
    TextView yearTxt;
    @BindView(R.id.work_txt)
    TextView workTxt;
    @BindView(R.id.start_txt)
    TextView startTxt;
    @BindView(R.id.end_txt)
    TextView endTxt;
    @BindView(R.id.num_txt)
    TextView numTxt;
    @BindView(R.id.type_img)
    ImageView typeImg;
    @BindView(R.id.distance_txt)
    TextView distanceTxt;
    @BindView(R.id.sex_img)
    ImageView sexImg;
    @BindView(R.id.go_txt)
    TextView goTxt;
    @BindView(R.id.publish_rel)
    RelativeLayout btn_rel;
    /**
     * Progress dialog created in init. Only startTravel shows and dismisses it directly; initData
     * and sureTo use the base class's showDialog and dismissDialog instead.
     */
    MyProcessDialog dialog;

    /**
     * Millisecond value parsed from the order's carpooldate field. It stays null until the order
     * detail loads, and onClick then refuses to start the trip.
     */
    private Long start_time; //行程日期
    /**
     * Midnight of today in local time, made by formatting the current date as yyyy-MM-dd and
     * parsing it back. onClick compares it with start_time.
     */
    private Long system_time; //系统时间
    /**
     * Kept from startTravel so onDestroy can unsubscribe it, which stops a late server reply from
     * reaching this activity's views.
     */
    private Subscription subscription;

    private boolean isNaviDialogShowing;

    /**
     * Built from the first driving route line. It stays null until a route search succeeds, and
     * addOverlay draws no line while it is null.
     */
    private PolylineOptions polylineOptions;
    private BaiduMap baiduMap;//地图
    private RoutePlanSearch mSearch; // 搜索模块，也可去掉地图模块独立使用

    /**
     * Set from the route result's starting and terminal nodes. Each is drawn as a marker and
     * included in the camera bounds.
     */
    private LatLng routeStartLoc;//起点坐标
    private LatLng terminalLoc;//终点坐标
    private int showCount;

    /**
     * Created at most once; the null checks in onOrderStatusUpdate and showTripStatus stop
     * repeated status reports from stacking several dialogs.
     */
    private UnReachDialog unReachDialog;

    /**
     * Holds the launching intent first, and init reads orderid from it. It is later reassigned to
     * intents for FinishOrderActivity and ExitTripActivity.
     */
    private Intent intent;

    private String tripid = "2";
    private String orderid;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Latest report from FetchLocationService, carrying the trip status and the passenger's
     * coordinates. While it is null the route listener does not draw, and onOrderStatusUpdate
     * changes nothing but the button bar's visibility.
     */
    private LocBean locBean = null;
    private boolean isResume;
    /**
     * curLatlng is this device's position from the location client, drawn with the car icon;
     * passagerLatlng comes from the service report and is drawn with the passenger icon.
     */
    private LatLng curLatlng,passagerLatlng;
    /**
     * Binding to FetchLocationService is the only way trip-status reports reach this screen; the
     * callback is registered once the binder arrives.
     */
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((FetchLocationService.MyBinder) service).getService().setCallback(new FetchLocationService.Callback() {
                @Override
                public void getLoc(LocBean loc) {
                    if (loc != null) {
                        locBean = loc;
                        if (!isNaviDialogShowing && showCount == 0 && isResume) {
                        }
                        // Every non-null report refreshes the buttons, so a status change made
                        // elsewhere shows up here on the next report.
                        onOrderStatusUpdate();


                        String lat = loc.getUserlat();
                        String lng = loc.getUserlng();
                        Log.i("ddd", "********czlat" + lat);
                        Log.i("ddd", "********czlng" + lng);
                        // The passenger position is replaced only when both coordinates are
                        // present. initMap then resets the zoom to 18 and re-registers the route
                        // listener. The new marker itself appears on the next addOverlay,
                        // triggered by a device fix or a route result.
                        if (!StringUtils.isStringNull(lat) && !StringUtils.isStringNull(lng)) {
                            passagerLatlng = new LatLng(DoubleUtils.parse(lat), DoubleUtils.parse(lng));
                            initMap();

                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cztravel_layout);
        ButterKnife.bind(this);
        init();
        initMap();
        //位置信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showContacts();
        }else{
            startLocation();
        }
        initData();
    }


    /**
     * Location starts only when both coarse and fine location are already granted. Otherwise both
     * are requested together, and the answer arrives in onRequestPermissionsResult under
     * REQUEST_CONTACTS.
     */
    public void showContacts() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            startLocation();
        } else {
            //提示用户
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CONTACTS);
        }
    }
    /**
     * Request code that ties the location permission request to its result.
     */
    private static final int REQUEST_CONTACTS = 101;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CONTACTS:
                //如果返回码是可以的
                boolean isAllGranted = true;

                for (int grantResult: grantResults){
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }

                if (isAllGranted) {
                    startLocation();
                } else {
                    showMissingPermissionDialog();
                }
                break;
            default:
                break;
        }

    }
    /**
     * The dialog cannot be dismissed by back or an outside tap. The user must either cancel, which
     * closes this screen, or open the app's system settings page.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-开启位置信息");
        // 拒绝, 关闭当前页面
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }
    // 启动应用的设置
    private void startAppSettings() {
        // The details page opened is that of this fixed package name, not one read from the
        // running context.
        String packageName = "com.calvimex.pinche";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    private DisplayImageOptions optionsBoy, optionsGirl;

    /**
     * The two image option sets differ only in their placeholder: a male or female default head
     * shown for an empty or failed picture URL.
     */
    private void init() {
        optionsBoy = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.head_default)
                .showImageOnFail(R.mipmap.head_default)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        optionsGirl = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.girl_default)
                .showImageOnFail(R.mipmap.girl_default)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        dialog = new MyProcessDialog(this);
        intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        //获取位置信息
        Intent intent = new Intent(this, FetchLocationService.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("ordertype", "1");
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds it with the
        // same conn.
        bindService(intent, conn, BIND_AUTO_CREATE);
        // Created here so that initMap, called right after init, has a search object to register
        // its listener on.
        mSearch = RoutePlanSearch.newInstance();

    }
    //根据行程状态更新界面
    private void onOrderStatusUpdate() {
        btn_rel.setVisibility(View.VISIBLE);
        if (locBean != null) {
            //得到车主行程状态

            int istrip = locBean.getIstrip();
            Log.d(TAG, "istrip  : " + istrip);
            if (istrip == 0) {
                // onClick recognises the stage by comparing the button texts, so the labels set
                // here have to match the strings it compares against.
                btn1.setText(getString(R.string.starttrip));
                btn2.setText(getString(R.string.canceltrip));
            } else if (istrip == 1) {
                btn1.setText(getString(R.string.confirmReach));
                btn2.setText(getString(R.string.unReach));
            } else if (istrip == 2) {
                btn1.setText(getString(R.string.confirmReach));
                btn2.setText(getString(R.string.unReach));
                btn1.setEnabled(false);
                btn2.setEnabled(false);
                Toast.makeText(this, "您已确认到达，请等待乘客确认到达", Toast.LENGTH_SHORT).show();
            } else if (istrip == 3) {

            } else if (istrip == 4) {
                //行程完成, 到结算页面
                intent = new Intent(this, FinishOrderActivity.class);
                intent.putExtra("id", orderid);
                startActivity(intent);
                finish();
            } else if (istrip == 5) {
                btn_rel.setVisibility(View.GONE);
                String msg = "乘客已确认到达，行程结束";
                // The dialog is only created on the first status 5 report; later reports with the
                // same status leave it as it is.
                if (unReachDialog == null) {
                    unReachDialog = UnReachDialog.getInstance(orderid);
                    unReachDialog.show(getSupportFragmentManager(), "unreachDialog");
                    unReachDialog.setContentMsg(msg);
                }
            }
        }
    }

    /**
     * Locks both buttons on the arrival labels and shows the arrival dialog with msg. It shares
     * the unReachDialog guard with status 5, so only the first call of either shows a dialog.
     */
    private void showTripStatus(String msg){
        btn1.setText(getString(R.string.confirmReach));
        btn2.setText(getString(R.string.unReach));
        btn1.setEnabled(false);
        btn2.setEnabled(false);

        if (unReachDialog == null) {
            unReachDialog = UnReachDialog.getInstance(orderid);
            unReachDialog.show(getSupportFragmentManager(), "unreachDialog");
            unReachDialog.setContentMsg(msg);
        }
    }
    //初始化地图
    private void initMap() {
        baiduMap = mMapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new
                MapStatus.Builder().zoom(18).build());
        baiduMap.setMapStatus(mapStatusUpdate);

        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResult() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // Only an error-free result with at least one route line is used, and only the
                // first route line is drawn.
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
                    if (routeLines != null && routeLines.size() > 0) {
                        DrivingRouteLine routeLine = routeLines.get(0);
                        List<DrivingRouteLine.DrivingStep> allStep = routeLine.getAllStep();
                        routeStartLoc = routeLine.getStarting().getLocation();
                        terminalLoc = routeLine.getTerminal().getLocation();
                        int size = allStep.size();
                        List<LatLng> points = new ArrayList<>();
                        List<Integer> traffics = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            DrivingRouteLine.DrivingStep step = allStep.get(i);
                            // Consecutive steps share an end point, so every step except the last
                            // drops its final waypoint. For example, steps [A,B] and [B,C] become
                            // A,B,C instead of A,B,B,C.
                            if (i == size - 1) {
                                points.addAll(step.getWayPoints());
                            } else {
                                List<LatLng> wayPoints = step.getWayPoints();
                                // Math.max keeps subList valid for a step with no waypoints: size
                                // 0 gives subList(0,0) rather than a negative end index.
                                List<LatLng> latLngs = wayPoints.subList(0, Math.max(0, wayPoints.size() - 1));
                                points.addAll(latLngs);
                            }
                            //获取路况详情
                            int[] trafficList = step.getTrafficList();
                            if (trafficList != null && trafficList.length > 0) {
                                for (int j = 0; j < trafficList.length; j++) {
                                    traffics.add(trafficList[j]);
                                }
                            }
                        }
                        polylineOptions = new PolylineOptions().
                                color(getResources().getColor(R.color.polyline_color))
                                .points(points).width(10);

                        //当获取到位置信息时,才开始画地图
                        if (locBean != null) {
                            addOverlay();
                        }
                    }

                }
            }
        });


    }
    /**
     * 是否为夜间(7点前或19点后)
     */
    private boolean isNight(long t) {
        Date date = new Date(t);
        int hours = date.getHours();
        if (hours < 7 || hours > 19) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 相差0、1、2天分别为今天、明天、后天，相差3天为具体日期
     */
    private String getToday(long t) {

        Date date = new Date(t);
        int day = date.getDate();
        //当前系统时间
        Date today = new Date();
        int dis = day - today.getDate();
        String isToday = "今天";
        switch (dis) {
            case 0:
                isToday = "今天";
                break;
            case 1:
                isToday = "明天";
                break;
            case 2:
                isToday = "后天";
                break;
            case 3:
                int month = date.getMonth();
                isToday = (month + 1) + "月" + day + "日";
                break;
        }
        return isToday;

    }

    /**
     * Posts the order id with ordertype taken from myApp.getStatus(). On status "1" it fills the
     * passenger card and starts the route search. The progress dialog is dismissed after the reply
     * is handled, whether or not parsing succeeded.
     */
    private void initData() {
        showDialog();
        String url = "https://appcdn.carpool.example/carpool/mbOrder/orderDetail.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        Log.d(TAG, "orderid: " + orderid);
        params.put("ordertype", myApp.getStatus() + "");
        RemoteDataHandler.asyncPost(url, params, this,
                true, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        // Literal "null" and empty replies skip all view updates but still reach
                        // dismissDialog below.
                        if (!"null".equals(json) && !"".equals(json)) {
                            try {
                                JSONObject object = new JSONObject(json);
                                // JSONObject.getString throws when a key is absent. Any missing
                                // field ends processing at that point, so later views stay unset
                                // and no route search is started.
                                String status = object.getString("status");
                                object.getString("message");
                                if ("1".equals(status)) {
                                    JSONObject obj = object.getJSONObject("data");
                                    String name = obj.getString("usernick");
                                    String gototime = obj.getString("gototime");
                                    long t = LongUtils.parse(gototime);

                                    getToday(t);
                                    //返回行程日期
                                    String ordercreatedate = obj.getString("carpooldate");
                                    start_time = LongUtils.parse(ordercreatedate);


                                    //返回系统时间
                                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                    try {
                                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(today);
                                        system_time = date.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    String type = obj.getString("triptype");
                                    // triptype 0 is the commute to work with the sun icon, and 1
                                    // is the trip home with the moon icon. Any other value is
                                    // shown as sent, and the icon is left as it was.
                                    if ("0".equals(type)) {
                                        type = "上班拼车";
                                        typeImg.setImageResource(R.mipmap.sun_checked);
                                    } else if ("1".equals(type)) {
                                        type = "下班拼车";
                                        typeImg.setImageResource(R.mipmap.moon_checked);
                                    }
                                    goTxt.setText(type + " " + DataUtils.format(ordercreatedate, "yyyy-MM-dd") + " " + DataUtils.format(gototime, "HH:mm"));

                                    String go = obj.getString("startarea");
                                    String to = obj.getString("endarea");

                                    String year = obj.getString("userage");
                                    //userage  用户年龄，1：60后，2：70后，3：80后，4：90后，5：00后
                                    if ("1".equals(year)) {
                                        year = "60后";
                                    } else if ("2".equals(year)) {
                                        year = "70后";
                                    } else if ("3".equals(year)) {
                                        year = "80后";
                                    } else if ("4".equals(year)) {
                                        year = "90后";
                                    } else if ("5".equals(year)) {
                                        year = "00后";
                                    } else {
                                        year = "";
                                    }

                                    String work = obj.getString("industryname");
                                    // tripdistance arrives in metres and is shown in kilometres;
                                    // for example, "12345" becomes 12.345 before
                                    // DoubleUtils.changeDouble formats it for display. A missing
                                    // value is treated as 0.
                                    String tripdistance = obj.getString("tripdistance");
                                    if (StringUtils.isStringNull(tripdistance)) {
                                        tripdistance = "0";
                                    }
                                    Double km = DoubleUtils.parse(tripdistance);
                                    if (km != 0d){
                                        km = km / 1000;
                                    }

                                    km = DoubleUtils.changeDouble(km);

                                    distanceTxt.setText("行程：" + km + "公里");
                                    obj.getString("paymenttype");
                                    String price = obj.getString("orderprice");
                                    String mileagenum = obj.getString("consumptionmileage");
                                    IntegerUtils.doubleToInt(price);
                                    // The label shows consumptionmileage as the mileage to be
                                    // earned; orderprice is read but does not appear in it.
                                    price = "可获里程:"+mileagenum
                                            + "里程";
                                    numTxt.setText(price);
                                    String userpic = obj.getString("userpic");
                                    String usersex = obj.getString("usersex");

                                    // An empty sex hides the sex icon but leaves the head image
                                    // unloaded. A value of 1 uses the male icon and placeholder;
                                    // any other value uses the female ones.
                                    if (StringUtils.isStringNull(usersex)) {
                                        sexImg.setVisibility(View.GONE);
                                    } else {
                                        sexImg.setVisibility(View.VISIBLE);
                                        int sex = IntegerUtils.parseString(usersex);
                                        if (sex == 1) {
                                            sexImg.setImageResource(R.mipmap.czxc_icon001);

                                                LoadingImg.ShowDefauleimgbySex(userpic,
                                                        headImg, optionsBoy, animateFirstListener,
                                                        R.mipmap.head_default);

                                        } else {
                                            sexImg.setImageResource(R.mipmap.czxc_icon01);

                                                LoadingImg.ShowDefauleimgbySex(userpic,
                                                        headImg, optionsGirl, animateFirstListener,
                                                        R.mipmap.girl_default);
                                        }

                                    }
                                    // userisapply and driverapply equal to "2" show their
                                    // verification badges, and ispayment "1" shows the payment
                                    // badge. Every other value hides them.
                                    String userisapply = obj.getString("userisapply");
                                    if ("2".equals(userisapply)) {
                                        vImg.setVisibility(View.VISIBLE);
                                    } else {
                                        vImg.setVisibility(View.GONE);
                                    }
                                    String driverapply = obj.getString("driverapply");
                                    if ("2".equals(driverapply)) {
                                        carImg.setVisibility(View.VISIBLE);
                                    } else {
                                        carImg.setVisibility(View.GONE);
                                    }
                                    String ispayment = obj.getString("ispayment");
                                    if("1".equals(ispayment)){
                                        payImg.setVisibility(View.VISIBLE);

                                    }else {
                                        payImg.setVisibility(View.GONE);
                                    }
                                    // Read by the call dialog in onClick; it stays null until this
                                    // reply arrives.
                                    mobile = obj.getString("usermobile");
                                    nameTxt.setText(StringUtils.isStringNull(name) ? "" : name);
                                    startTxt.setText(StringUtils.isStringNull(go) ? "" : go);
                                    endTxt.setText(StringUtils.isStringNull(to) ? "" : to);
                                    yearTxt.setText(year);

                                    workTxt.setText(StringUtils.isStringNull(work) ? "" : work);

                                    //路径规划得到
                                    String startarealng = obj.getString("startarealng");
                                    String startarealat = obj.getString("startarealat");
                                    String endarealng = obj.getString("endarealng");
                                    String endarealat = obj.getString("endarealat");

                                    // LatLng takes latitude first, so the lat fields are passed
                                    // before the lng fields. The result arrives in the listener
                                    // that initMap registered.
                                    PlanNode sNode = PlanNode.withLocation(new LatLng(DoubleUtils.parse(startarealat), DoubleUtils.parse(startarealng)));
                                    PlanNode eNode = PlanNode.withLocation(new LatLng(DoubleUtils.parse(endarealat), DoubleUtils.parse(endarealng)));
                                    mSearch.drivingSearch(new DrivingRoutePlanOption().from(sNode).to(eNode));


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                        dismissDialog();
                    }

                }

        );
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.call_lin, R.id.return_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.btn1:
                //开始行程
                String txt = btn1.getText().toString();
                if ("开始行程".equals(txt)) {
                    //车主的发布日期大于此刻时间，不可以开始行程
                    // Refused too while the order's date has not loaded (start_time still null).
                    if (start_time == null || start_time > system_time) {
                        Toast.makeText(this, "还未到达行程开始日期", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The button is disabled before the request so repeated taps cannot send
                        // it twice; both of startTravel's result handlers enable it again.
                        btn1.setEnabled(false);
                        startTravel();
                    }
                }

                //确认到达
                String str = getString(R.string.confirmReach);
                // txt was read before startTravel could change the label, so the same tap that
                // starts the trip cannot also confirm arrival.
                if (str.equals(txt)) {
                    sureTo();
                }


                break;
            case R.id.btn2:
                String txt1 = btn2.getText().toString();
                //取消行程
                if ("取消行程".equals(txt1)) {

                    intent = new Intent(CZTravelActivity.this, ExitTripActivity.class);
                    intent.putExtra("orderid", orderid);
                    startActivity(intent);

                }
                //未到达
                if ("没有到达".equals(txt1)) {
                    new DriverNoToDialog(this, orderid);
                }


                break;
            case R.id.call_lin:
                // This local dialog shadows the progress dialog field. The number is checked only
                // when the user taps the call button, so a detail reply that has not arrived yet
                // gives the empty-number toast instead of a call.
                final CallDialog dialog = new CallDialog(this, "");
                dialog.setTitle("拨打：" + mobile);
                dialog.setOkText("拨打");
                dialog.setOkButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mobile != null && mobile.trim().length() != 0) {
                            //用intent启动拨打电话
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + mobile));
                            startActivity(phoneIntent);
                        } else {
                            Toast.makeText(CZTravelActivity.this, "电话为空", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismissDialog();
                    }
                });
                break;
        }
    }

    /**
     * Posts the arrival for this order with ordertype "1". Success disables both buttons and tells
     * the driver to wait for the passenger. Any other status shows the server's message. The
     * callback declares JSONException, so a malformed reply or missing key is passed on to
     * RemoteDataHandler rather than caught here.
     */
    private void sureTo() {
        showDialog();
        String url = "https://appcdn.carpool.example/carpool/mbOrder/updateStatus.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("ordertype", "1");
        // Before the first location fix the arrival is sent without the driver's position.
        if (curLatlng != null) {
            params.put("passengercurrentlng", curLatlng.longitude + "");
            params.put("passengercurrentlat", curLatlng.latitude + "");
        }

        RemoteDataHandler.asyncPost(url, params, this,
                false, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) throws JSONException {
                        String json = data.getJson();
                        // The progress dialog is dismissed before parsing, so it closes even when
                        // parsing throws.
                        dismissDialog();
                        if (!StringUtils.isStringNull(json)) {
                            JSONObject object = new JSONObject(json);
                            String status = object.getString("status");
                            String message = object.getString("message");
                            if ("1".equals(status)) {
                                btn1.setEnabled(false);
                                btn2.setEnabled(false);
                                Toast.makeText(CZTravelActivity.this,"您已确认到达，请等待乘客确认到达",Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(CZTravelActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        }


                    }
                }
        );

    }

    private String mobile;

    /**
     * Runs the request on RemoteDataHandler's thread pool and delivers the status on the main
     * thread. An IOException gives a null body, which becomes status 0 and the failure toast.
     * Status 1 moves the buttons to the arrival stage without waiting for the next service report.
     */
    private void startTravel() {
        dialog.show();
        final HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        String url = "https://appcdn.carpool.example/carpool/mbOrder/updateIsTrip.json";
        subscription = Observable.just(url).map(new Func1<String, String>() {
            @Override
            public String call(String url) {
                String json = null;
                try {
                    json = OkhttpHelper.post(url, params);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return json;
            }
        }).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String json) {
                // An empty body is treated as status 0, the same as a refusal.
                Integer status = 0;
                if (!StringUtils.isStringNull(json)) {
                    BaseBean baseBean = GsonUtils.fromJson(json, BaseBean.class);
                    status = baseBean.getStatus();
                }
                return status;
            }
        }).subscribeOn(Schedulers.from(RemoteDataHandler.THREADPOOL)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer status) {
                        if (status == 1) {
                            dialog.dismiss();
                            Toast.makeText(CZTravelActivity.this, "您开始了行程", Toast.LENGTH_SHORT).show();
                            // These literals are what onClick compares btn1 and btn2 against for
                            // the arrival and not-arrived actions.
                            btn1.setText("确认到达");
                            btn2.setText("没有到达");
                            btn1.setEnabled(true);

                        } else {
                            dialog.dismiss();
                            Toast.makeText(CZTravelActivity.this, "确认失败", Toast.LENGTH_SHORT).show();
                            btn1.setEnabled(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A reply that does not parse fails the same way as a refused one.
                        dialog.dismiss();
                        Toast.makeText(CZTravelActivity.this, "确认失败", Toast.LENGTH_SHORT).show();
                        btn1.setEnabled(true);
                    }
                });

    }

    /**
     * Redraws the whole map from the shared fields: each non-null point becomes a marker and joins
     * the bounds, the route polyline and its points are added, and the camera animates to fit them
     * all. Clearing first stops the repeated calls from location fixes and route results from
     * piling up markers.
     */
    private void addOverlay() {
        if (baiduMap != null) {
            baiduMap.clear();


            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (curLatlng != null) {
                builder.include(curLatlng);
                MarkerOptions curOptions = new MarkerOptions().
                        icon(BitmapDescriptorFactory.fromResource(R.mipmap.dwcxc_car)).
                        position(curLatlng);
                baiduMap.addOverlay(curOptions);

            }
            if (passagerLatlng != null) {
                builder.include(passagerLatlng);
                MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.dwcxc_p)).position(passagerLatlng);
                baiduMap.addOverlay(options);

            }
            if (routeStartLoc != null) {
                builder.include(routeStartLoc);
                MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.dwc_dstar)).position(routeStartLoc);
                baiduMap.addOverlay(options);

            }
            if (terminalLoc != null) {
                builder.include(terminalLoc);
                MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.czxc_location)).position(terminalLoc);
                baiduMap.addOverlay(options);

            }
            if (polylineOptions != null) {
                baiduMap.addOverlay(polylineOptions);
                // Including every polyline point makes the camera fit curves of the route that
                // bulge past its start and end markers.
                List<LatLng> points = polylineOptions.getPoints();
                if (points != null) {
                    for (int i = 0; i < points.size(); i++) {
                        builder.include(points.get(i));
                    }
                }
            }


            builder.build().getCenter();
            baiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newLatLngBounds(builder.build()));

        }
    }



    private LocationClient client;
    private MyBdLocationListener myBdLocationListener;

    /**
     * 开启定位
     */
    private void startLocation() {
        // 声明LocationClient类
        client = new LocationClient(getApplicationContext());

        myBdLocationListener = new MyBdLocationListener();
        //注册监听
        client.registerLocationListener(myBdLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        //打开GPS
        option.setOpenGps(true);
        //这里有国家加密需要填入百度地图
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(20000);

        client.setLocOption(option);
        client.start();

    }


    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null){
            client.unRegisterLocationListener(myBdLocationListener);
            client.stop();
        }
        mMapView.onDestroy();
        unbindService(conn);
        if (subscription != null){
            subscription.unsubscribe();
        }
    }

    /**
     * Each fix replaces curLatlng with the device position and redraws every overlay, whether or
     * not the route or passenger position is known yet.
     */
    class MyBdLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null){
                curLatlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                if (curLatlng != null){
                    addOverlay();
                }
            }
        }
    }
}
