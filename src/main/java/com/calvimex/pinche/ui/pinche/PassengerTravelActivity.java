/*
 * Drives the passenger's in-trip screen for one carpool order: it shows the driver's details, the
 * planned driving route and live positions on a Baidu map, and it reacts to trip-status changes.
 * On creation it binds FetchLocationService, which keeps sending LocBean updates holding the trip
 * status and the driver's coordinates. It also starts a Baidu LocationClient for the passenger's
 * own position and posts to orderDetail.json to fill the views and request the route between the
 * order's start and end points. Route results, service updates and passenger fixes all write
 * shared fields that addOverlay redraws together, and the bottom button either cancels the trip or
 * confirms arrival.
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.LocBean;
import com.calvimex.pinche.common.IsArrivalDialog;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.dialog.UnReachDialog;
import com.calvimex.pinche.service.FetchLocationService;
import com.calvimex.pinche.utils.OnGetRoutePlanResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Setup in onCreate must run in this order: init creates mSearch before initMap registers the
 * route listener, initMap sets baiduMap before any location fix can call addOverlay, and initData
 * runs last because its response starts the route search whose listener must already exist.
 */
public class PassengerTravelActivity extends BaseActivity {
    @ViewInject(R.id.head_img)
    RoundImageView1 head_img;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @ViewInject(R.id.sex_img)
    ImageView sex_img;
    @ViewInject(R.id.type_img)
    ImageView type_img;
    @ViewInject(R.id.go_txt)
    TextView go_txt;
    @ViewInject(R.id.name_txt)
    TextView name_txt;
    @ViewInject(R.id.year_txt)
    TextView year_txt;
    @ViewInject(R.id.work_txt)
    TextView work_txt;
    @ViewInject(R.id.car_img)
    ImageView car_img;
    @ViewInject(R.id.pay_img)
    ImageView pay_img;
    @ViewInject(R.id.v_img)
    ImageView v_img;

    @ViewInject(R.id.start_txt)
    TextView start_txt;
    @ViewInject(R.id.end_txt)
    TextView end_txt;

    @ViewInject(R.id.tv_gexingqm)
    TextView cartype_txt;
    @ViewInject(R.id.tv_save_carbon)
    TextView carcolor_txt;

    @ViewInject(R.id.num_txt)
    TextView num_txt;

    @ViewInject(R.id.call_img)
    ImageView call_img;

    @ViewInject(R.id.btn)
    TextView btn;
    //地图视图
    @ViewInject(R.id.map)
    MapView mMapView;
    //确认到达弹出框
    private IsArrivalDialog isArrivalDialog;

    private Intent intent;
    private RoutePlanSearch mSearch;
    private BaiduMap baiduMap;
    private String tripid;
    private String orderid;
    private boolean isNaviDialogShowing;
    private int showCount;
    /**
     * Built from the first route line in the driving-search result, and kept so that every later
     * addOverlay call can redraw it after clearing the map.
     */
    private PolylineOptions polylineOptions;
    //导航路线的起点
    private LatLng routeStartLoc;
    //导航路线的终点
    private LatLng terminalLoc;
    //当前乘客位置
    private LatLng curLatlng;
    //车主位置
    private LatLng driverLatlng;
    /**
     * Latest non-null update from FetchLocationService; its istrip and orderstatus values drive
     * onOrderStatusUpdate, and while it is null a finished route search does not draw.
     */
    private LocBean locBean;
    /**
     * Shared by the status-3 and status-5 branches and never reset, so whichever of those statuses
     * arrives first shows the only dialog.
     */
    private UnReachDialog unReachDialog;
    private MyProcessDialog dialog;
    private boolean isResume;
    //定位服务是否仍处于绑定状态
    private boolean isBound;
    private LocationClient client;
    private MyBdLocationListener myBdLocationListener;

    private DisplayImageOptions optionsBoy;
    private DisplayImageOptions optionsGirl;
    private String mobile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before init and the map setup, because both read the annotated
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passengertravel_layout);
        ViewUtils.inject(this);
        init();
        initMap();
        // From Android M onward, location needs a runtime grant, so startLocation waits for
        // showContacts or the permission result; older versions start it straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showContacts();
        } else {
            //定位开启的代码
            startLocation();
        }
        initData();
    }

    /**
     * Request code that links the location permission request in showContacts to its result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CONTACTS = 101;

    /**
     * Starts location only when both coarse and fine location are already granted; otherwise it
     * requests both together, and the outcome arrives in onRequestPermissionsResult.
     */
    public void showContacts() {
        //检查是否已有定位权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

                ) {
            startLocation();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    REQUEST_CONTACTS);

        }
    }

    //这是权限申请后的返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CONTACTS:

                // Every entry must be granted; the first denial shows the settings dialog and
                // skips startLocation. When grantResults is empty the loop finds no denial, so
                // location starts.
                for(int result:grantResults){
                    //判断是否所有的权限都已经授予了
                    if(result != PackageManager.PERMISSION_GRANTED){
                        showMissingPermissionDialog();
                        return;
                    }
                }
                startLocation();

                break;

            default:
                break;

        }
    }

    /**
     * Explains that the location permission is missing. "取消" closes this screen, and "设置" opens
     * the app's system settings page so the user can grant the permission there.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PassengerTravelActivity.this);
        builder.setTitle("提示");
        // 拒绝, 退出应用
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-开启位置信息");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // The dialog cannot be dismissed with back or an outside tap, so the user must choose
        // either to leave or to open settings.
        builder.setCancelable(false);

        builder.show();

    }

    /**
     * Builds a "package:" URI from the fixed package name, which opens that app's details page in
     * system settings.
     */
    private void startAppSettings() {
        String packageName = "com.calvimex.pinche";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    private void init() {
        // Both option sets cache in memory and on disk, downsample by integer factors and decode
        // as RGB_565; they differ only in the placeholder shown for an empty or failed URI, which
        // is picked by the driver's sex.
        optionsBoy = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.head_default) // resource or drawable
                .showImageOnFail(R.mipmap.head_default) // resource or drawable
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        optionsGirl = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.girl_default) // resource or drawable
                .showImageOnFail(R.mipmap.girl_default) // resource or drawable
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The launching intent supplies the order id under "id" and the trip id under "tripid";
        // the local intent declared below shadows this field and is used only for binding.
        intent = getIntent();
        orderid = intent.getStringExtra("id");
        tripid = intent.getStringExtra("tripid");
        dialog = new MyProcessDialog(this);
        //绑定定位服务
        Intent intent = new Intent(this, FetchLocationService.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("ordertype", "0");
        // The service receives this order id and ordertype "0"; BIND_AUTO_CREATE creates it if it
        // is not yet running.
        bindService(intent, conn, BIND_AUTO_CREATE);
        // The flag is set as soon as binding is requested, and both the confirm-arrival click and
        // onDestroy check it so that unbindService runs at most once.
        isBound = true;

        //创建搜索实例
        mSearch = RoutePlanSearch.newInstance();
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type, so this connection works only
            // with FetchLocationService, which runs in-process.
            FetchLocationService.MyBinder binder = (FetchLocationService.MyBinder) service;
            binder.getService().setCallback(new FetchLocationService.Callback() {
                @Override
                public void getLoc(LocBean loc) {
                    // Null updates are ignored, so the status and the driver marker keep their
                    // last values.
                    if (loc != null) {
                        locBean = loc;
                        if (!isNaviDialogShowing) {
                            if (showCount == 0) {
                                if (isResume) {
                                }
                            }
                        }
                        // Runs on every update, so the button and the dialogs track the current
                        // istrip value.
                        onOrderStatusUpdate();
                        String lat = locBean.getUserlat();
                        String lng = locBean.getUserlng();
                        Log.i("ddd", "********cqlat"+ lat);
                        Log.i("ddd", "********cqlng"+ lng);
                        // A driver position is taken only when both coordinates are non-empty;
                        // latitude comes first in the LatLng constructor.
                        if (!StringUtils.isStringNull(lat) && !StringUtils.isStringNull(lng)) {
                            driverLatlng = new LatLng(DoubleUtils.parse(lat), DoubleUtils.parse(lng));
                            // This resets the zoom to 18 and re-registers the route listener, but
                            // it does not redraw; the new driver marker appears on the next
                            // addOverlay call, which comes from a passenger fix or a route result.
                            initMap();
                        }
                    }

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Maps istrip to UI: 0 shows the cancel-trip text, 1 the confirm-arrival text, 2 the arrival
     * dialog, 3 the driver-marked-unreached dialog, and 5 with orderstatus 1 the system-arrived
     * dialog. Status 4 and any other value only make the button visible with its previous text.
     */
    private void onOrderStatusUpdate() {
        // The button is made visible first on every call, and the branches below hide it again
        // where needed.
        btn.setVisibility(View.VISIBLE);
        if (locBean != null) {
            int istrip = locBean.getIstrip();
            Log.d("PassengerTravel","istrip  : "+istrip);
            if (istrip == 0) {
                btn.setText(getString(R.string.canceltrip));
            } else if (istrip == 1) {//出发了
                btn.setText(getString(R.string.confirmReach));
            } else if (istrip == 2){
                btn.setVisibility(View.GONE);
                //弹出确认到达对话框
                if (isArrivalDialog == null || isArrivalDialog.isShouldShow()) {

                    // The dialog gets the passenger's longitude before the latitude, or empty
                    // strings when no fix exists yet. It is rebuilt only when none exists or when
                    // the last one was dismissed, because the flag set just below blocks
                    // rebuilding until the dismiss listener clears it.
                    isArrivalDialog = new IsArrivalDialog(this, orderid, curLatlng == null ? "" : curLatlng.longitude + "",
                            curLatlng == null ? "" : curLatlng.latitude + "");
                    isArrivalDialog.setShouldShow(false);
                    isArrivalDialog.setOnDismissListener(dialog -> isArrivalDialog.setShouldShow(true));
                }
            } else if (istrip == 3) {//车主点击未到达
                btn.setVisibility(View.GONE);
                //车主已点击未到达
                if (unReachDialog == null) {
                    // Created and shown only once for this activity, because unReachDialog then
                    // stays non-null.
                    unReachDialog = UnReachDialog.getInstance(orderid);
                    unReachDialog.show(getSupportFragmentManager(), "unreach");
                    unReachDialog.setContentMsg("车主已点击未到达，订单已取消");
                }
            } else if (istrip == 4) {

            } else if (istrip == 5) {//确认到达
                // Status 5 acts only when orderstatus is 1; otherwise the button stays visible
                // with its earlier text.
                if (locBean.getOrderstatus() == 1) {
                    btn.setVisibility(View.GONE);
                    //系统默认到达
                    if (unReachDialog == null) {
                        unReachDialog = UnReachDialog.getInstance(orderid);
                        unReachDialog.show(getSupportFragmentManager(), "unreach");
                        unReachDialog.setContentMsg("系统默认已到达！");
                    }
                }
            }
        }
    }

    /**
     * Runs once from onCreate and again for each driver position from the service, each time
     * resetting the zoom and replacing the route listener on mSearch.
     */
    private void initMap() {
        baiduMap = mMapView.getMap();
        // The zoom level is fixed at 18, and addOverlay later overrides the view by fitting the
        // bounds of what it draws.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build()));

        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResult() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                //解析第一条路线，取出导航起点、终点和路线上的所有点
                if (drivingRouteResult != null &&
                        drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();

                    // Failed or empty results leave routeStartLoc, terminalLoc and the polyline as
                    // they were, and only the first route line is used.
                    if (routeLines != null && routeLines.size() > 0) {
                        DrivingRouteLine routeLine = routeLines.get(0);
                        List<DrivingRouteLine.DrivingStep> allStep = routeLine.getAllStep();

                        // The start and end markers use the route's own endpoints, which the
                        // search returns, rather than the coordinates sent in the request.
                        routeStartLoc = routeLine.getStarting().getLocation();
                        terminalLoc = routeLine.getTerminal().getLocation();

                        int size = allStep.size();
                        //拿到路线上所有的点
                        List<LatLng> points = new ArrayList<>();

                        //拿到路线上所有线段的路况信息
                        List<Integer> traffics = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            DrivingRouteLine.DrivingStep step = allStep.get(i);

                            // The last step adds all of its points. Each earlier step drops its
                            // final point, which equals the next step's first point. For example,
                            // steps [p1,p2,p3] and [p3,p4] give [p1,p2,p3,p4]. Math.max keeps
                            // subList at (0,0) when a step has no points.
                            if (i == size - 1) {
                                List<LatLng> wayPoints = step.getWayPoints();
                                points.addAll(wayPoints);
                            } else {
                                List<LatLng> wayPoints = step.getWayPoints();
                                //相邻两段首尾相接，去掉本段最后一个重复的点
                                List<LatLng> latLngs = wayPoints.subList(0, Math.max(0, wayPoints.size() - 1));
                                points.addAll(latLngs);
                            }

                            int[] trafficList = step.getTrafficList();

                            if (trafficList != null && trafficList.length > 0) {
                                for (int j = 0; j < trafficList.length; j++) {
                                    traffics.add(trafficList[j]);
                                }
                            }
                        }
                        // Polyline width is 10 and its color comes from the polyline_color
                        // resource; the points list is handed over as built.
                        polylineOptions = new PolylineOptions()
                                .color(getResources().getColor(R.color.polyline_color))
                                .points(points)
                                .width(10);
                        // Drawing waits for the first service update, so a route that arrives
                        // earlier is shown by the next addOverlay from a passenger fix.
                        if (locBean != null) {
                            addOverlay();
                        }

                    }
                }
            }
        });

    }

    /**
     * Labels a timestamp by its day-of-month difference from today: 0 gives "今天", 1 "明天", 2 "后天",
     * 3 month plus day. For example, a trip on the 15th viewed on the 14th gives 1, so "明天". Any
     * other difference, including negative ones across a month boundary such as the 1st viewed on
     * the 31st (-30), keeps the default "今天".
     */
    private String getToday(long t) {
        Date date = new Date(t);
        int day = date.getDate();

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
                // Date.getMonth is zero-based, and the value is used here without adjustment.
                int month = date.getMonth();
                isToday = month + "月" + day + "日";
                break;
        }

        return isToday;
    }

    /**
     * Uses the hour in the device's time zone: hours 0–6 and 20–23 count as night, so 19:59 is day
     * and 20:00 is night.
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
     * The progress dialog stays up until the response callback dismisses it. Fields are read with
     * getString, so a missing key throws JSONException; the catch then skips the rest of the view
     * setup and the route search, but the dialog is still dismissed.
     */
    private void initData() {
        dialog.show();
        String url = "https://appcdn.example/carpool/mbOrder/orderDetail.json";
        HashMap<String, String> map = new HashMap();
        map.put("orderid", orderid);
        Log.d("PassengerTravel","orderid: "+orderid);
        // The user's role from the application object is sent as ordertype.
        map.put("ordertype", myApp.getStatus() + "");//获取身份
        RemoteDataHandler.asyncPost(url, map, this, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();

                if (!StringUtils.isStringNull(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        // Only status "1" fills the views; any other status shows the server's
                        // message as a toast.
                        if ("1".equals(status)) {
                            JSONObject obj = jsonObject.getJSONObject("data");
                            String name = obj.getString("usernick");
                            String gototime = obj.getString("gototime");
                            long t = LongUtils.parse(gototime);
                            getToday(t);
                            String ordercreatedate = obj.getString("carpooldate");

                            // Trip type "0" gets the sun icon and "1" the moon icon; other values
                            // get the text "其它" and leave the icon unchanged.
                            String type = obj.getString("triptype");
                            if ("0".equals(type)) {
                                type = "上班拼车";
                                type_img.setImageResource(R.mipmap.czxc_sun);
                            } else if ("1".equals(type)) {
                                type = "下班拼车";
                                type_img.setImageResource(R.mipmap.fcpc_moon);
                            } else {
                                type = "其它";
                            }
                            go_txt.setText(type + " " + DataUtils.format(ordercreatedate, "yyyy-MM-dd") + " " + DataUtils.format(gototime, "HH:mm"));
                            String go = obj.getString("startarea");
                            String to = obj.getString("endarea");
                            String year = obj.getString("userage");
                            // Codes "1" through "5" become generation labels from 60后 to 00后, and
                            // any other value shows nothing.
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

                            // The car text is brand followed by type, and only when both are
                            // present; if either is empty the field is cleared.
                            String typename = obj.getString("typename");
                            String carname = obj.getString("carbrandname");
                            //车的类型
                            if (!StringUtils.isStringNull(typename) && !StringUtils.isStringNull(carname)) {
                                carname = carname + typename;
                            } else {
                                carname = "";
                            }
                            //车的颜色
                            String carcolor = obj.getString("carcolourname");
                            if (StringUtils.isStringNull(carcolor)) {
                                carcolor = "";
                            }

                            obj.getString("orderpeoplenum");

                            String userpic = obj.getString("userpic");
                            String usersex = obj.getString("usersex");
                            if (StringUtils.isStringNull(usersex)) {
                                sex_img.setVisibility(View.GONE);
                            } else {
                                sex_img.setVisibility(View.VISIBLE);

                                // Sex 1 uses the male icon and placeholder, and every other parsed
                                // value uses the female ones. An empty sex hides the icon and also
                                // skips loading the avatar.
                                int sex = IntegerUtils.parseString(usersex);
                                if (sex == 1) {
                                    sex_img.setImageResource(R.mipmap.czxc_icon001);
                                    LoadingImg.ShowDefauleimgbySex(userpic, head_img, optionsBoy, animateFirstListener, R.mipmap.head_default);
                                } else {
                                    sex_img.setImageResource(R.mipmap.czxc_icon01);
                                    LoadingImg.ShowDefauleimgbySex(userpic, head_img, optionsGirl, animateFirstListener, R.mipmap.girl_default);
                                }
                            }
                            String userisapply = obj.getString("userisapply");
                            // The "2" value of userisapply and driverapply controls two separate
                            // badges, while ispayment uses "1".
                            if ("2".equals(userisapply)) {
                                v_img.setVisibility(View.VISIBLE);
                            } else {
                                v_img.setVisibility(View.GONE);
                            }
                            //车主是否认证
                            String driverapply = obj.getString("driverapply");
                            if ("2".equals(driverapply)) {
                                car_img.setVisibility(View.VISIBLE);
                            } else {
                                car_img.setVisibility(View.GONE);
                            }

                            //是否打赏过
                            String ispayment = obj.getString("ispayment");
                            if ("1".equals(ispayment)) {
                                pay_img.setVisibility(View.VISIBLE);
                            } else {
                                pay_img.setVisibility(View.GONE);
                            }
                            String carnum = obj.getString("carcode");
                            //联系电话
                            mobile = obj.getString("usermobile");


                            name_txt.setText(StringUtils.isStringNull(name) ? "" : name);
                            start_txt.setText(StringUtils.isStringNull(go) ? "" : go);
                            end_txt.setText(StringUtils.isStringNull(to) ? "" : to);
                            cartype_txt.setText(carname);
                            carcolor_txt.setText(StringUtils.isStringNull(carcolor) ? "" : carcolor);
                            year_txt.setText(year);
                            work_txt.setText(StringUtils.isStringNull(work) ? "" : work);

                            num_txt.setText(StringUtils.isStringNull(carnum) ? "" : "车牌号：" + carnum);
                            String startarealng = obj.getString("startarealng");
                            String startarealat = obj.getString("startarealat");
                            String endarealng = obj.getString("endarealng");
                            String endarealat = obj.getString("endarealat");
                            // Start and end nodes are built latitude-first from the response
                            // strings, and the search result comes back through the listener that
                            // initMap registered.
                            PlanNode sNode = PlanNode.withLocation(new LatLng(DoubleUtils.parse(startarealat),
                                    DoubleUtils.parse(startarealng)));
                            PlanNode eNode = PlanNode.withLocation(new LatLng(DoubleUtils.parse(endarealat),
                                    DoubleUtils.parse(endarealng)));
                            mSearch.drivingSearch((new DrivingRoutePlanOption())
                                    .from(sNode)
                                    .to(eNode));
                        } else {
                            Toast.makeText(PassengerTravelActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sits outside the try, so the progress dialog closes on success, on a server
                // error status, on a JSON error and on an empty body alike.
                dialog.dismiss();
            }

        });
    }

    /**
     * Handles back, the status button and the call icon, which are bound by xUtils through these
     * view ids.
     */
    @OnClick({R.id.return_lin, R.id.btn, R.id.call_img})
    public void onclick(View v) {
        switch (v.getId()) {

            case R.id.btn:
                String txt = btn.getText().toString();
                // The action is chosen by comparing the button's current text with these literal
                // strings, and that text is set from string resources in onOrderStatusUpdate.
                if ("确认到达".equals(txt)) {
                    //关闭相关服务
                    if (isBound) {
                        // Unbinding before the request stops further status updates. isBound is
                        // then false, so a second tap after a failed confirmation skips the unbind
                        // and posts again.
                        unbindService(conn);
                        isBound = false;
                    }
                    sureTo();
                }
                // Cancelling opens ExitTripActivity with the order id and leaves this screen open
                // and still bound.
                if ("取消行程".equals(txt)) {
                    intent = new Intent(this, ExitTripActivity.class);
                    intent.putExtra("orderid", orderid);
                    startActivity(intent);
                }
                break;
            //返回
            case R.id.return_lin:
                finish();
                break;
            case R.id.call_img:

                // The number comes from the usermobile field of the order-detail response. Blank
                // numbers show a toast instead of dialing, and the dialog is dismissed in both
                // cases.
                CallDialog dialog = new CallDialog(this,"");
                dialog.setTitle("拨打："+mobile);
                dialog.setOkText("拨打");
                dialog.setOkButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mobile.trim().length() != 0) {
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:"+ mobile));
                            //启动
                            startActivity(phoneIntent);
                        } else {
                            Toast.makeText(PassengerTravelActivity.this, "电话为空",Toast.LENGTH_LONG).show();
                        }
                        dialog.dismissDialog();
                    }
                });

                break;
        }
    }

    /**
     * 确认到达
     */
    private void sureTo() {
        // Marks the order as arrived. On success it opens FinishOrderActivity with the order id,
        // and every other outcome closes the progress dialog.
        showDialog();
        String url = "https://appcdn.example/carpool/mbOrder/updateStatus.json";
        HashMap<String, String> map = new HashMap();
        map.put("orderid", orderid);
        map.put("ordertype", "0");
        // The POST runs on RemoteDataHandler's thread pool and the result is handled on the main
        // thread. An IOException yields a null body, which maps to status 0 and so to "确认失败".
        Observable.just(url).map(s -> {
            String post = null;
            try {
                post = OkhttpHelper.post(s, map);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return post;
        }).map(r -> {
            // Only a non-empty body is parsed with Gson into BaseBean; the default status of 0 is
            // treated as failure.
            Integer status = 0;
            if (!StringUtils.isStringNull(r)) {
                BaseBean baseBean = GsonUtils.fromJson(r, BaseBean.class);
                status = baseBean.getStatus();
            }
            return status;
        }).subscribeOn(Schedulers.from(RemoteDataHandler.THREADPOOL))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Status 1 is the only success value; any other number shows the failure toast
                    // and stays on this screen.
                    dismissDialog();
                    if (integer != 1) {
                        Toast.makeText(PassengerTravelActivity.this, "确认失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(PassengerTravelActivity.this, "您已确认到达，行程结束", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(PassengerTravelActivity.this, FinishOrderActivity.class);
                    intent.putExtra("id", orderid);
                    startActivity(intent);
                }, e -> dismissDialog());
    }

    /**
     * 添加覆盖物
     */
    private void addOverlay() {
        // Redraws everything: it clears all overlays, then adds the driver, passenger, route-start
        // and route-end markers and the polyline for whichever of them are known. Each drawn point
        // also goes into the bounds builder.
        if (baiduMap != null) {
            // Clearing first keeps one marker per role on the map, because every call re-adds all
            // current positions.
            baiduMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            if (driverLatlng != null) {
                builder.include(driverLatlng);
                MarkerOptions curOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dwcxc_car))
                        .position(driverLatlng);
                baiduMap.addOverlay(curOptions);
            }
            //当前位置
            if (curLatlng != null) {
                builder.include(curLatlng);
                MarkerOptions curOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dwcxc_p))
                        .position(curLatlng);
                baiduMap.addOverlay(curOptions);
            }
            //导航路线的起点
            if (routeStartLoc != null) {
                builder.include(routeStartLoc);
                MarkerOptions curOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dwc_dstar))
                        .position(routeStartLoc);
                baiduMap.addOverlay(curOptions);
            }
            //导航路线的终点
            if (terminalLoc != null) {
                builder.include(terminalLoc);
                MarkerOptions curOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.czxc_location))
                        .position(terminalLoc);
                baiduMap.addOverlay(curOptions);
            }
            //路线
            if (polylineOptions != null) {
                baiduMap.addOverlay(polylineOptions);
                List<LatLng> points = polylineOptions.getPoints();
                if (points != null) {
                    for (int i = 0; i < points.size(); i++) {
                        builder.include(points.get(i));
                    }
                }
            }

            // Animates the camera to the box that holds every drawn point, replacing the fixed
            // zoom that initMap set.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //初始化定位 ,注册定位监听对象
        client = new LocationClient(getApplicationContext());
        // The listener is kept in a field so that onDestroy can unregister the same instance.
        myBdLocationListener = new MyBdLocationListener();
        client.registerLocationListener(myBdLocationListener);
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        //设置定位的一些参数
        option.setIsNeedAddress(true);//是否需要地址
        option.setOpenGps(true);          //打开gps
        option.setCoorType("bd09ll");     //设置坐标类型
        // Asks for a fix every 20000 ms, which is 20 seconds, in bd09ll coordinates, which Baidu
        // maps uses, with GPS and address lookup on.
        option.setScanSpan(20000);        //设置发起定位请求的间隔
        client.setLocOption(option);
        //开启定位
        client.start();
    }


    /**
     * Turns each non-null fix into curLatlng and redraws the overlays, so the passenger marker
     * moves at the scan interval.
     */
    class MyBdLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The passenger's position is also passed to IsArrivalDialog when status 2 builds
                // a new one.
                curLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                if (curLatlng != null) {
                    addOverlay();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the map view; isResume records whether the screen is in the
        // foreground.
        mMapView.onResume();
        isResume = true;
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        isResume = false;
    }

    /**
     * Stops location and removes its listener, destroys the map view, and unbinds the service only
     * if the confirm-arrival click has not done so already, since unbinding twice throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止定位，移除监听器
        if (client != null) {
            client.stop();
            //移除监听器
            client.unRegisterLocationListener(myBdLocationListener);
        }

        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        if (isBound) {
            unbindService(conn);
            isBound = false;
        }
    }

}
