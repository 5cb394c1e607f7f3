/*
 * Lets a passenger or a driver fill in and publish one commute trip, in the direction set by the
 * triptype argument, and shows passengers a list of priced routes. After the views are bound,
 * selectInfo loads any saved trip and fills the form, the five station slots in mPoiInfos and the
 * six route models in result_data. reSearchStation and onActivityResult then fill station slots
 * from nearby-station searches or picker screens. Each route change asks the server for distance
 * and price through changeListData, whose reply updates result_data and redraws the list in
 * BindListData. On publish, checkParams copies the form into the shared params map, which
 * onTimePick and selectInfo also write, and submitJourney posts it.
 */
package com.calvimex.pinche.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.DoubleUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.AutoNextLineLinearlayout;
import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.ObservableScrollView;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MapSearchActivity;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.TimePickDialog;
import com.calvimex.pinche.model.LineModel;
import com.calvimex.pinche.ui.pinche.AddExtraStationActivity;
import com.calvimex.pinche.ui.pinche.LocationSelectActivity;
import com.calvimex.pinche.ui.pinche.ResultActivity;
import com.calvimex.pinche.utils.PoiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as its own TimePickDialog listener, so a picked time arrives in onTimePick. mPoiInfos,
 * checks and result_data share one index scheme: slots 0 and 1 are stations near the start, 2 and
 * 3 are stations near the destination, and 4 is the extra station the user adds. result_data also
 * has an index 5 for the direct route from start to destination.
 */
public class GoPinCheFragment extends Fragment implements TimePickDialog.OnTimePickListener {
    private static final String TAG="GoPinCheFragment";

    /**
     * Five slots, one per station check view, created unchecked in initializeView. A slot's
     * checked flag decides whether its route row is drawn in BindListData and whether its station
     * is sent by checkParams.
     */
    private StationPair[] mPoiInfos;

    /**
     * Pairs a station with whether the user has ticked it. mPoiInfo stays null until a search, a
     * picker or a saved trip supplies a station.
     */
    static class StationPair{
        boolean checked;
        PoiInfo mPoiInfo;

        public StationPair(boolean checked, PoiInfo poiInfo) {
            this.checked = checked;
            mPoiInfo = poiInfo;
        }
    }

    @BindView(R.id.orderinfo_img)
    ImageView orderinfo_img;//开启或者关闭乘车通知
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.week_rel)
    RelativeLayout weekRel;//星期
    @BindView(R.id.linear_picktime)
    LinearLayout linearPicktime;
    @BindView(R.id.linear_driver_number)
    LinearLayout linearDriverNumber;//乘坐人数/可提供座位数
    @BindView(R.id.type_img)
    ImageView typeImg;//发布类型
    @BindView(R.id.home_lin)
    LinearLayout homeLin;//来源地址输入框
    @BindView(R.id.homelocal_lin)
    LinearLayout homelocalLin;
    @BindView(R.id.company_lin)
    LinearLayout companyLin;//目的地地址输入框
    @BindView(R.id.companylocal_lin)
    LinearLayout companylocalLin;
    @BindView(R.id.station_lin)
    AutoNextLineLinearlayout stationLin;
    @BindView(R.id.check1)
    TextView check1;//地铁线路1
    @BindView(R.id.check2)
    TextView check2;//地铁线路2
    @BindView(R.id.check3)
    TextView check3;//地铁线路3
    @BindView(R.id.check4)
    TextView check4;//地铁线路4
    @BindView(R.id.check5)
    TextView check5;//添加的其他地铁线路
    @BindView(R.id.add_station)
    LinearLayout addStation;//添加的地铁线路容器
    @BindView(R.id.home_img)
    ImageView homeImg;
    @BindView(R.id.local_img)
    ImageView localImg;//添加更多
    @BindView(R.id.company_img)
    ImageView companyImg;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.add_txt)
    TextView addTxt;
    @BindView(R.id.home_txt)
    TextView homeTxt;//出发地名
    @BindView(R.id.company_txt)
    TextView companyTxt;//目的地名
    @BindView(R.id.go_txt)
    TextView goTxt;//出发时间
    @BindView(R.id.week_txt)
    TextView weekTxt;
    @BindView(R.id.people_txt)
    TextView peopleTxt;//乘车人数单位
    @BindView(R.id.num_txt)
    CustomClearEditText numTxt;//乘车人数
    @BindView(R.id.peoplenum_txt)
    TextView peoplenumTxt;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.publish_rel)
    RelativeLayout publishRel;
    @BindView(R.id.tv_driver_number)
    TextView tvDriverNumber;//可提供座位数
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_sub)
    TextView tvSub;

    /**
     * Loading dialog for selectInfo, created in onCreateView; it is shown only when isShow is 0.
     */
    MyProcessDialog dialog;

    /**
     * Check views in slot order, so checks[i] shows the station held in mPoiInfos[i]. The array is
     * filled in initializeView, after the views are bound.
     */
    private TextView[] checks;

    /**
     * Reads the user type into status and applies that role's texts, colours and drawables: 0 gets
     * the passenger set, any other value the driver set. It runs in onCreateView, before
     * onActivityCreated calls selectInfo, which sends this status as usertype.
     */
    private void initColor() {
        status = MyApp.getInstance().getStatus();
        if (status == 0) {//乘客
            peoplenumTxt.setText("乘车人数:");
            titleTxt.setText("很多车主可以把你送到地铁站哦，快来选择最常去的地铁站。");
            carImg.setImageResource(R.mipmap.ccar);
            goTxt.setTextColor(getResources().getColor(R.color.threed));
            peoplenumTxt.setTextColor(getResources().getColor(R.color.threed));
            peopleTxt.setTextColor(getResources().getColor(R.color.threed));
            weekTxt.setTextColor(getResources().getColor(R.color.three1));
            orderinfo_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchbutton_on));
            publishRel.setBackgroundColor(getResources().getColor(R.color.three1));
            typeImg.setImageResource(R.drawable.img_type_blue_selector);

            // setCompoundDrawables draws each drawable at its own bounds, and a drawable whose
            // bounds were never set draws nothing. Each one is therefore given bounds from its
            // minimum size before it is attached.
            Drawable  backgroundDrawable1 = getResources().getDrawable(R.drawable.ischeckedline);
            backgroundDrawable1.setBounds(0, 0, backgroundDrawable1.getMinimumWidth(), backgroundDrawable1.getMinimumHeight());
            check1.setCompoundDrawables(backgroundDrawable1, null, null, null);
            check1.setCompoundDrawablePadding(7);

            Drawable  backgroundDrawable2 = getResources().getDrawable(R.drawable.ischeckedline);
            backgroundDrawable2.setBounds(0, 0, backgroundDrawable2.getMinimumWidth(), backgroundDrawable2.getMinimumHeight());
            check2.setCompoundDrawables(backgroundDrawable2, null, null, null);
            check2.setCompoundDrawablePadding(7);

            Drawable  backgroundDrawable3 = getResources().getDrawable(R.drawable.ischeckedline);
            backgroundDrawable3.setBounds(0, 0, backgroundDrawable3.getMinimumWidth(), backgroundDrawable3.getMinimumHeight());
            check3.setCompoundDrawables(backgroundDrawable3, null, null, null);
            check3.setCompoundDrawablePadding(7);

            Drawable  backgroundDrawable4 = getResources().getDrawable(R.drawable.ischeckedline);
            backgroundDrawable4.setBounds(0, 0, backgroundDrawable4.getMinimumWidth(), backgroundDrawable4.getMinimumHeight());
            check4.setCompoundDrawables(backgroundDrawable4, null, null, null);
            check4.setCompoundDrawablePadding(7);

            // The fifth check, for the extra station, gets a different drawable from the four
            // nearby-station checks.
            Drawable  backgroundDrawable5 = getResources().getDrawable(R.drawable.ischeckedpay);
            backgroundDrawable5.setBounds(0, 0, backgroundDrawable5.getMinimumWidth(), backgroundDrawable5.getMinimumHeight());
            check5.setCompoundDrawables(backgroundDrawable5, null, null, null);
            check5.setCompoundDrawablePadding(7);
        } else {//司机
            peoplenumTxt.setText("可提供座位数:");
            titleTxt.setText("很多小伙伴希望你送他去地铁站哦，快来选择每天途径的地铁站。");
            carImg.setImageResource(R.mipmap.dcar);
            goTxt.setTextColor(getResources().getColor(R.color.title_red1));
            peoplenumTxt.setTextColor(getResources().getColor(R.color.title_red1));
            peopleTxt.setTextColor(getResources().getColor(R.color.title_red1));
            weekTxt.setTextColor(getResources().getColor(R.color.title_red1));
            orderinfo_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.switchbuttonred_on));
            publishRel.setBackgroundColor(getResources().getColor(R.color.title_red));
            typeImg.setImageResource(R.drawable.img_type_red_selector);

            Drawable backgroundDrawable1 = getResources().getDrawable(R.drawable.ischeckedline1);
            backgroundDrawable1.setBounds(0, 0, backgroundDrawable1.getMinimumWidth(), backgroundDrawable1.getMinimumHeight());
            check1.setCompoundDrawables(backgroundDrawable1, null, null, null);
            check1.setCompoundDrawablePadding(7);

            Drawable backgroundDrawable2 = getResources().getDrawable(R.drawable.ischeckedline1);
            backgroundDrawable2 .setBounds(0, 0, backgroundDrawable2.getMinimumWidth(), backgroundDrawable2.getMinimumHeight());
            check2.setCompoundDrawables(backgroundDrawable2, null, null, null);
            check2.setCompoundDrawablePadding(7);

            Drawable backgroundDrawable3 = getResources().getDrawable(R.drawable.ischeckedline1);
            backgroundDrawable3.setBounds(0, 0, backgroundDrawable3.getMinimumWidth(), backgroundDrawable3.getMinimumHeight());
            check3.setCompoundDrawables(backgroundDrawable3, null, null, null);
            check3.setCompoundDrawablePadding(7);

            Drawable backgroundDrawable4 = getResources().getDrawable(R.drawable.ischeckedline1);
            backgroundDrawable4.setBounds(0, 0, backgroundDrawable4.getMinimumWidth(), backgroundDrawable4.getMinimumHeight());
            check4.setCompoundDrawables(backgroundDrawable4, null, null, null);
            check4.setCompoundDrawablePadding(7);

            Drawable backgroundDrawable5 = getResources().getDrawable(R.drawable.ischecked1);
            backgroundDrawable5.setBounds(0, 0, backgroundDrawable5.getMinimumWidth(), backgroundDrawable5.getMinimumHeight());
            check5.setCompoundDrawables(backgroundDrawable5, null, null, null);
            check5.setCompoundDrawablePadding(7);
        }
    }

    /**
     * Plain container that BindListData empties and refills, adding one row per shown route.
     */
    @BindView(R.id.list_view)
    LinearLayout listView;

    /**
     * Host activity, stored in onAttach and used for dialogs, inflation, requests, toasts and
     * intents.
     */
    Context mContext;

    /**
     * User type copied from MyApp in initColor: 0 for a passenger, otherwise a driver. selectInfo,
     * the notice switch, onTimePick and submitJourney read this field, while initializeView,
     * BindListData and checkParams read the type from the application again.
     */
    private int status;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gopinche_fragment, container, false);
        // Views must be bound before initColor and initializeView touch them. dialog must exist
        // before onActivityCreated runs selectInfo.
        ButterKnife.bind(this, view);
        dialog = new MyProcessDialog(mContext);
        initColor();
        initializeView();
        // Sticky registration can hand over an openOrClose event that was posted before this
        // fragment existed. It comes after initializeView, so triptype is already set when
        // openOrClose reads it.
        EventBus.getDefault().registerSticky(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the saved-trip request once the views, dialogs, arrays and triptype exist, since
        // selectInfo writes into all of them.
        selectInfo();
    }

    //初始化组件
    private void initializeView() {
        // Sets up the slot arrays and the role-dependent controls from the fragment arguments.
        // Every slot gets a StationPair up front, so later code can set checked and mPoiInfo
        // without null checks.
        mPoiInfos = new StationPair[5];

        for (int i = 0; i < mPoiInfos.length; i++) {
            mPoiInfos[i] = new StationPair(false, null);
        }

        // result_data is filled with empty LineModels because onActivityResult calls setters on
        // its entries even when no saved trip has been loaded.
        for (int i = 0; i < result_data.length; i++) {
            result_data[i]=new LineModel();
        }

        checks = new TextView[]{
                check1, check2, check3, check4, check5
        };
        mProcessDialog = new MyProcessDialog(mContext);

        goTxt.setFocusable(true);
        goTxt.setFocusableInTouchMode(true);
        goTxt.requestFocus();
        // The arguments come from getInstance. A triptype of "0" leaves the type image unselected
        // and labels the ends home, then company; any other value selects the image and swaps the
        // labels.
        Bundle arguments = getArguments();
        triptype = arguments.getString("triptype");
        homeTxt.setTextColor(getResources().getColor(R.color.d4));
        companyTxt.setTextColor(getResources().getColor(R.color.d4));
        if ("0".equals(triptype)) {
            typeImg.setSelected(false);
            homeTxt.setText("家");
            companyTxt.setText("公司");
        } else {
            typeImg.setSelected(true);
            homeTxt.setText("公司");
            companyTxt.setText("家");

        }

        // ispublish and isShow default to 0 when absent. An isShow of 0 makes selectInfo show its
        // dialog and fill the form.
        ispublish = arguments.getInt("ispublish", 0);
        isShow=arguments.getInt("isShow",0);
        // This local status shadows the field and is read fresh from the application. Passengers
        // type a count into numTxt, while drivers use the plus/minus seat counter in
        // linearDriverNumber.
        int status = ((MyApp) mContext.getApplicationContext()).getStatus();

        if (status == 0) {//乘客
            goTxt.setText("乘车时间 点击选择");
            numTxt.setVisibility(View.VISIBLE);
            linearDriverNumber.setVisibility(View.GONE);
        } else {//司机
            goTxt.setText("出发时间 点击选择");
            numTxt.setVisibility(View.GONE);
            linearDriverNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得开启或者关闭的状态
     */
    public static final String TAG_OPENORCLOSE = "openOrClose";
    /**
     * Last value received with the TAG_OPENORCLOSE event. checkParams sends it as
     * passengeropenofclose or owneropenofclose, depending on the user type, and it stays null if
     * no event arrived.
     */
    private String openOrClose;

    /**
     * Keeps the onOffice extra when triptype is "0" and the offOffice extra for any other
     * triptype.
     */
    @Subscriber(tag = TAG_OPENORCLOSE)
    public void openOrClose(Intent intent){
        if("0".equals(triptype)){
            openOrClose = intent.getStringExtra("onOffice");
        }else {
            openOrClose = intent.getStringExtra("offOffice");
        }
    }

    /**
     * Fetches the saved trip for this triptype and user type. When isShow is 0 it fills the time,
     * people count, addresses, notice switch and station slots from the reply. Each restored route
     * also gets a fresh distance and price through changeListData. reSearchStation then reruns the
     * nearby-station searches so the ticked stations match the search results.
     */
    private void selectInfo() {
        // Only an isShow of 0 shows the dialog; the reply dismisses it either way.
        if(isShow==0) {
            dialog.show();
            dialog.setMsg("加载中");
        }
        String url = "https://appcdn.carpool.example/carpool/tripInfo/auth/getTripById.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("triptype", triptype);
        // Uses the status field set by initColor, sent as its decimal text.
        params.put("usertype", status + "");
        RemoteDataHandler.asyncPost(url, params, mContext, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException  {
                String json = data.getJson();
                // Any reply closes the loading dialog: the page of a triptype with no saved trip
                // gets status 0. An empty body, or a reply after the screen was left, is ignored.
                dialog.dismiss();
                if (StringUtils.isStringNull(json) || !isAdded()) {
                } else {
                    JSONObject object = new JSONObject(json);
                    // This local String status shadows the int field, which is why the int is read
                    // below as GoPinCheFragment.this.status.
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if ("1".equals(status)) {
                        JSONObject obj = object.getJSONObject("data");
                        // Kept so that checkParams includes tripid in the publish request.
                        tripid = obj.getString("tripid");
                        // With any isShow other than 0, only tripid is taken from the reply and
                        // the form stays as initializeView left it.
                        if(isShow==0) {
                            stationLin.setVisibility(View.VISIBLE);
                            check1.setVisibility(View.VISIBLE);
                            check2.setVisibility(View.VISIBLE);
                            check3.setVisibility(View.VISIBLE);
                            check4.setVisibility(View.VISIBLE);
                            // departdate holds a millisecond timestamp as text. It is put into
                            // params so checkParams accepts the form without a new time pick.
                            time = obj.getString("departdate");
                            timeInMillis = LongUtils.parse(time);
                            // The enclosing selectInfo has its own local params map, so the field
                            // has to be named through GoPinCheFragment.this.
                            GoPinCheFragment.this.params.put("departdate", timeInMillis + "");
                            // Only hour and minute are shown, in the device's time zone; for
                            // example, a stored 1800000 reads 08:30 in a UTC+8 zone.
                            String t = new SimpleDateFormat("HH:mm").format(new Date(timeInMillis));
                            Log.i("bbb", t);
                            // The same peoplenum value fills numTxt for passengers or the seat
                            // counter for drivers.
                            String num = obj.getString("peoplenum");
                            if (GoPinCheFragment.this.status == 0) {
                                goTxt.setText("乘车时间：" + t);
                                numTxt.setText(num);
                            } else {
                                goTxt.setText("出发时间：" + t);
                                tvDriverNumber.setText(num);
                            }
                            startarea = obj.getString("startarea");
                            startarealng = obj.getString("startarealng");
                            startarealat = obj.getString("startarealat");
                            // Rebuilding the start and end PoiInfos from the saved text
                            // coordinates gives checkParams and reSearchStation a location without
                            // a fresh pick.
                            startPoiInfo = new PoiInfo();
                            startPoiInfo.name = startarea;
                            startPoiInfo.location = new LatLng(DoubleUtils.parse(startarealat), DoubleUtils.parse(startarealng));
                            String kilometre = obj.getString("kilometre");//距离
                            kilometre = StringUtils.isStringNull(kilometre) ? "" : kilometre;
                            String price = obj.getString("price");//价格
                            price = StringUtils.isStringNull(price) ? "" : price;

                            String endareaStr = obj.getString("endarea");
                            String elng = obj.getString("endarealng");
                            String elat = obj.getString("endarealat");

                            // Index 5 is the direct start-to-destination route. Its distance and
                            // price are requested here, and its model is set on the next line.
                            changeListData(startarea, startarealat, startarealng, endareaStr, elat, elng, time, 5);

                            // BindListData applies no checked flag to index 5, so this row is
                            // shown whenever the model exists.
                            result_data[result_data.length-1] = new LineModel(startarealng, startarea, startarealat, elng, elat, kilometre, price, endareaStr, time);

                            endPoiInfo = new PoiInfo();
                            endPoiInfo.name = endareaStr;
                            endPoiInfo.location = new LatLng(DoubleUtils.parse(elat), DoubleUtils.parse(elng));

                            homeTxt.setText(startarea);
                            companyTxt.setText(endareaStr);

                            homeTxt.setTextColor(getResources().getColor(R.color.three1));
                            companyTxt.setTextColor(getResources().getColor(R.color.three1));
                            // The server sends 0 for notifications on and 1 for off. The drawable
                            // and isSelected both follow that value, so a re-publish keeps it.
                            String WhetherNotice = obj.getString("whetherNotice");//通知开关 0：开 1：关
                            isSelected = "0".equals(WhetherNotice);
                            if (GoPinCheFragment.this.status == 0) {//乘客
                                if ("0".equals(WhetherNotice)) {
                                    orderinfo_img.setImageResource(R.drawable.switchbutton_on);
                                } else {
                                    orderinfo_img.setImageResource(R.drawable.switchbutton_off);
                                }
                            } else {//司机
                                if ("0".equals(WhetherNotice)) {
                                    orderinfo_img.setImageResource(R.drawable.switchbuttonred_on);
                                } else {
                                    orderinfo_img.setImageResource(R.drawable.switchbutton_off);

                                }
                            }
                            // Station fields arrive flat. onelng, onelat, metrostation1,
                            // kilometre1 and price1 belong to slot 0; the two… keys belong to slot
                            // 1, three… to slot 2 and four… to slot 3; the new… keys belong to
                            // slot 4.
                            String kilometre1 = obj.getString("kilometre1");
                            kilometre1 = StringUtils.isStringNull(kilometre1) ? "" : kilometre1;
                            String price1 = obj.getString("price1");
                            price1 = StringUtils.isStringNull(price1) ? "" : price1;

                            // A blank coordinate falls back to "0" and a blank station name to "".
                            String metrolng1 = obj.getString("onelng");
                            metrolng1 = StringUtils.isStringNull(metrolng1) ? "0" : metrolng1;
                            String metrolat1 = obj.getString("onelat");
                            metrolat1 = StringUtils.isStringNull(metrolat1) ? "0" : metrolat1;
                            String metrostation1 = obj.getString("metrostation1");
                            metrostation1 = StringUtils.isStringNull(metrostation1) ? "" : metrostation1;
                            // Each station model starts at the saved start and ends at its
                            // station. A slot with no station still gets a model, with end "0","0"
                            // and an empty name, but no route request.
                            result_data[0] = new LineModel(startarealng, startarea, startarealat, metrolng1, metrolat1, kilometre1, price1, metrostation1, time);

                            if (!StringUtils.isStringNull(metrostation1)) {
                                changeListData(startarea, startarealat, startarealng, metrostation1, metrolat1, metrolng1, time, 0);
                            }

                            String kilometre2 = obj.getString("kilometre2");
                            kilometre2 = StringUtils.isStringNull(kilometre2) ? "" : kilometre2;
                            String price2 = obj.getString("price2");
                            price2 = StringUtils.isStringNull(price2) ? "" : price2;
                            String metrolng2 = obj.getString("twolng");
                            metrolng2 = StringUtils.isStringNull(metrolng2) ? "0" : metrolng2;
                            String metrolat2 = obj.getString("twolat");
                            metrolat2 = StringUtils.isStringNull(metrolat2) ? "0" : metrolat2;
                            String metrostation2 = obj.getString("metrostation2");
                            metrostation2 = StringUtils.isStringNull(metrostation2) ? "" : metrostation2;

                            result_data[1] = new LineModel(startarealng, startarea, startarealat, metrolng2, metrolat2, kilometre2, price2, metrostation2, time);

                            if (!StringUtils.isStringNull(metrostation2)) {
                                changeListData(startarea, startarealat, startarealng, metrostation2, metrolat2, metrolng2, time, 1);
                            }

                            String kilometre3 = obj.getString("kilometre3");
                            kilometre3 = StringUtils.isStringNull(kilometre3) ? "" : kilometre3;
                            String price3 = obj.getString("price3");
                            price3 = StringUtils.isStringNull(price3) ? "" : price3;
                            String metrolng3 = obj.getString("threelng");
                            metrolng3 = StringUtils.isStringNull(metrolng3) ? "0" : metrolng3;
                            String metrolat3 = obj.getString("threelat");
                            metrolat3 = StringUtils.isStringNull(metrolat3) ? "0" : metrolat3;
                            String metrostation3 = obj.getString("metrostation3");
                            metrostation3 = StringUtils.isStringNull(metrostation3) ? "" : metrostation3;

                            result_data[2] = new LineModel(startarealng, startarea, startarealat, metrolng3, metrolat3, kilometre3, price3, metrostation3, time);

                            if (!StringUtils.isStringNull(metrostation3)) {
                                changeListData(startarea, startarealat, startarealng, metrostation3, metrolat3, metrolng3, time, 2);
                            }

                            String kilometre4 = obj.getString("kilometre4");
                            kilometre4 = StringUtils.isStringNull(kilometre4) ? "" : kilometre4;
                            String price4 = obj.getString("price4");
                            price4 = StringUtils.isStringNull(price4) ? "" : price4;
                            String metrolng4 = obj.getString("fourlng");
                            metrolng4 = StringUtils.isStringNull(metrolng4) ? "0" : metrolng4;
                            String metrolat4 = obj.getString("fourlat");
                            metrolat4 = StringUtils.isStringNull(metrolat4) ? "0" : metrolat4;
                            String metrostation4 = obj.getString("metrostation4");
                            metrostation4 = StringUtils.isStringNull(metrostation4) ? "" : metrostation4;

                            result_data[3] = new LineModel(startarealng, startarea, startarealat, metrolng4, metrolat4, kilometre4, price4, metrostation4, time);

                            if (!StringUtils.isStringNull(metrostation4)) {
                                changeListData(startarea, startarealat, startarealng, metrostation4, metrolat4, metrolng4, time, 3);
                            }

                            // Slot 4 reads the same kilometre and price keys as the direct route
                            // rather than a numbered pair.
                            String kilometre5 = obj.getString("kilometre");
                            kilometre5 = StringUtils.isStringNull(kilometre5) ? "" : kilometre5;
                            String price5 = obj.getString("price");
                            price5 = StringUtils.isStringNull(price5) ? "" : price5;
                            String newlng = obj.getString("newlng");
                            newlng = StringUtils.isStringNull(newlng) ? "0" : newlng;
                            String newlat = obj.getString("newlat");
                            newlat = StringUtils.isStringNull(newlat) ? "0" : newlat;
                            String newmetrostation = obj.getString("newmetrostation");

                            // A saved extra station is restored into slot 4 already ticked, and
                            // check5 takes the place of the add button.
                            if (!StringUtils.isStringNull(newmetrostation)) {
                                PoiInfo info = new PoiInfo();
                                // The anchored pattern removes the suffix only at the end, so
                                // "X地铁站" becomes "X", while a name that has the suffix elsewhere
                                // keeps it.
                                info.name = newmetrostation.replaceAll("地铁站$", "");
                                info.location = new LatLng(DoubleUtils.parse(newlat), DoubleUtils.parse(newlng));
                                mPoiInfos[4].mPoiInfo = info;
                                check5.setText(newmetrostation);
                                check5.setVisibility(View.VISIBLE);
                                check5.setSelected(true);
                                mPoiInfos[4].checked = true;//选中
                                addTxt.setVisibility(View.GONE);
                            } else {
                                mPoiInfos[4].checked = false;
                                check5.setVisibility(View.GONE);
                                addTxt.setVisibility(View.VISIBLE);
                            }

                            // Normalised after the branch, so the model below never receives a
                            // value that isStringNull rejects.
                            newmetrostation = StringUtils.isStringNull(newmetrostation) ? "" : newmetrostation;

                            result_data[4] = new LineModel(startarealng, startarea, startarealat, newlng, newlat, kilometre5, price5, newmetrostation, time);

                            if (!StringUtils.isStringNull(newmetrostation)) {
                                changeListData(startarea, startarealat, startarealng, newmetrostation, newlat, newlng, time, 4);
                            }
                            //搜索附近的地铁站
                            reSearchStation();
                        }else{
                            // Any status other than "1" counts as no saved trip: only the add
                            // button stays, and every station check and their container are
                            // hidden.
                            addTxt.setVisibility(View.VISIBLE);
                            stationLin.setVisibility(View.GONE);
                            check1.setVisibility(View.GONE);
                            check2.setVisibility(View.GONE);
                            check3.setVisibility(View.GONE);
                            check4.setVisibility(View.GONE);
                            check5.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Six route models: indexes 0 to 4 follow the station slots and index 5 is the direct route.
     * selectInfo replaces entries wholesale and other code edits them through setters, so views
     * and replies read whatever object sits at an index at that moment.
     */
    private LineModel[] result_data=new LineModel[6];
    /**
     * Searches for stations near the start into slots 0 onward and near the destination into slots
     * 2 onward. A result whose name plus "地铁站" equals the saved endarea of that slot's model is
     * ticked, and the model takes the result's coordinates. For example, a saved "X地铁站" and a
     * first start-side result named "X" tick check1. Each search redraws the list when its results
     * arrive.
     */
    private void reSearchStation() {

        if (startPoiInfo.location != null) {
            PoiUtils.newInstance().latlng(startPoiInfo.location)
                    .searchStation(list -> {
                        for (int i = 0; i < list.size(); i++) {
                            // Stops writing into views once the fragment is no longer added (the
                            // screen was left), because the search result arrives asynchronously.
                            if(!isAdded())break;
                            PoiInfo poiInfo = list.get(i);
                            // Every result replaces the slot's station and label, whether it
                            // matches or not.
                            mPoiInfos[i].mPoiInfo = poiInfo;

                            checks[i].setText(poiInfo.name + "地铁站");

                            LineModel lineModel = result_data[i];
                            String end = poiInfo.name + "地铁站";

                            if (lineModel != null && TextUtils.equals(end, lineModel.getEndarea())) {
                                checks[i].setSelected(true);
                                mPoiInfos[i].checked = true;
                                lineModel.setEndarea(end);
                                lineModel.setEndarealng(poiInfo.location.longitude + "");
                                lineModel.setEndarealat(poiInfo.location.latitude + "");
                            }
                        }

                        BindListData(result_data);
                    });
        }

        if (endPoiInfo.location != null) {
            PoiUtils.newInstance().latlng(endPoiInfo.location)
                    .searchStation(list -> {
                        for (int i = 0; i < list.size(); i++) {
                            if(!isAdded())break;
                            PoiInfo poiInfo = list.get(i);
                            // Destination-side results are shifted by two, so the first two fill
                            // slots 2 and 3.
                            mPoiInfos[i+2].mPoiInfo = poiInfo;

                            checks[i+2].setText(poiInfo.name + "地铁站");

                            LineModel lineModel = result_data[i+2];
                            String end = poiInfo.name + "地铁站";

                            if (lineModel != null && TextUtils.equals(end, lineModel.getEndarea())) {
                                checks[i+2].setSelected(true);
                                mPoiInfos[i+2].checked = true;
                                lineModel.setEndarea(end);
                                lineModel.setEndarealng(poiInfo.location.longitude + "");
                                lineModel.setEndarealat(poiInfo.location.latitude + "");
                            }
                        }

                        BindListData(result_data);
                    });
        }
    }

    /**
     * Rebuilds the passenger route list from scratch. Each call removes all rows, then adds one
     * row per non-null model whose slot is ticked; index 5 always qualifies. Drivers get no rows,
     * since everything sits under the status 0 test. It is called after each route reply, each
     * search result and each untick.
     */
    private void BindListData(LineModel[] result_data) {

        int status = ((MyApp) mContext.getApplicationContext()).getStatus();

        if (status == 0) {

            listView.removeAllViews();

            for (int i = 0; i < result_data.length; i++) {
                // Stops adding rows once the fragment has left its activity, since replies that
                // trigger this can arrive late.
                if(!isAdded())break;
                LineModel model = result_data[i];

                // Slots 0 to 4 follow the checked flags in mPoiInfos. Index 5 has no slot, so it
                // keeps true.
                boolean checked = true;
                if(i<5){
                    checked = mPoiInfos[i].checked;
                }

                if (model != null && checked) {
                    View convertView = LayoutInflater.from(mContext).inflate(R.layout.pinchelist_item, listView, false);

                    ViewHolder holder = new ViewHolder(convertView);
                    convertView.setTag(holder);

                    // Slots 0 to 3 each get their own bar colour; slots 4 and 5 keep the row
                    // layout's default.
                    if (i == 0) {
                        holder.line_bg.setBackgroundColor(getResources().getColor(R.color.color_45a1db));
                    } else if (i == 1) {
                        holder.line_bg.setBackgroundColor(getResources().getColor(R.color.color_51668e));
                    } else if (i == 2) {
                        holder.line_bg.setBackgroundColor(getResources().getColor(R.color.color_84634f));
                    } else if (i == 3) {
                        holder.line_bg.setBackgroundColor(getResources().getColor(R.color.color_348b97));
                    }

                    holder.startTxt.setText(model.getStartarea());
                    String endArea = companyTxt.getText().toString();
                    endArea = model.getEndarea();
                    holder.endTxt.setText(endArea);

                    // kilometre is divided by 1000 before display, so "2500" parses to 2500.0 and
                    // becomes 2.5 before DoubleUtils.changeDouble is applied. A value of 0 skips
                    // the division.
                    String distance = model.getKilometre();
                    Double d = DoubleUtils.parse(distance);
                    if (d != 0l) {
                        d = d / 1000;
                    }
                    d = DoubleUtils.changeDouble(d);
                    holder.distanceTxt.setText(d + "公里");

                    // time is a millisecond timestamp in text, shown as HH:mm in the device's time
                    // zone.
                    String time = model.getTime();
                    long timeInMillis = LongUtils.parse(time);
                    String t = new SimpleDateFormat("HH:mm").format(new Date(timeInMillis));
                    holder.dataTxt.setText(t);

                    // The price is converted to an int by IntegerUtils.doubleToInt and shown
                    // followed by 元.
                    int p = IntegerUtils.doubleToInt(model.getPrice());
                    holder.priceTxt.setText(p + "元");

                    listView.addView(convertView);
                }
            }
        }

    }

    /**
     * Row views of one list entry; ButterKnife.bind fills them through
     * GoPinCheFragment$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.start_txt)
        TextView startTxt;
        @BindView(R.id.data_txt)
        TextView dataTxt;
        @BindView(R.id.end_txt)
        TextView endTxt;
        @BindView(R.id.distance_txt)
        TextView distanceTxt;
        @BindView(R.id.price_txt)
        TextView priceTxt;
        @BindView(R.id.item_lin)
        LinearLayout itemLin;
        @BindView(R.id.line_bg)
        View line_bg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Asks the server for the distance and price of one route. On status "1" it writes the
     * returned start, end, kilometre and price into result_data[index] and redraws the list. index
     * is a station slot from 0 to 4, or 5 for the direct route. The model is looked up when the
     * reply arrives, so it must already exist at that index. A blank endarea in the reply writes
     * nothing, though the list is still redrawn.
     */
    private void changeListData(String sAea, String sLat, String sLng, String eAea, String eLat, String eLng, String time, int index) {
        String url = "https://appcdn.carpool.example/carpool/tripInfo/getCount.json";
        // A local map, so these requests never touch the publish params field.
        HashMap<String, String> params = new HashMap<>();
        params.put("startarea", sAea);
        params.put("startarealng", sLng);
        params.put("startarealat", sLat);
        params.put("endarea", eAea);
        params.put("endarealng", eLng);
        params.put("endarealat", eLat);
        params.put("triptype", triptype);
        params.put("departdate", time);
        RemoteDataHandler.asyncPost(url, params, mContext, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if (StringUtils.isStringNull(json)) {
                } else {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if ("1".equals(status)) {
                        JSONObject obj = object.getJSONObject("data");
                        String departdate = obj.getString("departdate");
                        String address = obj.getString("startarea");
                        String endareaStr = obj.getString("endarea");

                        String kilometre = obj.getString("kilometre");
                        String price = obj.getString("price");
                        if (!StringUtils.isStringNull(endareaStr)) {
                            LineModel lineModel = result_data[index];
                            lineModel.setStartarea(address);
                            lineModel.setKilometre(kilometre);
                            lineModel.setPrice(price);
                            lineModel.setEndarea(endareaStr);
                        }
                        BindListData(result_data);

                    }
                }
            }
        });
    }

    /**
     * Publish request body, built up over the page's life: onTimePick and selectInfo put
     * departdate, checkParams adds the rest, and submitJourney posts it. Entries are only added or
     * overwritten, never removed.
     */
    private HashMap<String, String> params = new HashMap<>();

    private int ispublish;

    private Intent intent;
    /**
     * Start point of the current trip as text, set by selectInfo and by a start pick in
     * onActivityResult. These values become the start of each station route requested afterwards.
     */
    private String startarea;
    private String startarealng;
    private String startarealat;
    /**
     * Destination set in onActivityResult. endarea joins the place's address and name with a
     * space, unlike the bare name that checkParams sends.
     */
    private String endarea;
    private String endarealng;
    private String endarealat;
    /**
     * checkParams refuses to publish while either of these is null, and submitJourney passes their
     * coordinates to ResultActivity.
     */
    private PoiInfo endPoiInfo;
    private PoiInfo startPoiInfo;
    /**
     * Departure as milliseconds and as its decimal text. Both are written by onTimePick and
     * selectInfo, and onActivityResult stamps them onto models.
     */
    private long timeInMillis;
    private String time;
    private String tripid;

    private int isShow=0;
    /**
     * Builds the fragment with the arguments that initializeView reads: triptype ("0" labels the
     * ends home then company, any other value swaps them), ispublish and isShow.
     */
    public static GoPinCheFragment getInstance(String triptype, int ispublish,int isShow) {
        Bundle data = new Bundle();
        data.putString("triptype", triptype);
        data.putInt("ispublish", ispublish);
        data.putInt("isShow",isShow);
        GoPinCheFragment fragment = new GoPinCheFragment();
        fragment.setArguments(data);
        return fragment;
    }

    private String triptype;

    /**
     * Notification switch state, true meaning on. It starts on, a loaded trip overwrites it, and
     * checkParams sends it as whethernotice "0" for on or "1" for off.
     */
    private boolean isSelected = true;

    /**
     * Opens a picker with the index as its request code, which onActivityResult reads back: 0 and
     * 2 open LocationSelectActivity, 1 and 3 open MapSearchActivity. Codes 0 and 1 share the start
     * case, and 2 and 3 share the destination case.
     */
    private void checkIndex(int index) {
        if (index == 0 || index == 2) {
            intent = new Intent(mContext, LocationSelectActivity.class);
            startActivityForResult(intent, index);
        } else {
            Intent intent = new Intent(mContext, MapSearchActivity.class);
            startActivityForResult(intent, index);
        }
    }

    @OnClick({R.id.publish_rel, R.id.linear_picktime, R.id.home_lin, R.id.homelocal_lin,
            R.id.company_lin, R.id.companylocal_lin, R.id.check1, R.id.check2, R.id.check3,
            R.id.check4, R.id.add_txt, R.id.local_img, R.id.orderinfo_img, R.id.tv_sub, R.id.tv_add, R.id.check5})
    public void onClick(View view) {
        switch (view.getId()) {
            // Publishing happens only after checkParams has validated the form and filled params.
            case R.id.publish_rel://发布订单
                boolean b = checkParams();
                if (b) {
                    submitJourney();
                }
                break;
            case R.id.linear_picktime://时间选择
                // The dialog reports back through onTimePick, because this fragment is set as its
                // listener.
                TimePickDialog dialog = new TimePickDialog();
                dialog.show(getChildFragmentManager(), "timepick");
                dialog.setmOnTimePickListener(this);
                break;
            case R.id.home_lin://出发地
                checkIndex(0);
                break;
            case R.id.homelocal_lin:
                checkIndex(1);
                break;
            case R.id.company_lin://目的地
                checkIndex(2);
                break;
            case R.id.companylocal_lin:
                checkIndex(3);
                break;
            // Each check toggles its own slot, and the slot index matches the view's position in
            // checks and mPoiInfos.
            case R.id.check1://第一个地铁站
                changeState(check1, 0);
                break;
            case R.id.check2:
                changeState(check2, 1);
                break;
            case R.id.check3:
                changeState(check3, 2);
                break;
            case R.id.check4:
                changeState(check4, 3);
                break;
            case R.id.check5:
                changeState(check5, 4);
                break;
            // Both controls open the extra-station screen with request code 4, which
            // onActivityResult handles as slot 4.
            case R.id.add_txt:// 添加其他的地铁站
            case R.id.local_img:// 添加其他的地铁站
                Intent intent = new Intent(mContext, AddExtraStationActivity.class);
                startActivityForResult(intent, 4);
                break;
            // Both roles switch off to the same image but back on to their own coloured image.
            // isSelected is the value that checkParams sends.
            case R.id.orderinfo_img://乘车通知开关
                if (status == 0) {//乘客
                    if (isSelected) {
                        orderinfo_img.setImageResource(R.drawable.switchbutton_off);
                        isSelected = false;
                    } else {
                        orderinfo_img.setImageResource(R.drawable.switchbutton_on);
                        isSelected = true;
                    }
                } else {//司机
                    if (isSelected) {
                        orderinfo_img.setImageResource(R.drawable.switchbutton_off);
                        isSelected = false;
                    } else {
                        orderinfo_img.setImageResource(R.drawable.switchbuttonred_on);
                        isSelected = true;
                    }
                }
                break;
            // The seat counter stays between 1 and 3: minus leaves 1 at 1 and plus leaves 3 at 3,
            // while 2 becomes 1 or 3. Its text must hold a number for Integer.valueOf to parse.
            case R.id.tv_sub:
                String subString = tvDriverNumber.getText().toString().trim();
                int num = Integer.valueOf(subString);
                if (num > 1) {
                    tvDriverNumber.setText(String.valueOf(--num));
                }
                break;
            case R.id.tv_add:
                String addString = tvDriverNumber.getText().toString().trim();
                int numAdd = Integer.valueOf(addString);
                if (numAdd < 3) {
                    tvDriverNumber.setText(String.valueOf(++numAdd));
                }
                break;

        }
    }

    /**
     * Unticking clears the slot and redraws at once. Ticking first checks the limit, then marks
     * the slot. If the slot holds a station, it also requests that route, and the row appears when
     * the reply comes.
     */
    private void changeState(TextView checkbox, int index) {
        if (checkbox.isSelected()) {
            checkbox.setSelected(false);
            mPoiInfos[index].checked = false;
            BindListData(result_data);
        } else {
            int count = 0;
            for (int i = 0; i < mPoiInfos.length; i++) {
                // Slot 4 is not counted, and the "index < 4" test below exempts it too, so at
                // most 3 nearby stations plus the extra station can be checked.
                if (i != 4) {
                    if (mPoiInfos[i].checked) {
                        count++;
                    }
                }
            }

            if (count >= 3 && index < 4) {
                Toast.makeText(mContext, "最多只能选3个地铁站", Toast.LENGTH_SHORT).show();
                return;
            }

            checkbox.setSelected(true);
            mPoiInfos[index].checked = true;
            // Start and time come from the slot's model, not the fields, so the route keeps
            // whatever start that model last received.
            String startarea = result_data[index].getStartarea();
            String startarealng = result_data[index].getStartarealng();
            String startarealat = result_data[index].getStartarealat();

            PoiInfo mPoiInfo = mPoiInfos[index].mPoiInfo;

            if (mPoiInfo != null) {
                String endarea;
                // Slot 4's name is sent as stored. Nearby stations get "地铁站" appended, so "X" is
                // sent as "X地铁站".
                if (index == 4) {
                    endarea = mPoiInfo.name;
                } else {
                    endarea = mPoiInfo.name + "地铁站";
                }
                String endarealng = "" + mPoiInfo.location.longitude;
                String endarealat = "" + mPoiInfo.location.latitude;
                String time = result_data[index].getTime();

                changeListData(startarea, startarealat, startarealng, endarea, endarealat, endarealng, time, index);
            }
        }
    }

    /**
     * Handles the pickers: codes 0 and 1 set the start, 2 and 3 the destination, and 4 the extra
     * station. Each new station goes unticked into its slot, its model gets the current start, end
     * and time, and its route is requested. A null intent, as from a cancelled picker, changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Any returned pick makes the station row visible.
        stationLin.setVisibility(View.VISIBLE);

        switch (requestCode) {
            case 2://目的地
            case 3:
                companyTxt.setTextColor(getResources().getColor(R.color.three1));
                // The picker returns nearby stations under "data" and the chosen place under
                // "address". Both are read without a null check, so the picker must supply them.
                ArrayList<PoiInfo> endpoiInfos = data.getParcelableArrayListExtra("data");

                PoiInfo endpoiInfo = data.getParcelableExtra("address");
                endPoiInfo = endpoiInfo;
                // Stations fill slots from 2 upward; with none, check3 and check4 are hidden.
                if (endpoiInfos.size() > 0) {
                    check3.setVisibility(View.VISIBLE);
                    check4.setVisibility(View.VISIBLE);

                    for (int i = 0; i < endpoiInfos.size(); i++) {
                        PoiInfo poiInfo = endpoiInfos.get(i);
                        mPoiInfos[i+2].checked = false;
                        mPoiInfos[i+2].mPoiInfo = endpoiInfos.get(i);

                        String elng = poiInfo.location.longitude + "";
                        String elat = poiInfo.location.latitude + "";
                        String endareas = poiInfo.name;
                        LineModel lineModel = result_data[i+2];
                        lineModel.setStartarealng(startarealng);
                        lineModel.setStartarealat(startarealat);
                        lineModel.setStartarea(startarea);
                        lineModel.setEndarea(endareas);
                        lineModel.setEndarealng(elng);
                        lineModel.setEndarealat(elat);
                        lineModel.setTime(timeInMillis + "");

                        checks[i+2].setSelected(false);
                        checks[i+2].setText(endpoiInfos.get(i).name + "地铁站");

                        changeListData(startarea, startarealat, startarealng, endareas, elat, elng, time, i+2);
                    }
                } else {
                    check3.setVisibility(View.GONE);
                    check4.setVisibility(View.GONE);
                }

                companyTxt.setText(endpoiInfo.name);
                endarealng = endpoiInfo.location.longitude + "";
                endarealat = endpoiInfo.location.latitude + "";
                // endarea here is the address and name joined by a space, and the direct route at
                // index 5 is requested with it.
                endarea = endpoiInfo.address + " " + endpoiInfo.name;
                changeListData(startarea, startarealat, startarealng, endarea, endarealat, endarealng, timeInMillis + "", 5);
                break;

            case 0://出发地
            case 1:
                homeTxt.setTextColor(getResources().getColor(R.color.three1));

                ArrayList<PoiInfo> startpoiInfos = data.getParcelableArrayListExtra("data");

                // The start fields are assigned before the loop, so each station route below is
                // requested from the new start.
                PoiInfo startpoiInfo = data.getParcelableExtra("address");
                startPoiInfo = startpoiInfo;
                startarea = startpoiInfo.name;
                startarealng = startpoiInfo.location.longitude + "";
                startarealat = startpoiInfo.location.latitude + "";
                if (startpoiInfos.size() > 0) {
                    check1.setVisibility(View.VISIBLE);
                    check2.setVisibility(View.VISIBLE);

                    for (int i = 0; i < startpoiInfos.size(); i++) {

                        PoiInfo poiInfo = startpoiInfos.get(i);
                        mPoiInfos[i].checked = false;
                        mPoiInfos[i].mPoiInfo = startpoiInfos.get(i);

                        String endareaStr = poiInfo.name;
                        String elng = poiInfo.location.longitude + "";
                        String elat = poiInfo.location.latitude + "";
                        LineModel lineModel = result_data[i];
                        lineModel.setEndarea(endareaStr);
                        lineModel.setEndarealng(elng);
                        lineModel.setEndarealat(elat);

                        checks[i].setSelected(false);
                        checks[i].setText(startpoiInfos.get(i).name + "地铁站");

                        changeListData(startarea, startarealat, startarealng, endareaStr, elat, elng, time, i);
                    }
                } else {
                    check1.setVisibility(View.GONE);
                    check2.setVisibility(View.GONE);
                }

                // Every model, including the direct route at index 5, takes the new start and
                // time. This relies on all six entries being non-null, which initializeView or
                // selectInfo ensures.
                for (LineModel lineModel : result_data) {
                    lineModel.setStartarea(startarea);
                    lineModel.setStartarealng(startarealng);
                    lineModel.setStartarealat(startarealat);
                    lineModel.setTime(timeInMillis + "");
                }

                homeTxt.setText(startpoiInfo.name);
                break;

            // check5 is hidden and the add button shown first, so a reply without a station leaves
            // just the add button.
            case 4://添加的其他地铁站
                addTxt.setVisibility(View.VISIBLE);
                check5.setVisibility(View.GONE);

                PoiInfo extraStation = (PoiInfo) data.getParcelableExtra("data");

                if (extraStation != null) {
                    mPoiInfos[4].checked = false;
                    mPoiInfos[4].mPoiInfo = extraStation;

                    String endarealng = extraStation.location.longitude + "";
                    String endarealat = extraStation.location.latitude + "";
                    String endarea = extraStation.name;
                    LineModel lineMode4 = result_data[4];
                    lineMode4.setStartarealng(startarealng);
                    lineMode4.setStartarealat(startarealat);
                    lineMode4.setStartarea(startarea);
                    lineMode4.setEndarea(endarea);
                    lineMode4.setEndarealng(endarealng);
                    lineMode4.setEndarealat(endarealat);
                    lineMode4.setTime(timeInMillis + "");

                    addTxt.setVisibility(View.GONE);
                    check5.setVisibility(View.VISIBLE);
                    check5.setText(extraStation.name + "地铁站");
                    // The new extra station starts unticked; the user ticks check5 to include it.
                    check5.setSelected(false);

                    changeListData(startarea, startarealat, startarealng, endarea, endarealat, endarealng, time, 4);
                }
                break;
        }
    }


    //判断发布条件
    private boolean checkParams() {
        // Validates the form and, if it passes, copies it into params. It returns false after a
        // toast at the first missing piece, checked in order: time, people count, then start or
        // destination. Station keys are added only for ticked slots, each with "地铁站" appended to
        // the name.
        String nameStr;
        // departdate is present only after onTimePick or a loaded trip.
        if (params.get("departdate") == null) {
            Toast.makeText(mContext, "请选择出发时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        String nameStr1;
        int status = ((MyApp) mContext.getApplicationContext()).getStatus();
        if (status == 0) {
            nameStr = numTxt.getText().toString().trim();
            nameStr1 = "请填写乘车人数";
        } else {
            nameStr = tvDriverNumber.getText().toString().trim();
            nameStr1 = "请选择乘坐人数";
        }
        // A blank or non-positive count is refused; for example, "0" shows the toast.
        if (StringUtils.isStringNull(nameStr) || Integer.parseInt(nameStr) <= 0) {
            Toast.makeText(mContext, nameStr1, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (startPoiInfo == null || endPoiInfo == null) {
            Toast.makeText(mContext, "请选择家或公司的地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        params.put("token", ((MyApp) mContext.getApplicationContext()).getUserTicket());
        params.put("peoplenum", nameStr);
        nameStr = startPoiInfo.name;
        // A blank start name, and likewise a blank end name below, is sent as "".
        nameStr = (StringUtils.isStringNull(nameStr) ? "" : nameStr);
        params.put("startarea", nameStr);
        params.put("startarealng", startPoiInfo.location.longitude + "");
        params.put("startarealat", startPoiInfo.location.latitude + "");

        nameStr = endPoiInfo.name;
        nameStr = StringUtils.isStringNull(nameStr) ? "" : nameStr;
        params.put("endarea", nameStr);
        params.put("endarealng", endPoiInfo.location.longitude + "");
        params.put("endarealat", endPoiInfo.location.latitude + "");

        if (mPoiInfos[0].checked) {
            PoiInfo info = mPoiInfos[0].mPoiInfo;
            params.put("onelng", info.location.longitude + "");
            params.put("onelat", info.location.latitude + "");
            params.put("metrostation1", info.name + "地铁站");
        }
        if (mPoiInfos[1].checked) {
            PoiInfo info = mPoiInfos[1].mPoiInfo;
            params.put("twolng", info.location.longitude + "");
            params.put("twolat", info.location.latitude + "");
            params.put("metrostation2", info.name + "地铁站");
        }
        if (mPoiInfos[2].checked) {
            PoiInfo info = mPoiInfos[2].mPoiInfo;
            params.put("threelng", info.location.longitude + "");
            params.put("threelat", info.location.latitude + "");
            params.put("metrostation3", info.name + "地铁站");
        }
        if (mPoiInfos[3].checked) {
            PoiInfo info = mPoiInfos[3].mPoiInfo;
            params.put("fourlng", info.location.longitude + "");
            params.put("fourlat", info.location.latitude + "");
            params.put("metrostation4", info.name + "地铁站");
        }
        if (mPoiInfos[4].checked) {
            PoiInfo info = mPoiInfos[4].mPoiInfo;
            params.put("newlng", info.location.longitude + "");
            params.put("newlat", info.location.latitude + "");
            // Slot 4 holds the plain name (picked or restored), so the suffix is added here.
            params.put("newmetrostation", info.name + "地铁站");
        }
        params.put("triptype", triptype);
        params.put("whethernotice", isSelected ? "0" : "1");//0:开  1:关
        params.put("usertype", status+"");
        // The event value is sent under a key that depends on the role; a status other than 0 or 1
        // sends neither key.
        if (status==0){
            params.put("passengeropenofclose", openOrClose);
        }else if (status==1){
            params.put("owneropenofclose", openOrClose);
        }
        // tripid is added only when a saved trip was loaded.
        if (!StringUtils.isStringNull(tripid)) {
            params.put("tripid", tripid);
        }
        return true;
    }

    private MyProcessDialog mProcessDialog;

    //提交行程
    private void submitJourney() {
        // Posts params with the user's token. On status 1 it tells other screens through EventBus
        // (tag updataTripInfo for passengers, updateDriverTripInfo for drivers) and then opens
        // ResultActivity with the trip's direction and coordinates. The progress dialog is
        // dismissed on success, on another status and on an empty reply.
        mProcessDialog.show();

        String url = "https://appcdn.carpool.example/carpool/tripInfo/auth/updateTripinfo.json";

        RemoteDataHandler.asyncTokenPost(url, mContext, false, params, data -> {
            String json = data.getJson();
            if (!StringUtils.isStringNull(json)) {
                JSONObject jsonObject = new JSONObject(json);
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    mProcessDialog.dismiss();

                    // this.status is the role field; the lambda's local status is the reply code.
                    if(this.status==0){
                        EventBus.getDefault().post(0,"updataTripInfo");
                    }else{
                        EventBus.getDefault().post(0,"updateDriverTripInfo");
                    }

                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();

                    intent = new Intent(mContext,ResultActivity.class);

                    intent.putExtra("type",1);
                    intent.putExtra("triptype",triptype);
                    intent.putExtra("startarealng",startPoiInfo.location.longitude + "");
                    intent.putExtra("startarealat",startPoiInfo.location.latitude + "");
                    intent.putExtra("endarealng",endPoiInfo.location.longitude + "");
                    intent.putExtra("endarealat",endPoiInfo.location.latitude + "");
                    startActivity(intent);

                } else {

                    mProcessDialog.dismiss();
                }
            } else {
                mProcessDialog.dismiss();
            }
        });
    }

    /**
     * Shows the picked time with two-digit fields, so 7 and 5 read 07:05. The time is stored as
     * milliseconds on the epoch's local day, so only hour and minute vary; in a UTC+8 zone, 08:30
     * gives 1800000. The value goes to time, timeInMillis and the departdate entry in params,
     * which lets checkParams accept the form.
     */
    @Override
    public void onTimePick(int hour, int min) {
        if (status == 0) {
            goTxt.setText("乘车时间: " + String.format("%02d", hour) + ":" + String.format("%02d", min));
        } else {
            goTxt.setText("出发时间: " + String.format("%02d", hour) + ":" + String.format("%02d", min));
        }
        Date date = new Date(0);
        date.setHours(hour);
        date.setMinutes(min);
        timeInMillis = date.getTime();
        time = timeInMillis + "";
        params.put("departdate", time + "");

    }

}
