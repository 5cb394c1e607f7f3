/*
 * Shows one carpool trip passed in as a JSON string extra, draws a driving route between its start
 * and end coordinates on a Baidu map, and lets the user send, accept or cancel an invitation
 * through server requests. onCreate runs init, which reads the role from the app status, styles
 * the buttons and registers the route-search listener. It then runs initView, which takes the map
 * from the MapView, and initData, which parses the JSON into fields, fills the views and starts
 * the route search. The route callback builds a polyline and hands it to addOverlay. save, argee
 * and exit send the fields that initData stored, and the static cq holds the live instance from
 * onCreate until onDestroy.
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

import com.baidu.mapapi.SDKInitializer;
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
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.DoubleUtils;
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
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.InvitationDialog;
import com.calvimex.pinche.utils.OnGetRoutePlanResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼车
 * 出发详情
 *
 */
public class CQTravelDetail extends BaseActivity {
    @BindView(R.id.btn_rel)
    RelativeLayout btnRel;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.title_lin)
    RelativeLayout titleLin;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.go_txt)
    TextView goTxt;
    @BindView(R.id.type_img)
    ImageView typeImg;
    @BindView(R.id.btn_txt)
    TextView btnTxt;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.call_img)
    ImageView callImg;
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
    @BindView(R.id.start_txt)
    TextView startTxt;
    @BindView(R.id.end_txt)
    TextView endTxt;
    @BindView(R.id.cartype_txt)
    TextView cartypeTxt;
    @BindView(R.id.carcolor_txt)
    TextView carcolorTxt;
    @BindView(R.id.year_txt)
    TextView yearTxt;
    @BindView(R.id.sex_img)
    ImageView sexImg;
    @BindView(R.id.work_txt)
    TextView workTxt;
    @BindView(R.id.cancle_txt)
    TextView cancleTxt;
    @BindView(R.id.agree_txt)
    TextView agreeTxt;
    /**
     * Inside save, the tripstatus parameter hides this field; the btn_rel click passes 0
     * explicitly.
     */
    int tripstatus = 0;// 是否拼车单
    /**
     * Set only when by is not 0, from the JSON "id" key; exit and argee send it as "id".
     */
    private String ID;
    @BindView(R.id.map)
    MapView mMapView;
    private BaiduMap baiduMap;
    private RoutePlanSearch mSearch;
    private String time;
    private String end;
    private String start;
    private String id;
    private String num;
    private String lng1;
    private String lat1;
    private String lng2;
    private String lat2;
    /**
     * Read from the "by" extra with default 0. It selects which JSON key names initData reads, and
     * argee forwards it to PayActivity.
     */
    private int by;
    private String distance;
    private String detour;
    /**
     * Holds "price" or "mileagenum" depending on by, and is rewritten through
     * IntegerUtils.doubleToInt at the end of initData before save sends it.
     */
    private String milege;
    private String usertype;
    private Intent intent;
    private String riqi;
    private String triptype;
    private String orderid;
    private MyProcessDialog dialog;
    private DisplayImageOptions optionsBoy;
    private DisplayImageOptions optionsGirl;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * These three are written by the route-search callback and read by addOverlay; any of them
     * left null is skipped when drawing.
     */
    private PolylineOptions polylineOptions;
    private LatLng routeStartLoc;
    private LatLng terminalLoc;
    /**
     * From myApp.getStatus() in init. The value 0 gives the first button style and usertype "1",
     * and argee sends it as ordertype.
     */
    private int status;
    /**
     * Day offset from the "check_data" extra, default 0. save passes it to InvitationDialog as
     * text and uses check_data - 1 as the number of days to add to today.
     */
    int check_data;
    private String tripid;
    /**
     * Static handle to the running screen, assigned in onCreate and cleared in onDestroy.
     */
    public static CQTravelDetail cq;
    private static final String TAG = "CQTravelDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialized before setContentView inflates the layout that contains the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.cqtraveldetail_layout);
        // Binding must come before init, because init already touches agreeTxt, cancleTxt, btnTxt
        // and lin.
        ButterKnife.bind(this);
        cq = this;
        // The order matters: init registers the route listener before initData starts the search,
        // and initView sets baiduMap before the callback's addOverlay needs it.
        init();
        initView();
        initData();
    }

    private void initView() {
        baiduMap = mMapView.getMap();
    }

    private void init() {
        optionsBoy = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.head_default)
                .showImageOnFail(R.mipmap.head_default).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        optionsGirl = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.girl_default)
                .showImageOnFail(R.mipmap.girl_default).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // A status of 0 selects the first button style and sends usertype "1"; any other status
        // sends "0". The same status is also sent as ordertype when an invitation is accepted.
        status = myApp.getStatus();
        if (status == 0) {
            agreeTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4));
            cancleTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4));
            usertype="1";
        } else {
            agreeTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red));
            cancleTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red));
            usertype="0";
        }
        dialog = new MyProcessDialog(this);
        intent = getIntent();
        check_data=intent.getIntExtra("check_data",0);
        // An isagree of 0 shows the single invite button; any other value shows the agree/cancel
        // row instead.
        int isagree = intent.getIntExtra("isagree", 0);
        if (isagree == 0) {
            btnTxt.setVisibility(View.VISIBLE);
            lin.setVisibility(View.GONE);
        } else {
            btnTxt.setVisibility(View.GONE);
            lin.setVisibility(View.VISIBLE);
        }
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResult() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // A null result, an error code or an empty route list leaves the map without a
                // route. Only the first route line is used.
                if (drivingRouteResult != null) {
                    if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        List<DrivingRouteLine> routeLines = drivingRouteResult
                                .getRouteLines();
                        if (routeLines.size() > 0) {
                            DrivingRouteLine routeLine = routeLines.get(0);
                            List<DrivingRouteLine.DrivingStep> allStep = routeLine
                                    .getAllStep();
                            int size = allStep.size();

                            routeStartLoc = routeLine.getStarting().getLocation();
                            terminalLoc = routeLine.getTerminal().getLocation();

                            List<LatLng> points = new ArrayList<LatLng>();
                            List<Integer> traffics = new ArrayList<>();

                            // Every step except the last adds its waypoints minus the final one,
                            // and the last step adds all of them. For example, steps of 3, 4 and 2
                            // points give 2 + 3 + 2 = 7 points.
                            for (int i = 0; i < size; i++) {

                                DrivingRouteLine.DrivingStep step = allStep
                                        .get(i);
                                if (i == (size - 1)) {
                                    points.addAll(step.getWayPoints());
                                } else {
                                    List<LatLng> wayPoints = step.getWayPoints();
                                    // A step with no waypoints adds nothing.
                                    List<LatLng> latLngs = wayPoints.subList(0, Math.max(0, wayPoints.size() - 1));
                                    points.addAll(latLngs);

                                }

                                // Traffic values from all steps are gathered into traffics in step
                                // order, one entry per array element.
                                int[] trafficList = step.getTrafficList();
                                if (trafficList != null && trafficList.length > 0) {
                                    for (int j = 0; j < trafficList.length; j++) {
                                        traffics.add(trafficList[j]);
                                    }
                                }
                            }
                            // The collected points become one polyline, 10 pixels wide, in the
                            // polyline_color resource.
                            polylineOptions = new PolylineOptions()
                                    .color(getResources().getColor(R.color.polyline_color))
                                    .points(points)
                                    .width(10);

                            addOverlay();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the map, adds a start marker, an end marker and the route polyline when each exists,
     * and gathers all their positions into one bounds. It then animates the camera to fit those
     * bounds. Nothing happens while baiduMap is null.
     */
    private void addOverlay() {
        if (baiduMap != null) {
            // Clearing first means a later route result replaces the earlier overlays instead of
            // stacking on top of them.
            baiduMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            if (routeStartLoc != null) {
                builder.include(routeStartLoc);
                MarkerOptions options = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dwc_dstar))
                        .position(routeStartLoc);
                baiduMap.addOverlay(options);
            }

            if (terminalLoc != null) {
                builder.include(terminalLoc);
                MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.czxc_location))
                        .position(terminalLoc);
                baiduMap.addOverlay(options);
            }

            if (polylineOptions != null) {
                baiduMap.addOverlay(polylineOptions);

                List<LatLng> points = polylineOptions.getPoints();
                if (points != null) {
                    for (int i = 0; i < points.size(); i++) {
                        builder.include(points.get(i));
                    }
                }
            }
            builder.build().getCenter();
            // Fitting the bounds frames both endpoints and every route point in view.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * 判断大拼车图标是否为晚上
     *
     * @param timeInM
     * @return
     */
    private boolean isNight(long timeInM) {
        // Hours before 7 or after 19 count as night, read in the device time zone. For example,
        // 6:59 and 20:00 return true, while 7:00 and 19:59 return false.
        Date date = new Date(timeInM);
        int hours = date.getHours();
        if (hours < 7 || hours > 19) {
            return true;
        }
        return false;
    }

    /**
     * 判断大拼车时间是否是今天、明天、后天
     *
     * @param timeInM
     * @return
     */
    private String getToday(long timeInM) {
        Date date = new Date(timeInM);
        int day = date.getDate();
        Date today = new Date();
        // dis compares only the day-of-month numbers. A trip on the 12th seen on the 10th gives 2,
        // which maps to 后天. A value of 3 builds text from getMonth() and the day, and any other
        // value keeps 今天.
        int dis = day - today.getDate();
        String todayAddr = "今天";
        switch (dis) {
            case 0:
                todayAddr = "今天";
                break;
            case 1:
                todayAddr = "明天";
                break;
            case 2:
                todayAddr = "后天";
                break;
            case 3:
                int month = date.getMonth();//月
                todayAddr = month + "月" + day + "日";
                break;
            default:
                break;
        }
        return todayAddr;
    }

    private void initData() {
        // The progress dialog is dismissed only after every field below has been read without a
        // JSONException.
        dialog.show();
        intent = getIntent();
        // "data" must be a JSON object string. getString throws for any missing key, which skips
        // everything after that point, including the route search.
        String data = intent.getStringExtra("data");
        by = intent.getIntExtra("by", 0);
        // Used only when by is not 0: a value of 0 shows just the time, while any other value adds
        // the carpool date before it.
        int friendormessage = intent.getIntExtra("type", 0);
        JSONObject obj;
        try {
            obj = new JSONObject(data);
            tripid = obj.getString("tripid");
            triptype = obj.getString("triptype");
            String tr;
            // triptype "0" means the morning commute with the sun icon; any other value gives the
            // evening label and the moon icon.
            if ("0".equals(triptype)) {
                tr = "上班拼车";
                typeImg.setImageResource(R.mipmap.czxc_sun);
            } else {
                tr = "下班拼车";
                typeImg.setImageResource(R.mipmap.fcpc_moon);
            }
            time = obj.getString("departdate");
            String carname;
            // With by 0 the car and price come from brandname and price, and ID and riqi stay
            // null. Otherwise the code reads carbrandname, mileagenum, id and carpooldate.
            if (by == 0) {
                id = obj.getString("userid");
                carname = obj.getString("brandname");
                milege = obj.getString("price");
                goTxt.setText(tr + " " + DataUtils.format(time, "HH:mm"));
            } else {
                id = obj.getString("userid");
                ID = obj.getString("id");
                carname = obj.getString("carbrandname");
                milege = obj.getString("mileagenum");
                riqi = obj.getString("carpooldate");
                if (friendormessage == 0)
                    goTxt.setText(tr + " " + DataUtils.format(time, "HH:mm"));
                else
                    goTxt.setText(tr + " " + DataUtils.format(riqi, "yyyy-MM-dd") + " " + DataUtils.format(time, "HH:mm"));
            }
            String name = obj.getString("usernick");
            String go = obj.getString("startarea");
            String to = obj.getString("endarea");
            String year = obj.getString("userage");
            // The age codes "1" to "5" become decade labels from 60后 to 00后. Any other value is
            // shown as it came.
            if ("1".equals(year))
                year = "60后";
            else if ("2".equals(year))
                year = "70后";
            else if ("3".equals(year))
                year = "80后";
            else if ("4".equals(year))
                year = "90后";
            else if ("5".equals(year))
                year = "00后";
            String work = obj.getString("industryname");
            String typename = obj.getString("typename");
            // The car text is the brand followed by typename, or empty when either part is blank
            // by StringUtils.isStringNull.
            if (StringUtils.isStringNull(typename) || StringUtils.isStringNull(carname)) {
                carname = "";
            } else {
                carname = carname + typename;
            }
            String carcolor = obj.getString("carcolourname");
            if (StringUtils.isStringNull(carcolor))
                carcolor = "";
            String userpic = obj.getString("userpic");
            String usersex = obj.getString("usersex");
            // With no sex value, the sex icon is hidden and no head image is loaded. A value of 1
            // uses the boy icon and default image, and any other number uses the girl ones.
            if (StringUtils.isStringNull(usersex))
                sexImg.setVisibility(View.GONE);
            else {
                int sex = IntegerUtils.parseString(usersex);
                if (sex == 1) {
                    sexImg.setImageResource(R.mipmap.czxc_icon001);
                    LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsBoy, animateFirstListener,R.mipmap.head_default);
                } else {
                    sexImg.setImageResource(R.mipmap.czxc_icon01);
                    LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsGirl, animateFirstListener,R.mipmap.girl_default);
                }
            }
            // userisapply and driverapply show their badges only when they equal "2"; ispayment
            // shows its badge only when it equals "1".
            String userisapply = obj.getString("userisapply");
            if ("2".equals(userisapply))
                vImg.setVisibility(View.VISIBLE);
            else
                vImg.setVisibility(View.GONE);
            String driverapply = obj.getString("driverapply");
            if ("2".equals(driverapply))
                carImg.setVisibility(View.VISIBLE);
            else
                carImg.setVisibility(View.GONE);
            String ispayment = obj.getString("ispayment");
            if ("1".equals(ispayment))
                payImg.setVisibility(View.VISIBLE);
            else
                payImg.setVisibility(View.GONE);
            nameTxt.setText(StringUtils.isStringNull(name) ? "" : name);
            startTxt.setText(StringUtils.isStringNull(go) ? "" : go);
            endTxt.setText(StringUtils.isStringNull(to) ? "" : to);
            cartypeTxt.setText(carname);
            // The colour is blanked for a Java null or the literal text "null"; blank strings were
            // already replaced above.
            carcolorTxt.setText(carcolor == null || "null".equals(carcolor) ? "" : carcolor);
            yearTxt.setText(StringUtils.isStringNull(year) ? "" : year);
            workTxt.setText(StringUtils.isStringNull(work) ? "" : work);
            String startarealng = obj.getString("startarealng");
            String startarealat = obj.getString("startarealat");
            String endarealng = obj.getString("endarealng");
            String endarealat = obj.getString("endarealat");
            // LatLng takes latitude first, so the lat fields come before the lng fields in both
            // nodes.
            PlanNode sNode = PlanNode.withLocation(new LatLng(
                    DoubleUtils.parse(startarealat),
                    DoubleUtils.parse(startarealng)));
            PlanNode eNode = PlanNode.withLocation(new LatLng(DoubleUtils
                    .parse(endarealat),
                    DoubleUtils.parse(endarealng)));
            // The search runs asynchronously, and its result arrives in the listener registered in
            // init.
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(sNode)
                    .to(eNode));
            // A missing people count defaults to "1", and a missing distance or detour defaults to
            // "0", so save always sends a value for them.
            num = obj.getString("peoplenum");
            if (StringUtils.isStringNull(num))
                num = "1";
            start = obj.getString("startarea");
            end = obj.getString("endarea");
            lng1 = obj.getString("startarealng");
            lat1 = obj.getString("startarealat");
            lng2 = obj.getString("endarealng");
            lat2 = obj.getString("endarealat");
            distance = obj.getString("kilometre");
            if (StringUtils.isStringNull(distance))
                distance = "0";
            detour = obj.getString("countdetour");
            if (StringUtils.isStringNull(detour))
                detour = "0";
            // milege is sent later in the integer form that IntegerUtils.doubleToInt returns.
            milege = String.valueOf(IntegerUtils.doubleToInt(milege));
            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * ButterKnife routes all four views here. btn_rel sends an invitation built from the fields
     * that initData filled.
     */
    @OnClick({R.id.return_lin, R.id.btn_rel, R.id.agree_txt,
            R.id.cancle_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.btn_rel://拼车
                save(0, id, time, start, lng1, lat1, end, lng2,
                        lat2, num, detour, distance, milege, usertype, tripid);
                break;
            case R.id.agree_txt:
                argee();
                break;
            case R.id.cancle_txt:
                exit();
                break;
            default:
                break;
        }
    }

    /**
     * Posts ID to the invitation-update endpoint. Status "1" shows a success toast and closes the
     * screen; any other status shows the server message. The progress dialog is dismissed on every
     * branch of the callback.
     */
    private void exit() {
        dialog.show();
        String url = "https://appcdn.carpool.example/carpoolapp/mbInvitation/updateInvitation.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ID);
        RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                // The check for null comes last, but "null".equals and "".equals both accept null,
                // so a null json still falls through to the else branch.
                if (!"null".equals(json) && !"".equals(json) && json != null) {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if ("1".equals(status)) {
                        Toast.makeText(CQTravelDetail.this, "取消成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(CQTravelDetail.this, message, Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends an order request with the user token, ordertype taken from status, and the trip fields
     * from initData. On status "1" it opens PayActivity with by and the orderid from the
     * response's data object; otherwise it shows the server message.
     */
    private void argee() {
        dialog.show();
        String url = "https://appcdn.carpool.example/carpoolapp/mbOrder/auth/saveOrder.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("ordertype", status + "");
        params.put("triptype", triptype);
        params.put("id", ID);//主单id
        params.put("userid", id);//接单人
        params.put("tripid", tripid);//拼车单id
        params.put("departdate", time);
        params.put("statuearea", start);
        params.put("startarealng", lng1);
        params.put("startarealat", lat1);
        params.put("endarea", end);
        params.put("endarealng", lng2);
        params.put("endarealat", lat2);
        params.put("peoplenum", num);
        // riqi is null when by was 0, because initData reads carpooldate only in the other branch.
        params.put("carpooldate", riqi);
        RemoteDataHandler.asyncTokenPost(url, this, false, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if (!"null".equals(json) && !"".equals(json) && json != null) {
                    JSONObject object = new JSONObject(json);
                    // This local status hides the status field, which has already been sent as
                    // ordertype.
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if ("1".equals(status)) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        String orderid = jsonObject.getString("orderid");
                        Intent intent = new Intent(CQTravelDetail.this,PayActivity.class);
                        intent.putExtra("by",by);
                        intent.putExtra("orderid",orderid);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CQTravelDetail.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.dismiss();
    }




    @Override
    protected void onDestroy() {
        // The static handle, the map view and the route search are all released here; mSearch was
        // created in init.
        super.onDestroy();
        cq = null;
        mMapView.onDestroy();
        mSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView receives the activity's resume and pause calls, as the Baidu map SDK
        // requires.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Builds an InvitationDialog from check_data and the trip time. Its OnClick callback receives
     * the chosen time as a millisecond string, checks it, and posts the invitation with the passed
     * trip values.
     */
    private void save(int tripstatus, final String id, final String time,
                      final String start, final String lng1, final String lat1,
                      final String end, final String lng2, final String lat2,
                      final String num, final String detour, final String distance,
                      final String milege, final String usertype, final String tripid) {
        final InvitationDialog invitationDialog = new InvitationDialog(this, 0, check_data+"",time,0);
        invitationDialog.setOnClickListener(new InvitationDialog.OnClickListener(){
            @Override
            public void OnClick(String times) {
                // Only the hour and minute of the chosen time are kept. They are applied to today
                // plus check_data - 1 days, while seconds and milliseconds stay those of the
                // current moment.
                long timeInLong = LongUtils.parse(times);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeInLong);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minuteOfHour = cal.get(Calendar.MINUTE);
                cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, check_data - 1);
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, minuteOfHour);
                long t = cal.getTimeInMillis();
                // For example, with check_data 1 and a chosen 08:30 at 09:00 now, t falls before
                // now, so the dialog closes with the "try tomorrow" toast. With check_data 2, the
                // same choice lands tomorrow and is sent.
                if(System.currentTimeMillis() > t){
                    invitationDialog.close();
                    Toast.makeText(CQTravelDetail.this, "今天时间已过，试试明天吧", Toast.LENGTH_SHORT).show();
                }else{
                    String url = "https://appcdn.carpool.example/carpoolapp/mbInvitation/auth/saveInvitation.json";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("tripid", tripid);
                    params.put("token", MyApp.getInstance().getUserTicket());
                    // usertype is "1" when the app status is 0 and "0" otherwise, as set in init.
                    params.put("type", usertype);
                    params.put("triptype", triptype);//拼车类型
                    params.put("tripstatus", tripstatus + "");//判断是否是拼车单
                    params.put("invitationid",id);
                    // departdate is the raw time string from the dialog, while carpooldate below
                    // is the adjusted millisecond value of cal.
                    params.put("departdate", times);
                    params.put("startarea", start);
                    params.put("startarealng", lng1);
                    params.put("startarealat", lat1);
                    params.put("endarea", end);
                    params.put("endarealng", lng2);
                    params.put("endarealat", lat2);
                    params.put("peoplenum", num);
                    params.put("countdetour", detour);
                    params.put("destance", distance);
                    params.put("mileagenum", milege);
                    params.put("carpooldate",cal.getTimeInMillis()+"");
                    RemoteDataHandler.asyncTokenPost(url, CQTravelDetail.this, false, params, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) throws JSONException {
                            String json = data.getJson();
                            if (!"null".equals(json) && !"".equals(json) && json != null) {
                                JSONObject object = new JSONObject(json);
                                String status = object.getString("status");
                                String message = object.getString("message");
                                // Both the success and failure branches close the invitation
                                // dialog; only the toast differs.
                                if ("1".equals(status)) {
                                    invitationDialog.close();
                                    Toast.makeText(CQTravelDetail.this, "邀请成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    invitationDialog.close();
                                    Toast.makeText(CQTravelDetail.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.dismiss();
                }
            }
        });


    }

}
