/*
 * Shows a carpool trip's details to the other party and lets the user invite, join or cancel.
 * onCreate runs init, initMap and initData in that order, because initData needs the progress
 * dialog, image options and route search that the first two set up. initData reads a JSON record
 * from the launching intent, fills the profile and trip views, and asks the Baidu route planner
 * for a driving route. The listener set in initMap draws that route with start and end markers.
 * The user's own trip places come from intent extras or from getTripInfo, and save sends them with
 * an invitation. An event-bus message tagged "argeesuccess" closes the screen.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.google.gson.reflect.TypeToken;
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
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.ObservableScrollView;
import com.renlavex.widget.RoundImageView1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.MiddleBean;
import com.calvimex.pinche.bean.TripInfoBean;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.InvitationDialog;
import com.calvimex.pinche.dialog.UnReachDialog;
import com.calvimex.pinche.utils.OnGetRoutePlanResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 乘客搜索到司机的详情
 */

public class CZTravelDetail extends BaseActivity {
    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.type_img)
    ImageView typeImg;
    @BindView(R.id.go_txt)
    TextView goTxt;
    /**
     * The map view's lifecycle is driven by onResume, onPause and onDestroy below; it has no
     * lifecycle of its own.
     */
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.head_img)
    RoundImageView1 headImg;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.start_txt)
    TextView startTxt;
    @BindView(R.id.end_txt)
    TextView endTxt;
    @BindView(R.id.distance_txt)
    TextView distanceTxt;
    @BindView(R.id.num_txt)
    TextView numTxt;
    @BindView(R.id.cartype_txt)
    TextView cartypeTxt;
    @BindView(R.id.year_txt)
    TextView yearTxt;
    @BindView(R.id.work_txt)
    TextView workTxt;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.pay_img)
    ImageView payImg;
    /**
     * Shown when the intent's isagree is 0, and hidden otherwise.
     */
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.cancle_txt)
    TextView cancleTxt;
    @BindView(R.id.agree_txt)
    TextView agreeTxt;
    /**
     * The click target for sending an invitation; onClick listens on this layout, not on btn.
     */
    @BindView(R.id.btn_rel)
    RelativeLayout btnRel;
    /**
     * Holds the agree and cancel actions; shown only when isagree is non-zero, in place of btn.
     */
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.call_img)
    ImageView callImg;
    @BindView(R.id.sex_img)
    ImageView sexImg;
    @BindView(R.id.v_img)
    ImageView vImg;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.carcolor_txt)
    TextView carcolorTxt;
    //着色类
    private PolylineOptions polylineOptions;
    //路径规划类
    private RoutePlanSearch mSearch;
    //  路线覆盖物起终点bound
    private LatLng routeStartLoc, terminalLoc;
    /**
     * optionsBoy and optionsGirl differ only in the placeholder used for an empty or failed avatar
     * URI.
     */
    private DisplayImageOptions optionsBoy;
    private DisplayImageOptions optionsGirl;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * time holds the record's departdate string. triptype holds the record's trip type, where "0"
     * marks a to-work trip and any other value a from-work trip.
     */
    private String time, triptype;
    private BaiduMap baiduMap;
    private Subscription subscription;
    private Intent intent;
    /**
     * The user's own trip places, sent as the departure side of an invitation; they come from
     * intent extras when by is 0, otherwise from getTripInfo.
     */
    private String startarea, endarea, startarealng, startarealat, endarealng, endarealat;
    /**
     * distance is the record's kilometre string, which initData divides by 1000 for display;
     * milege is the record's mileage value, defaulted to "0".
     */
    private String distance, milege;
    private String tripid;
    /**
     * The record's carpooldate; it is set only when by is 1 or 2.
     */
    private String riqi;
    private String id;//司机id
    /**
     * Set in init to "1" when the app status is 0 and to "0" otherwise; sent as the invitation's
     * type.
     */
    private String usertype;
    private String num;
    /**
     * start, end and the lng/lat pairs hold the record's own places, which argee sends with an
     * order.
     */
    private String start;
    private String end;
    private String lng1;
    private String lat1;
    private String lng2;
    private String lat2;
    /**
     * The record's countdetour value, defaulted to "0" when empty.
     */
    private String detour;
    private MyProcessDialog dialog;
    /**
     * The record's id field, read only when by is 1 or 2; exit and argee send it as "id".
     */
    private String ID;//乘客信息审核列表id
    int tripstatus = 0;


    /**
     * The call order matters: initData uses dialog and the option objects from init, and mSearch
     * from initMap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cztraveldetail_layout);
        ButterKnife.bind(this);
        // Registration lets argeesuccess receive events; onDestroy removes it, so events stop once
        // the activity is gone.
        EventBus.getDefault().register(this);
        init();
        initMap();
        initData();
    }


    /**
     * 获取行程信息
     */
    private void getTripInfo() {
        final String url = "https://appcdn.carpool.example/carpool/tripInfo/auth/tripInfoList.json";

        // The token identifies the user, and usertype here is the raw app status, not the usertype
        // field.
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("usertype", MyApp.getInstance().getStatus() + "");

        // The request runs on a new thread, the reply is parsed on that thread, and the result is
        // delivered on the main thread.
        subscription = Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                String str = null;
                try {
                    // An IOException leaves str null, which the next step treats as an empty
                    // reply.
                    str = OkhttpHelper.post(url, params);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return str;
            }
        }).map(new Func1<String, List<TripInfoBean>>() {
            @Override
            public List<TripInfoBean> call(String s) {
                if (!StringUtils.isStringNull(s)) {
                    // The reply is wrapped in BaseBean, whose data holds a MiddleBean carrying the
                    // trip list.
                    Type type = new TypeToken<BaseBean<MiddleBean>>() {
                    }.getType();
                    BaseBean<MiddleBean> baseBean = GsonUtils.fromJson(s, type);
                    // Only status 1 counts as success; any other status yields null, and the
                    // subscriber then changes nothing.
                    if (baseBean.getStatus() == 1) {
                        return baseBean.getData().getList();
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TripInfoBean>>() {
            @Override
            public void call(List<TripInfoBean> tripInfoBeen) {
                // This runs on the main thread after the request returns, which can be after
                // initData has finished. Until then the start and end fields stay null, and the
                // invite button refuses.
                if (tripInfoBeen != null) {
                    // triptype is read when the reply arrives, after initData has set it from the
                    // record. If several trips match, the last one wins; if none match, the fields
                    // keep their old values.
                    for (TripInfoBean trip : tripInfoBeen) {
                        if (trip.getTriptype() == IntegerUtils.parseString(triptype)) {
                            startarea = trip.getStartarea();
                            startarealat = trip.getStartarealat();
                            startarealng = trip.getStartarealng();
                            endarea = trip.getEndarea();
                            endarealat = trip.getEndarealat();
                            endarealng = trip.getEndarealng();
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A reply that does not parse changes nothing, like an empty one.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //路线规划
        baiduMap = mMapView.getMap();
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResult() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
                    // Only the first route line is drawn; a result with no lines draws nothing.
                    if (routeLines.size() > 0) {
                        DrivingRouteLine routeLine = routeLines.get(0);
                        List<DrivingRouteLine.DrivingStep> allStep = routeLine.getAllStep();
                        int size = allStep.size();
                        // The route's own start and end points are kept for the markers, in
                        // addition to the polyline.
                        routeStartLoc = routeLine.getStarting().getLocation();
                        terminalLoc = routeLine.getTerminal().getLocation();
                        List<LatLng> points = new ArrayList<LatLng>();
                        List<Integer> traffics = new ArrayList<Integer>();
                        for (int i = 0; i < size; i++) {
                            DrivingRouteLine.DrivingStep step = allStep.get(i);
                            // Every step except the last drops its final waypoint, and Math.max
                            // keeps an empty step from giving a negative end index. For example,
                            // steps of 4, 3 and 5 points give 3 + 2 + 5 = 10 points.
                            if (i == size - 1) {
                                points.addAll(step.getWayPoints());
                            } else {
                                List<LatLng> wayPoints = step.getWayPoints();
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
                        // The polyline is stored in a field so addOverlay can draw it and fit the
                        // view to its points.
                        polylineOptions = new PolylineOptions().color(getResources().getColor(R.color.polyline_color)).points(points).width(10);
                        addOverlay();
                    }
                }
            }
        });
    }

    /**
     * 添加覆盖物
     */
    private void addOverlay() {
        // Clearing first means each new route replaces the earlier markers and line instead of
        // stacking on them.
        if (baiduMap != null) {
            baiduMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Each marker is added only when its point is known, and each known point also extends
            // the bounds.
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
            // Including every polyline point makes the bounds cover the whole route, not only its
            // two ends.
            if (polylineOptions != null) {
                baiduMap.addOverlay(polylineOptions);
                List<LatLng> points = polylineOptions.getPoints();
                if (points != null)
                    for (int i = 0; i < points.size(); i++) {
                        builder.include(points.get(i));
                    }
            }
            builder.build().getCenter();
            // Animates the map so the bounds built above fill the view.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    private void init() {

        // Both option sets cache in memory and on disk, honour EXIF orientation, and decode in
        // RGB_565 with integer sampling.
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
        // The status decides the usertype sent with an invitation: status 0 gives "1", and any
        // other status gives "0".
        int status = myApp.getStatus();//0乘客、1车主（用于确认该用户是乘客还是车主，区分乘客版和车主版）         1车主，是车主
        if (status == 0) {
            usertype = "1";//判断当前申请人为乘客
        } else {
            usertype = "0";//判断当前申请人为车主

        }
        dialog = new MyProcessDialog(this);

    }


    private boolean isNight(long timemillis) {
        Date date = new Date(timemillis);
        int hours = date.getHours();
        if (hours < 7 || hours > 19) {
            return true;
        }
        return false;
    }

    private String getToday(long data) {
        Date date = new Date(data);
        String isToday = "今天";
        int day = date.getDate();
        Date today = new Date();
        int dateDiff = day - today.getDate();
        switch (dateDiff) {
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
                isToday = month + "月" + day + "日";
                break;
            default:
                break;
        }
        return isToday;
    }

    /**
     * Day offset taken from the intent. save passes it to InvitationDialog and adds check_data - 1
     * days to today, so 1 means today and 2 means tomorrow.
     */
    int check_data;

    /**
     * Reads the intent, fills the views from the record and starts the route search. The progress
     * dialog opened here is closed at the end of the try block.
     */
    private void initData() {
        dialog.show();
        intent = getIntent();
        // The record must be a JSON object; the key names read below depend on the by extra.
        String data = intent.getStringExtra("data");
        int by = intent.getIntExtra("by", 0);
        check_data = intent.getIntExtra("check_data", 0);
        int isagree = intent.getIntExtra("isagree", 0);
        // isagree picks which action row is shown: the invite button, or the agree/cancel pair.
        if (isagree == 0) {
            btn.setVisibility(View.VISIBLE);
            lin.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.GONE);
            lin.setVisibility(View.VISIBLE);
        }
        // friendormessage matters only when by is 1, where it decides whether the date is shown
        // next to the time.
        int friendormessage = intent.getIntExtra("type", 0);//0表示从友路接口过来的不是0表示从消息接口过来的
        // When by is 0 the own trip places come straight from extras. Otherwise they are fetched
        // asynchronously and stay null until the reply arrives.
        if (by == 0) {
            startarea = intent.getStringExtra("startarea");
            endarea = intent.getStringExtra("endarea");
            startarealng = intent.getStringExtra("startarealng");
            startarealat = intent.getStringExtra("startarealat");
            endarealng = intent.getStringExtra("endarealng");
            endarealat = intent.getStringExtra("endarealat");
        } else {
            //获取行程信息设置起点终点的位置信息
            getTripInfo();
        }


        try {
            // Each getString throws JSONException for a missing key. That jumps to the catch and
            // skips everything after it, including the route search and the dialog dismissal.
            JSONObject obj = new JSONObject(data);
            triptype = obj.getString("triptype");
            String tr = "";
            // "0" gives the to-work label and the sun icon; any other value gives the from-work
            // label and the moon icon.
            if ("0".equals(triptype)) {
                tr = "上班拼车";
                typeImg.setImageResource(R.mipmap.sun_checked);
            } else {
                tr = "下班拼车";
                typeImg.setImageResource(R.mipmap.moon_checked);
            }


            tripid = obj.getString("tripid");
            time = obj.getString("departdate");
            String carname = "";
            // The three sources name the same data differently. Brand is brandname or
            // carbrandname, mileage is getavailablemileage or mileagenum. A by value outside 0 to
            // 2 leaves id, carname, milege and distance unset.
            if (by == 0) {
                id = obj.getString("userid");
                carname = obj.getString("brandname");
                milege = obj.getString("getavailablemileage");
                goTxt.setText(tr + " " + DataUtils.format(time, "HH:mm"));
                distance = obj.getString("kilometre");//预计出行里程
            } else if (by == 1) {
                ID = obj.getString("id");
                id = obj.getString("userid");
                carname = obj.getString("carbrandname");
                milege = obj.getString("mileagenum");
                riqi = obj.getString("carpooldate");
                // With friendormessage 0 only the time is shown; otherwise the carpool date is
                // shown as well, formatted yyyy-MM-dd before the HH:mm time.
                if (friendormessage == 0) {
                    goTxt.setText(tr + " " + DataUtils.format(time, "HH:mm"));
                    distance = obj.getString("kilometre");//预计出行里程
                } else {
                    goTxt.setText(tr + " " + DataUtils.format(riqi, "yyyy-MM-dd") + " "
                            + DataUtils.format(time, "HH:mm"));
                    distance = obj.getString("kilometre");//预计出行里程
                }
            } else if (by == 2) {
                ID = obj.getString("id");
                id = obj.getString("userid");
                carname = obj.getString("carbrandname");
                milege = obj.getString("mileagenum");
                riqi = obj.getString("carpooldate");
                goTxt.setText(tr + " " + DataUtils.format(riqi, "yyyy-MM-dd") + " " + DataUtils.format(time, "HH:mm"));
                distance = obj.getString("kilometre");//预计出行里程
            }
            String name = obj.getString("usernick");
            String go = obj.getString("startarea");
            String to = obj.getString("endarea");
            String year = obj.getString("userage");
            // Codes 1 to 5 become birth-decade labels, from the 1960s to the 2000s; any other
            // value is shown as it is, with "null" blanked below.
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
            }
            String work = obj.getString("industryname");
            String typename = obj.getString("typename");
            // The car label is brand followed by type only when both are present; if either is
            // missing, the label is blank.
            if (!StringUtils.isStringNull(typename) && !StringUtils.isStringNull(carname)) {
                carname = carname + typename;
            } else {
                carname = "";
            }
            String carcolor = obj.getString("carcolourname");
            if (StringUtils.isStringNull(carcolor)) {
                carcolor = "";
            }
            String userpic = obj.getString("userpic");
            String usersex = obj.getString("usersex");
            // An empty sex hides the sex icon and leaves the avatar unloaded. Otherwise 1 picks
            // the male icon and placeholder, and any other number picks the female ones.
            if (StringUtils.isStringNull(usersex)) {
                sexImg.setVisibility(View.GONE);
            } else {
                int sex = IntegerUtils.parseString(usersex);
                if (sex == 1) {
                    sexImg.setImageResource(R.mipmap.czxc_icon001);
                    LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsBoy, animateFirstListener, R.mipmap.head_default);
                } else {
                    sexImg.setImageResource(R.mipmap.czxc_icon01);
                    LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsGirl, animateFirstListener, R.mipmap.girl_default);
                }
            }

            // The two verification badges appear only for the value "2"; the payment badge appears
            // only for "1".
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
            if ("1".equals(ispayment)) {
                payImg.setVisibility(View.VISIBLE);
            } else {
                payImg.setVisibility(View.GONE);
            }

            // The literal text "null", which org.json's getString returns for a JSON null, is
            // shown as blank, as is a real null.
            nameTxt.setText(name == null || "null".equals(name) ? "" : name);
            startTxt.setText(go == null || "null".equals(go) ? "" : go);
            endTxt.setText(to == null || "null".equals(to) ? "" : to);
            cartypeTxt.setText(carname);
            carcolorTxt.setText(carcolor == null || "null".equals(carcolor) ? "" : carcolor);
            yearTxt.setText(year == null || "null".equals(year) ? "" : year);
            workTxt.setText(work == null || "null".equals(work) ? "" : work);
            // An empty seat count defaults to one person.
            num = obj.getString("peoplenum");
            if (StringUtils.isStringNull(num)) {
                num = "1";
            }

            // Kept apart from the startarea/endarea fields, which hold the user's own trip; argee
            // sends these record places.
            start = obj.getString("startarea");
            end = obj.getString("endarea");
            lng1 = obj.getString("startarealng");
            lat1 = obj.getString("startarealat");
            lng2 = obj.getString("endarealng");
            lat2 = obj.getString("endarealat");
            // distance is taken to be in metres, so "12345" becomes 12.345 before changeDouble.
            // The zero check skips the division when the value is zero.
            Double km = DoubleUtils.parse(distance);
            if (km != 0) {
                km = km / 1000;
            }
            km = DoubleUtils.changeDouble(km);
            detour = obj.getString("countdetour");//绕路里程
            if (StringUtils.isStringNull(detour)) {
                detour = "0";
            }
            if (StringUtils.isStringNull(milege)) {
                milege = "0";
            }
            distanceTxt.setText("行程：" + km + "公里");
            numTxt.setText("可获里程：" + milege + "里程");
            // These locals shadow the fields of the same names, so the route is planned between
            // the record's places while the own trip fields stay unchanged.
            String startarealng = obj.getString("startarealng");
            String startarealat = obj.getString("startarealat");
            String endarealng = obj.getString("endarealng");
            String endarealat = obj.getString("endarealat");
            // LatLng takes latitude first, then longitude.
            PlanNode sNode = PlanNode.withLocation(new LatLng(DoubleUtils.parse(startarealat), DoubleUtils.parse(startarealng)));
            PlanNode eNode = PlanNode.withLocation(new LatLng(DoubleUtils.parse(endarealat), DoubleUtils.parse(endarealng)));
            // The result arrives later through the listener set in initMap, which then draws the
            // route.
            mSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(sNode).to(eNode));
            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The map view has to be destroyed along with the activity. Unregistering here pairs with the
     * register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * One handler serves all four bound views and dispatches on the view id.
     */
    @OnClick({R.id.return_lin, R.id.btn_rel, R.id.agree_txt, R.id.cancle_txt})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.btn_rel:
                // Until the own trip's places have come (a failed fetch leaves them null) there is
                // nothing to invite from: the user is told, and they are asked for again.
                if (startarea == null) {
                    Toast.makeText(this, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    getTripInfo();
                    break;
                }
                //弹出邀请行程dialog
                save(0, id, time, startarea, startarealng, startarealat, endarea, endarealng, endarealat,
                        num, detour, distance, milege, usertype, tripid);
                break;
            case R.id.agree_txt:
                argee();
                break;
            case R.id.cancle_txt:
                exit();
                break;
        }
    }

    /**
     * 乘客退出行程
     */
    private void exit() {
        dialog.show();
        String url = "https://appcdn.carpool.example/carpool/mbInvitation/updateInvitation.json";
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", ID);

        RemoteDataHandler.asyncPost(url, params, CZTravelDetail.this, false, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                // An empty or "null" reply only closes the progress dialog and leaves the screen
                // as it is.
                if ("null".equals(json) || "".equals(json) || json == null) {
                    //没有获取到数据
                    dialog.dismiss();
                    return;
                } else {

                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String message = object.getString("message");

                    // Success closes the screen; any other status shows the server's message and
                    // keeps the screen open.
                    if ("1".equals(status)) {
                        Toast.makeText(CZTravelDetail.this, "取消成功", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        Toast.makeText(CZTravelDetail.this, message, Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();

                }
            }
        });
    }

    /**
     * 加入一次拼车行程
     */
    private void argee() {
        dialog.show();
        final String url = "https://appcdn.carpool.example/carpool/mbOrder/auth/saveOrder.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("ordertype", "1");
        params.put("triptype", triptype);
        params.put("id", ID);
        params.put("userid", id);
        params.put("tripid", tripid);
        params.put("departdate", time);
        params.put("statuearea", start);
        params.put("startarealng", lng1);
        params.put("startarealat", lat1);
        params.put("endarea", end);
        params.put("endarealng", lng2);
        params.put("endarealat", lat2);
        params.put("peoplenum", num);
        params.put("carpooldate", riqi);


        // The reply comes back asynchronously through this callback. On status "1" it opens
        // UnReachDialog with a payment-deadline notice, and otherwise it shows the server's
        // message.
        RemoteDataHandler.asyncTokenPost(url, this, false, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if ("null".equals(json) || "".equals(json) || json == null) {

                    dialog.dismiss();
                    return;
                } else {

                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String message = object.getString("message");

                    if ("1".equals(status)) {

                        JSONObject obj = object.getJSONObject("data");
                        String orderid = obj.getString("orderid");
                        UnReachDialog mydialog = new UnReachDialog();
                        mydialog.show(getSupportFragmentManager(),
                                "unreachDialog");
                        mydialog.setContentMsg("乘客10分钟内付款，超时未付，订单将取消。");
                        mydialog.setType(1);


                    } else {
                        Toast.makeText(CZTravelDetail.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // This runs right after the request is queued, so the progress dialog closes before the
        // reply comes back.
        dialog.dismiss();
    }


    /**
     * 同意订单成功广播
     */
    @Subscriber(tag = "argeesuccess")
    public void argeesuccess(int type) {
        finish();
        finish();
    }


    /**
     * Opens InvitationDialog and, when the user confirms a time, posts an invitation with the
     * given trip fields. check_data, time and triptype are read from the fields rather than from
     * the parameters.
     */
    private void save(final int tripstatus, String id, String deparetdate,
                      final String departarea, final String departarealng,
                      final String departarealat, final String destination,
                      final String destinationlng, final String destinationlat, String num,
                      final String detour, final String distance, String milege, final String usertype, final String tripid) {
        final InvitationDialog invitationDialog = new InvitationDialog(this, 0, "" + check_data, time, 0);

        //点击确定按钮时触发
        invitationDialog.setOnClickListener(new InvitationDialog.OnClickListener() {

            @Override
            public void OnClick(String times) {
                //先获取天数
                long timeInLong = LongUtils.parse(times);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeInLong);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);


                // Rebuilds the moment from the offset day plus the picked hour and minute. For
                // example, check_data 1 with 08:30 picked at 09:00 lands on today at 08:30, which
                // has passed, so the invitation is refused. With check_data 2 it lands on tomorrow
                // at 08:30 and goes ahead.
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, check_data - 1);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                long t = calendar.getTimeInMillis();
                if (System.currentTimeMillis() > t) {
                    invitationDialog.close();
                    Toast.makeText(CZTravelDetail.this, "今天时间已过，试试明天吧", Toast.LENGTH_SHORT).show();
                    return;
                }


                final String url = "https://appcdn.carpool.example/carpool/mbInvitation/auth/saveInvitation.json";
                HashMap<String, String> params = new HashMap<>();
                params.put("tripid", tripid);
                params.put("token", MyApp.getInstance().getUserTicket());
                params.put("type", usertype);
                params.put("triptype", triptype);
                params.put("tripstatus", tripstatus + "");
                params.put("invitationid", id);
                // departdate carries the raw picked value, while carpooldate carries the rebuilt
                // moment on the offset day.
                params.put("departdate", times);
                params.put("startarea", departarea);
                params.put("startarealng", departarealng);
                params.put("startarealat", departarealat);
                params.put("endarea", destination);
                params.put("endarealng", destinationlng);
                params.put("endarealat", destinationlat);
                params.put("peoplenum", num);
                params.put("countdetour", detour);
                params.put("destance", distance);
                params.put("mileagenum", milege);
                params.put("carpooldate", calendar.getTimeInMillis() + "");


                // Either status closes InvitationDialog and shows a toast, the server's message
                // when it fails. An empty reply only closes the progress dialog.
                RemoteDataHandler.asyncTokenPost(url, CZTravelDetail.this, false, params, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) throws JSONException {
                        String json = data.getJson();
                        if ("null".equals(json) || "".equals(json) || json == null) {
                            //没有获取到数据
                            dialog.dismiss();
                            return;
                        } else {

                            JSONObject object = new JSONObject(json);
                            String status = object.getString("status");
                            String message = object.getString("message");

                            if ("1".equals(status)) {
                                invitationDialog.close();
                                Toast.makeText(CZTravelDetail.this, "邀请成功", Toast.LENGTH_SHORT).show();


                            } else {
                                invitationDialog.close();
                                Toast.makeText(CZTravelDetail.this, message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
                // Runs as soon as the request is queued, not when the reply arrives.
                dialog.dismiss();
            }
        });


    }
}
