/*
 * Shows a paged list of carpool matches for the current user's trip, with tabs for the day, for
 * the work or home direction, for matching by own address or by metro station, and a sort/filter
 * dropdown. On create it reads a route from the launching intent and styles the screen by user
 * status. It then fetches the user's published trips, and the trip that matches the chosen
 * direction fills the publish, open and departure fields. showContent reads those fields to decide
 * between a notice and a list query. GetListData picks an endpoint from status and stype, posts
 * paging and filter parameters, and appends the JSON rows that the inner adapter renders. Tabs
 * mutate shared fields (day, check_data, type, stype, triptype, currentPage) that the next request
 * reads, so they must be set before GetListData runs.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView;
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
import com.calvimex.pinche.widget.SpinnerPopuWindow;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * myApp, used throughout for the ticket, status and publish flags, is not declared here and comes
 * from BaseActivity.
 */
public class ResultActivity extends BaseActivity {

  @BindView(R.id.return_img) ImageView return_img;
  @BindView(R.id.today) TextView today;
  @BindView(R.id.tomorrow) TextView tomorrow;
  @BindView(R.id.the_day_after_tomorrow) TextView theDayAfterTomorrow;
  @BindView(R.id.the_day_unknow) TextView theDayUnknow;
  @BindView(R.id.tvCondition) TextView tvCondition;
  @BindView(R.id.listview) MyListView result_list;
  @BindView(R.id.linear_indicator) LinearLayout linearIndicator;
  @BindView(R.id.swiperefresh) SwipeRefreshLayout swiperefresh;
  @BindView(R.id.tvGoWork) TextView tvGoWork;
  @BindView(R.id.tvGoHome) TextView tvGoHome;
  @BindView(R.id.tvTargetAddress) TextView tvTargetAddress;
  @BindView(R.id.tvStation) TextView tvStation;
  @BindView(R.id.common_no_data_layout) LinearLayout rlRefresh;
  @BindView(R.id.common_click_retry_tv) TextView two_try;
  @BindView(R.id.tl_title) RelativeLayout tlTitle;
  @BindView(R.id.content_txt) TextView contentTxt;
  /**
   * Toggled only by taps on the indicator, and it is the only record of popup visibility this
   * class keeps.
   */
  private boolean spinnerShow = false;
  private SpinnerPopuWindow<String> spinner;
  /**
   * Labels for the dropdown, filled by createData; an item's zero-based index plus one becomes the
   * request's type parameter.
   */
  private List<String> data;

  private String content;
  private String startarea;
  private String startarealng;
  private String startarealat;
  private String endarea;
  private String endarealng;
  private String endarealat;
  /**
   * Direction of the trip: "0" selects the work tab and work messages, and any other value is
   * treated as home; initailze overwrites this default from the intent.
   */
  private String triptype = "0";
  /**
   * Sent as the "type" request parameter; the default "1" matches the first dropdown label that
   * initailze shows.
   */
  private String type = "1";
  /**
   * One-based page index: refresh, retry and tab changes reset it to 1, and load-more increments
   * it before fetching.
   */
  private int currentPage = 1;
  private int pageSize = 5;
  /**
   * The adapter receives this same list instance, so clearing or appending here is what it shows
   * after notifyDataSetChanged.
   */
  private List<JSONObject> list = new ArrayList<>();
  private myAdapter adapter;
  private int t;
  /**
   * User role from myApp. Status 0 gets the blue theme and messages about finding car owners; any
   * other value is handled as the driver side with messages about passengers.
   */
  private int status;
  private String url;
  /**
   * Guard flags that stop a second pull-refresh or load-more while one is pending; the response
   * callback in GetListData clears them.
   */
  private boolean isRefreshing, isLoadMore;
  private int stype = 0;//0代表 行程匹配   1为地铁站匹配
  private Intent intent;
  /**
   * The startarea1…endarealat1 group holds the metro route returned by SelectLineActivity, and it
   * is used whenever stype is 1.
   */
  private String startarea1;
  private String startarealng1;
  private String startarealat1;
  private String endarea1;
  private String endarealng1;
  private String endarealat1;
  /**
   * Day selector sent as matchdatetype: 1 today, 2 tomorrow, 3 the day after, 4 three days ahead.
   * save also adds check_data - 1 days to build the carpool date.
   */
  private int check_data = 1;
  /**
   * Trip id of the published trip for the current direction; 0 means none was found, so
   * showContent blocks the list.
   */
  int publish = 0;
  /**
   * 1 means the matched trip is closed.
   */
  int open = 0;
  /**
   * Index of the selected day tab, 0 to 3; showContent only compares departure time against the
   * clock when it is 0.
   */
  int day = 0;
  /**
   * Set false when SelectLineActivity returns no data, which makes metro requests stop early with
   * a toast.
   */
  private boolean isselect = true;
  private Subscription subscription;

  private int ispublish1;

  private int ispublish2;

  private int isopen1;

  private int isopen2;

  /**
   * Departure value of the matched trip, compared with systentime only on the today tab.
   */
  private Long publishtime;

  /**
   * Millisecond value built in getTripInfo from only the current hour and minute.
   */
  private Long systentime;

  private String message1;

  private String message2;

  /**
   * Shows the loading dialog on the first list request, and again after the retry button sets it
   * back to true.
   */
  private boolean isFirst = true;
  MyProcessDialog dialog;

  /**
   * The views must be bound before initailze touches them. getTripInfo runs last because it reads
   * the triptype that initailze loads.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_result);
    ButterKnife.bind(this);
    dialog = new MyProcessDialog(this);
    initailze();
    getTripInfo(); //getTripInfo 判断是否发布行程
  }

  /**
   * Returns false and shows the empty layout plus a toast when no trip exists for the current
   * direction (publish 0) or the trip is closed (open 1). Otherwise it only stores a fallback
   * message in contentTxt for an empty result and returns true, so the caller may query the list.
   * The two status branches differ only in whether the final message speaks of car owners or
   * passengers.
   */
  private boolean showContent() {
    boolean flag = false;
    // Retry is visible by default; the not-published, closed and departure-passed branches hide
    // it.
    two_try.setVisibility(View.VISIBLE);
    content = "";
    if (status == 0) {
      if (publish == 0) { //是否发布未过期的行程       publish ＝一行程id
        if ("0".equals(triptype)) {
          content = "未发布上班行程";
          two_try.setVisibility(View.GONE);
        } else {
          content = "未发布下班行程";
          two_try.setVisibility(View.GONE);
        }
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        contentTxt.setText(content);
        two_try.setVisibility(View.GONE);
        result_list.setVisibility(View.GONE);
        rlRefresh.setVisibility(View.VISIBLE);
        return flag;
      } else {
        if (open == 1) { //是否关闭行程      open=1关闭行程；
          if ("0".equals(triptype)) {
            content = "你已关闭上班路线";
            two_try.setVisibility(View.GONE);
          } else {
            content = "你已关闭下班路线";
            two_try.setVisibility(View.GONE);
          }
          Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
          contentTxt.setText(content);
          two_try.setVisibility(View.GONE);
          result_list.setVisibility(View.GONE);
          rlRefresh.setVisibility(View.VISIBLE);
          return flag;
        } else {
          if (day == 0) {   //是否今天发布行程
            // Only reached on the today tab. For example, if the trip's departure value is smaller
            // than the value for the current clock time, the "departure passed, try tomorrow" text
            // is stored but true is still returned.
            if (systentime > publishtime) {
              content = "您今天的出发时间已过，试试明天！";
              two_try.setVisibility(View.GONE);
            } else {
              if (stype == 0) {
                content = "暂时没有和您匹配的车主！";
              } else {
                content = "暂时没有和您匹配的车主，换地铁站匹配试试！";
              }
            }
          } else {
            if (stype == 0) {
                content = "暂时没有和您匹配的车主！";
            } else {
                content = "暂时没有和您匹配的车主，换地铁站匹配试试！";
            }
          }
        }
      }
    } else {
      if (publish == 0) {
        if ("0".equals(triptype)) {
          content = "未发布上班行程";
          two_try.setVisibility(View.GONE);
        } else {
          content = "未发布下班行程";
          two_try.setVisibility(View.GONE);
        }
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        contentTxt.setText(content);
        two_try.setVisibility(View.GONE);
        result_list.setVisibility(View.GONE);
        rlRefresh.setVisibility(View.VISIBLE);
        return flag;
      } else {
        if (open == 1) {
          if ("0".equals(triptype)) {
            content = "你已关闭上班路线";
            two_try.setVisibility(View.GONE);
          } else {
            content = "你已关闭下班路线";
            two_try.setVisibility(View.GONE);
          }
          Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
          contentTxt.setText(content);
          two_try.setVisibility(View.GONE);
          result_list.setVisibility(View.GONE);
          rlRefresh.setVisibility(View.VISIBLE);
          return flag;
        } else {
          if (day == 0) {
            if (systentime > publishtime) {
              content = "您今天的出发时间已过，试试明天！";
              two_try.setVisibility(View.GONE);
            } else {
              if (stype == 0) {
                content = "暂时没有和您匹配的乘客！";
              } else {
                content = "暂时没有和您匹配的乘客，换地铁站匹配试试！";
              }
            }
          } else {
            if (stype == 0) {
              content = "暂时没有和您匹配的乘客！";
            } else {
              content = "暂时没有和您匹配的乘客，换地铁站匹配试试！";
            }
          }
        }
      }
    }
    // Reaching here means a trip exists and is open; content is only seen if the empty layout is
    // later shown.
    contentTxt.setText(content);
    return true;
  }

  /**
   * Resetting publish first means that if no trip matches the direction, or the request fails,
   * showContent reports the trip as unpublished.
   */
  private void getTripInfo() {
    publish = 0;
    String url = "https://appcdn.carpool.example/carpool/tripInfo/auth/tripInfoList.json";
    HashMap<String, String> params = new HashMap<>();
    params.put("token", myApp.getUserTicket());
    params.put("usertype", myApp.getStatus() + "");

    // The post and the Gson parsing run on a new thread; the subscriber runs on the main thread
    // because it touches views.
    subscription = Observable.just("")
        .map(s1 -> {
          String response = null;
          try {
            // An IOException leaves response null, the next map then returns null, and the
            // subscriber skips the loop and falls through to the not-published notice.
            response = OkhttpHelper.post(url, params);
          } catch (IOException e) {
            e.printStackTrace();
          }
          return response;
        }).map(s -> {
          if (!StringUtils.isStringNull(s)) {
            Type type = new TypeToken<BaseBean<MiddleBean>>() {
            }.getType();
            BaseBean<MiddleBean> bean = GsonUtils.fromJson(s, type);
            // Any server status other than 1 is treated the same as no trips.
            if (bean.getStatus() == 1) {
              return bean.getData().getList();
            } else {
              return null;
            }
          }
          return null;
        }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tripInfoBeanList -> {
          if (tripInfoBeanList != null) {
            dismissDialog();
            // Every entry whose triptype equals the selected direction overwrites the fields, so
            // if several match, the last one wins.
            for (TripInfoBean infoBean : tripInfoBeanList) {
              int pub = infoBean.getTripid();
              int typ = infoBean.getTriptype();
              int tpye = IntegerUtils.parseString(triptype);
              if (typ == tpye) {
                publish = pub;    //获取行程id
                open = infoBean.getPassengeropenofclose();  //获取是否关闭行程值
                // These replace the route that came from the intent, so later list queries and
                // invitations use the published trip's addresses.
                startarea = infoBean.getStartarea();
                startarealat = infoBean.getStartarealat();
                startarealng = infoBean.getStartarealng();
                endarea = infoBean.getEndarea();
                endarealat = infoBean.getEndarealat();
                endarealng = infoBean.getEndarealng();
                publishtime = infoBean.getDepartdate();
                //获取当前系统时间
                Calendar cal = Calendar.getInstance();
                int h = cal.get(Calendar.HOUR_OF_DAY); //时
                int m = cal.get(Calendar.MINUTE);//分
                // Date(0) with the deprecated local-time setters gives the epoch day at the
                // current hour and minute; at 07:45 systentime is that day's 07:45 in
                // milliseconds.
                Date date = new Date(0);
                date.setHours(h);
                date.setMinutes(m);
                systentime = date.getTime();
              }
            }
          }
          // Runs even when the list is null, so the screen always ends in either a notice or a
          // page-1 list query.
          if (showContent()) {
            result_list.setVisibility(View.VISIBLE);
            rlRefresh.setVisibility(View.GONE);
            refreshData();
          }
        }, Throwable::printStackTrace);
  }

  private void showMessage() {
    if ("0".equals(triptype)) {
      message1 = "未发布上班行程";
      message2 = "你已关闭上班路线";
    } else {
      message1 = "未发布下班行程";
      message2 = "你已关闭下班路线";
    }
  }

  /**
   * The intent extras give the starting route and direction; getTripInfo may later replace the
   * route.
   */
  private void initailze() {
    intent = getIntent();
    t = intent.getIntExtra("type", 0);
    triptype = intent.getStringExtra("triptype");
    startarea = intent.getStringExtra("startarea");
    endarea = intent.getStringExtra("endarea");
    startarealng = intent.getStringExtra("startarealng");
    startarealat = intent.getStringExtra("startarealat");
    endarealng = intent.getStringExtra("endarealng");
    endarealat = intent.getStringExtra("endarealat");
    ispublish1 = myApp.getIspublish1();
    ispublish2 = myApp.getIspublish2();
    isopen1 = myApp.getIsopen1();
    isopen2 = myApp.getIsopen2();
    status = myApp.getStatus();
    // A status other than 0 or 1 leaves the layout's own colours.
    switch (status) {
      case 0:
        setViewColorsBlue();
        break;
      case 1:
        setViewColorsRed();
        break;
    }
    // createData must run before tvCondition reads data.get(0).
    createData();
    tvCondition.setText(data.get(0));
    tvDays = new TextView[] {
        today, tomorrow, theDayAfterTomorrow, theDayUnknow
    };
    // Tab 0 (today) matches the defaults day 0 and check_data 1.
    selectedDay = 0;
    tvDays[selectedDay].setSelected(true);

    // The fourth tab is labelled with the date three days ahead, for example 30 January gives 2
    // February. Calendar.MONTH is zero-based, hence month + 1.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, 3);
    int date = calendar.get(Calendar.DATE);
    int month = calendar.get(Calendar.MONTH);
    theDayUnknow.setText(getString(R.string.the_day_unknow, month + 1, date));

    if ("0".equals(triptype)) {
      tvGoWork.setSelected(true);
      tvGoHome.setSelected(false);
    } else {
      tvGoHome.setSelected(true);
      tvGoWork.setSelected(false);
    }

    tvTargetAddress.setSelected(true);
    initPopuWindow();
    //set adapter here
    adapter = new myAdapter(this, list);
    // This listener is attached at setup, before any data arrives.
    result_list.setAdapter(adapter);

    // 为swipeRefreshLayout设置颜色样式，可以写多个
    swiperefresh.setColorSchemeResources(status == 0 ? R.color.title_bgc : R.color.title_red);
    // A pull resets to page 1 and fetches after a one-second delay; isRefreshing stays true until
    // the response callback clears it.
    swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (!isRefreshing) {
          isRefreshing = true;
          currentPage = 1;
          swiperefresh.postDelayed(() -> GetListData(), 1000);
        }
      }
    });
    // Load-more bumps the page before the delayed fetch, and the response appends rather than
    // replaces because currentPage is no longer 1.
    result_list.setLoadDataListener(() -> {
      if (!isLoadMore) {
        isLoadMore = true;
        currentPage++;
        result_list.postDelayed(() -> GetListData(), 1000);
      }
    });
    // Retry re-arms the loading dialog and reloads from page 1.
    two_try.setOnClickListener(view -> {
      isFirst =true;
      refreshData();
    });
  }

  /**
   * Order matters: a label's position plus one is sent as type, so "绕路最短" maps to "1" and "只看女生"
   * to "5".
   */
  private void createData() {
    data = new ArrayList<>();
    data.add("绕路最短");
    data.add("离我最近");
    data.add("出发时间最早");
    data.add("只看男生");
    data.add("只看女生");
  }

  private void refreshData() {
    currentPage = 1;
    GetListData();
  }

  /**
   * Four endpoints are chosen by role and match mode: own-address or metro lists for status 0, car
   * or driver-metro lists otherwise. In metro mode with no line chosen, it shows the empty layout
   * and returns without a request.
   */
  private void GetListData() {
    if (isFirst) {
      isFirst = false;
      dialog.show();
      dialog.setMsg("加载中...");
    }
    // This local reads myApp again, while the usertype parameter below uses the field via
    // this.status.
    int status = myApp.getStatus();
    if (status == 0) {
      if (stype == 0) {
        url = "https://appcdn.carpool.example/carpool/tripInfo/auth/getMyTripList.json";
      } else {
        if(!isselect){
          result_list.setVisibility(View.GONE);
          rlRefresh.setVisibility(View.VISIBLE);
          Toast.makeText(this,"未选择地铁路线",Toast.LENGTH_SHORT).show();
          return;
        }
        url = "https://appcdn.carpool.example/carpool/tripInfo/auth/getMetroTripList.json";
      }
    } else {
      if (stype == 0) {
        url = "https://appcdn.carpool.example/carpool/tripInfo/auth/getCarTripList.json";
      } else {
        if(!isselect){
          result_list.setVisibility(View.GONE);
          rlRefresh.setVisibility(View.VISIBLE);
          Toast.makeText(this,"未选择地铁路线",Toast.LENGTH_SHORT).show();
          return;
        }
        url = "https://appcdn.carpool.example/carpool/tripInfo/auth/getDriverMetro.json";
      }
    }

    HashMap<String, String> params = new HashMap<>();
    params.put("token", myApp.getUserTicket());
    params.put("triptype", triptype);
    // The opposite role is requested: status 0 sends "1", any other status sends "0".
    params.put("usertype", this.status == 0 ? "1" : "0");
    // stype chooses the coordinates: the trip route for address matching, the route from
    // onActivityResult for metro matching.
    if (stype == 0) {
      params.put("lng", startarealng);
      params.put("lat", startarealat);
      params.put("endarealng", endarealng);
      params.put("endarealat", endarealat);
    } else {
      params.put("lng", startarealng1);
      params.put("lat", startarealat1);
      params.put("endarealng", endarealng1);
      params.put("endarealat", endarealat1);
    }
    params.put("currentPage", currentPage + "");
    params.put("pageSize", pageSize + "");
    params.put("type", type);
    params.put("token", myApp.getUserTicket());
    params.put("matchdatetype", check_data + "");
    // The callback clears both pending flags before parsing, so gestures are re-enabled whether or
    // not the body parses.
    RemoteDataHandler.asyncPost(url, params, this, true, data -> {
      String json = data.getJson();
      if (isRefreshing) {
        isRefreshing = false;
        swiperefresh.setRefreshing(false);
      }
      if (isLoadMore) {
        isLoadMore = false;
        result_list.onLoadComplete(true);
      }
      // With an empty body only the dialog is closed; the list and empty layout keep their state.
      if (StringUtils.isStringNull(json)) {
        dialog.dismiss();
      } else {
        try {
          JSONObject jsonObject = new JSONObject(json);
          String status1 = jsonObject.getString("status");
          String message = jsonObject.getString("message");
          if (status1.equals("1")) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Page 1 replaces the list and re-arms load-more; later pages only append.
            if (currentPage == 1) {
              list.clear();
              result_list.setHasMore(true);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
              list.add(jsonArray.getJSONObject(i));
            }
            adapter.notifyDataSetChanged();

            // The empty layout swaps with the refresh container, not with result_list.
            if (adapter.getCount() <= 0) {
              rlRefresh.setVisibility(View.VISIBLE);
              swiperefresh.setVisibility(View.GONE);
            } else {
              rlRefresh.setVisibility(View.GONE);
              swiperefresh.setVisibility(View.VISIBLE);
            }
          } else {
            // A server status other than "1" only shows the server message; the current rows stay.
            Toast.makeText(ResultActivity.this, message, Toast.LENGTH_SHORT).show();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        } finally {
          // The dialog is dismissed even when a JSONException is thrown.
          dialog.dismiss();
        }
      }
    });
  }

  /**
   * Renders each match row from its JSONObject and wires the invite, avatar and row-click actions.
   * It reads the activity's status, stype, route fields and check_data at click time.
   */
  class myAdapter extends BaseAdapter {

    Context context;
    List<JSONObject> list;
    private DisplayImageOptions optionsBoy;
    private DisplayImageOptions optionsGirl;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public myAdapter(Context context, List<JSONObject> list) {
      this.context = context;
      this.list = list;
      // The two option sets differ only in the placeholder and fail image, chosen by the row's
      // usersex.
      optionsBoy = new DisplayImageOptions.Builder().cacheInMemory(true)
          .showImageForEmptyUri(R.mipmap.head_default)
          .showImageOnFail(R.mipmap.head_default)
          .cacheOnDisk(true)
          .considerExifParams(true)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .build();

      optionsGirl = new DisplayImageOptions.Builder().cacheInMemory(true)
          .showImageForEmptyUri(R.mipmap.girl_default)
          .showImageOnFail(R.mipmap.girl_default)
          .cacheOnDisk(true)
          .considerExifParams(true)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .build();
    }

    @Override public int getCount() {
      // A null list reports zero rows.
      return list == null ? 0 : list.size();
    }

    @Override public Object getItem(int i) {
      return list.get(i);
    }

    @Override public long getItemId(int i) {
      return i;
    }

    /**
     * Reuses the tagged ViewHolder of a recycled view. vImg, carImg, payImg and keyImg are set
     * both ways in every row, so a recycled row does not keep them from an earlier item.
     */
    @Override public View getView(int i, View view, ViewGroup viewGroup) {

      ViewHolder viewHolder;
      if (view == null) {
        view = LayoutInflater.from(context)
            .inflate(R.layout.item_result_list_layout_blue, viewGroup, false);
        viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) view.getTag();
      }
      final JSONObject obj = list.get(i);
      try {
        // getString throws JSONException for a missing key; the catch at the end then skips the
        // rest of the binding, leaving the row's earlier contents.
        final String userid = obj.getString("userid");
        final String tripid = obj.getString("tripid");
        String name = obj.getString("usernick");
        String data = obj.getString("departdate");
        long departMillis = 0;
        // org.json returns "null" for a JSON null, so both empty and "null" fall back to 0
        // milliseconds.
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
          departMillis = 0;
        } else {
          departMillis = Long.valueOf(data);
        }
        // Only the local hour and minute of the departure are shown.
        String time = new SimpleDateFormat("HH:mm").format(new Date(departMillis));
        viewHolder.dataTxt.setText(time);
        String kind = obj.getString("triptype");
        // A missing trip type counts as work, giving the sun icon; any value other than "0" gets
        // the moon icon.
        if (StringUtils.isStringNull(kind)) kind = "0";
        if ("0".equals(kind)) {
          viewHolder.typeTxt.setText("上班拼车");
          if (status == 0) {
            Drawable sun_icon = getResources().getDrawable(R.mipmap.czxc_sun);
            sun_icon.setBounds(0, 0, sun_icon.getMinimumWidth(), sun_icon.getMinimumHeight());
            viewHolder.dataTxt.setCompoundDrawables(sun_icon, null, null, null);
            viewHolder.dataTxt.setCompoundDrawablePadding(8);
          } else {
            Drawable sun_icon = getResources().getDrawable(R.mipmap.sun_checked);
            sun_icon.setBounds(0, 0, sun_icon.getMinimumWidth(), sun_icon.getMinimumHeight());
            viewHolder.dataTxt.setCompoundDrawables(sun_icon, null, null, null);
            viewHolder.dataTxt.setCompoundDrawablePadding(8);
          }
        } else {
          viewHolder.typeTxt.setText("下班拼车");
          if (status == 0) {
            Drawable moon_icon = getResources().getDrawable(R.mipmap.fcpc_moon);
            moon_icon.setBounds(0, 0, moon_icon.getMinimumWidth(), moon_icon.getMinimumHeight());
            viewHolder.dataTxt.setCompoundDrawables(moon_icon, null, null, null);
            viewHolder.dataTxt.setCompoundDrawablePadding(8);
          } else {
            Drawable moon_icon = getResources().getDrawable(R.mipmap.moon_checked);
            moon_icon.setBounds(0, 0, moon_icon.getMinimumWidth(), moon_icon.getMinimumHeight());
            viewHolder.dataTxt.setCompoundDrawables(moon_icon, null, null, null);
            viewHolder.dataTxt.setCompoundDrawablePadding(8);
          }
        }
        if (status == 0) {
          viewHolder.dataTxt.setTextColor(getResources().getColor(R.color.threed));
          viewHolder.typeTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4));
          viewHolder.startTxt.setTextColor(getResources().getColor(R.color.threed));
          viewHolder.endTxt.setTextColor(getResources().getColor(R.color.threed));

          viewHolder.btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4));
          } else {
          viewHolder.dataTxt.setTextColor(getResources().getColor(R.color.title_red1));
          viewHolder.typeTxt.setBackgroundDrawable(
              getResources().getDrawable(R.drawable.borderstyle4_red));
          viewHolder.startTxt.setTextColor(getResources().getColor(R.color.title_red1));
          viewHolder.endTxt.setTextColor(getResources().getColor(R.color.title_red1));

          viewHolder.btn.setBackgroundDrawable(
              getResources().getDrawable(R.drawable.borderstyle4_red));
          }
        String go = obj.getString("startarea");
        String to = obj.getString("endarea");
        String typename = obj.getString("typename");
        String carname = obj.getString("brandname");
        String carcolor = obj.getString("carcolourname");
        // If any of the three car fields is "null", the car text is empty. Otherwise brand, type,
        // two spaces and colour are joined, for example brand "A", type "B", colour "white" gives
        // "AB  white".
        if ("null".equals(typename) || "null".equals(carname) || "null".equals(carcolor)) {
          carname = "";
        } else {
          carname = carname + typename + "  " + carcolor;
        }
        String year = obj.getString("userage");
        // An empty age code defaults to "4". Codes 1 to 5 map to decade labels, and any other code
        // gives an empty label.
        if (StringUtils.isStringNull(year)) year = "4";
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
        if ("null".equals(work)) work = "";
        year = year + "  " + work;
        String distance_ = obj.getString("destance");
        if (StringUtils.isStringNull(distance_)) distance_ = "0";
        String content_ = obj.getString("countdetour");
        if (StringUtils.isStringNull(content_)) content_ = "0";
        // Both distances are truncated to whole metres, for example "1234.9" becomes "1234" in
        // "绕路1234米 离我…米". The truncated detour and the raw kilometre string are what the
        // invitation sends.
        distance_ = String.valueOf((int) Float.parseFloat(distance_));
        content_ = String.valueOf((int) Float.parseFloat(content_));
        String content1 = content_;
        String distance1 = obj.getString("kilometre");
        distance_ = "绕路" + content_ + "米 离我" + distance_ + "米";
        final String userpic = obj.getString("userpic");
        String usersex = obj.getString("usersex");
        // With no sex value the icon is hidden and no avatar is loaded. 1 uses the boy options,
        // and any other number uses the girl options.
        if (StringUtils.isStringNull(usersex)) {
          viewHolder.sexImg.setVisibility(View.GONE);
        } else {
          final int sex = IntegerUtils.parseString(usersex);
          if (sex == 1) {
            viewHolder.sexImg.setImageResource(R.mipmap.dtpp_icon001);
            LoadingImg.ShowDefauleimgbySex(userpic, viewHolder.imageHead, optionsBoy,
                animateFirstListener, R.mipmap.head_default);
          } else {
            viewHolder.sexImg.setImageResource(R.mipmap.dtpp_icon01);
            LoadingImg.ShowDefauleimgbySex(userpic, viewHolder.imageHead, optionsGirl,
                animateFirstListener, R.mipmap.girl_default);
          }
        }

        String userisapply = obj.getString("userisapply");
        // Value "2" shows the first badge, "2" in driverapply shows the car badge, and "1" in
        // ispayment shows the pay badge.
        if ("2".equals(userisapply)) {
          viewHolder.vImg.setVisibility(View.VISIBLE);
        } else {
          viewHolder.vImg.setVisibility(View.GONE);
        }

        String driverisapply = obj.getString("driverapply");
        if ("2".equals(driverisapply)) {
          viewHolder.carImg.setVisibility(View.VISIBLE);
        } else {
          viewHolder.carImg.setVisibility(View.GONE);
        }

        String ispayment = obj.getString("ispayment");
        if ("1".equals(ispayment)) {
          viewHolder.payImg.setVisibility(View.VISIBLE);
        } else {
          viewHolder.payImg.setVisibility(View.GONE);
        }

        String doublekey = obj.getString("doublekey");
        if (StringUtils.isStringNull(doublekey)) doublekey = "0";
        // The key icon never shows for status 0; for other roles it shows unless doublekey is
        // empty or "0".
        if (status == 0) {
          viewHolder.keyImg.setVisibility(View.GONE);
        } else if ("0".equals(doublekey)) {
          viewHolder.keyImg.setVisibility(View.GONE);
        } else {
          viewHolder.keyImg.setImageResource(R.mipmap.key);
          viewHolder.keyImg.setVisibility(View.VISIBLE);
        }
        viewHolder.nameTxt.setText((name == null || "null".equals(name)) ? "" : name);
        viewHolder.startTxt.setText((go == null || "null".equals(go)) ? "" : go);
        viewHolder.endTxt.setText((to == null || "null".equals(to)) ? "" : to);
        viewHolder.yearTxt.setText(year);
        viewHolder.distanceTxt.setText(distance_);
        String mileagenum_ = obj.getString("getavailablemileage");
        final String price = obj.getString("price");
        if (StringUtils.isStringNull(mileagenum_)) mileagenum_ = "0";
        mileagenum_ = String.valueOf((int) Float.parseFloat(mileagenum_));
        // For status 0 the price is what is passed to save as the mileage value, while the row
        // shows the car text; other roles show and send the truncated available mileage.
        String mileagenum = status == 0 ? price : mileagenum_;
        if (status == 0) {
          viewHolder.carTxt.setText(carname);
        } else {
          viewHolder.carTxt.setText("可获里程：" + mileagenum);
        }
        String departdate = obj.getString("departdate");
        String peoplenum_ = obj.getString("peoplenum");
        // An empty passenger count defaults to "1".
        if (StringUtils.isStringNull(peoplenum_)) peoplenum_ = "1";
        final String num = peoplenum_;

        String startarea = obj.getString("startarea");
        String endarea = obj.getString("endarea");
        String startarealng = obj.getString("startarealng");
        String startarealat = obj.getString("startarealat");
        String endarealng = obj.getString("endarealng");
        String endarealat = obj.getString("endarealat");
        String usertype = obj.getString("usertype");
        // Final copies are needed because the click lambdas below capture them.
        final String departdate1 = departdate;
        final String startarea0 = startarea;
        final String startarealng0 = startarealng;
        final String startarealat0 = startarealat;
        final String endarea0 = endarea;
        final String endarealng0 = endarealng;
        final String endarealat0 = endarealat;
        final String usertype1 = usertype;
        final String mileagenum0 = mileagenum;

        // 乘客用自己的行程地址发起邀请，车主用对方行程的地址
        viewHolder.btn.setOnClickListener(view1 -> {
          // A passenger in address mode sends the activity's trip route and in metro mode the
          // chosen metro route; a driver sends the row's own route. tripstatus is always 0 here.
          if (status == 0) {
            if (stype == 0) {
              save(0, userid, departdate1, ResultActivity.this.startarea,
                  ResultActivity.this.startarealng, ResultActivity.this.startarealat,
                  ResultActivity.this.endarea, ResultActivity.this.endarealng,
                  ResultActivity.this.endarealat, num, content1, distance1, mileagenum0, usertype1,
                  tripid, status);
            } else {
              save(0, userid, departdate1, startarea1, startarealng1, startarealat1, endarea1,
                  endarealng1, endarealat1, num, content1, distance1, mileagenum0, usertype1,
                  tripid, status);
            }
          } else {
            save(0, userid, departdate1, startarea0, startarealng0, startarealat0, endarea0,
                endarealng0, endarealat0, num, content1, distance1, mileagenum0, usertype1, tripid,
                status);
          }
        });

        viewHolder.imageHead.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // This reuses the activity's intent field and passes the current direction with the
            // row's userid.
            intent = new Intent(ResultActivity.this, DirverMainActivity.class);
            intent.putExtra("triptype", triptype);
            intent.putExtra("userid", userid);
            startActivity(intent);
          }
        });

        viewHolder.item_lin.setOnClickListener(view1 -> {
          // Passengers get the row JSON only; drivers also get their own route, taken from the
          // trip or the metro selection by stype.
          if (status == 0) {
            intent = new Intent(context, CQTravelDetail.class);
            intent.putExtra("data", obj.toString());
            intent.putExtra("by", 0);
            intent.putExtra("check_data", check_data);
            context.startActivity(intent);
          } else {
            intent = new Intent(context, CZTravelDetail.class);
            if (stype == 0) {
              intent.putExtra("startarea", ResultActivity.this.startarea);
              intent.putExtra("endarea", ResultActivity.this.endarea);
              intent.putExtra("startarealng", ResultActivity.this.startarealng);
              intent.putExtra("startarealat", ResultActivity.this.startarealat);
              intent.putExtra("endarealng", ResultActivity.this.endarealng);
              intent.putExtra("endarealat", ResultActivity.this.endarealat);
            } else {
              intent.putExtra("startarea", startarea1);
              intent.putExtra("endarea", endarea1);
              intent.putExtra("startarealng", startarealng1);
              intent.putExtra("startarealat", startarealat1);
              intent.putExtra("endarealng", endarealng1);
              intent.putExtra("endarealat", endarealat1);
            }
            intent.putExtra("data", obj.toString());
            intent.putExtra("by", 0);
            intent.putExtra("check_data", check_data);
            context.startActivity(intent);
          }
        });
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return view;
    }

    class ViewHolder {
      @BindView(R.id.data_txt) TextView dataTxt;
      @BindView(R.id.type_txt) TextView typeTxt;
      @BindView(R.id.name_txt) TextView nameTxt;
      @BindView(R.id.sex_img) ImageView sexImg;
      @BindView(R.id.year_txt) TextView yearTxt;
      @BindView(R.id.start_txt) TextView startTxt;
      @BindView(R.id.end_txt) TextView endTxt;
      @BindView(R.id.car_txt) TextView carTxt;
      @BindView(R.id.car_img) ImageView carImg;
      @BindView(R.id.distance_txt) TextView distanceTxt;
      @BindView(R.id.v_img) ImageView vImg;
      @BindView(R.id.pay_img) ImageView payImg;
      @BindView(R.id.image_head) RoundImageView imageHead;
      @BindView(R.id.key_img) ImageView keyImg;
      @BindView(R.id.btn) TextView btn;
      @BindView(R.id.item_lin) LinearLayout item_lin;

      ViewHolder(View view) {
        ButterKnife.bind(this, view);
      }
    }
  }

  //判断是否是夜间
  private boolean isNight(long time) {
    // Uses the device's local hours: before 7 or from 20 on counts as night, so 19:30 gives false
    // and 20:00 gives true.
    Date date = new Date(time);
    int hour = date.getHours();
    return (hour < 7 || hour > 19) ? true : false;
  }

  //返回 今、明、后、多日
  private String getToday(long time) {
    // Only day-of-month numbers are subtracted. 0 to 2 give the relative labels and 3 gives a
    // month/day label; any other difference, such as 1 minus 31 across a month end, keeps the
    // default "今天".
    Date date = new Date(time);
    int departdate = date.getDate();
    Date today = new Date();
    int tadate = today.getDate();
    String day = "今天";
    switch (departdate - tadate) {
      case 0:
        day = "今天";
        break;
      case 1:
        day = "明天";
        break;
      case 2:
        day = "后天";
        break;
      case 3:
        int month = date.getMonth() + 1;
        day = month + "月" + departdate + "日";
        break;
      default:
        break;
    }
    return day;
  }

  @OnClick({
      R.id.back, R.id.today, R.id.tomorrow, R.id.the_day_after_tomorrow, R.id.the_day_unknow,
      R.id.tvGoWork, R.id.tvGoHome, R.id.tvTargetAddress, R.id.tvStation,
      R.id.linear_indicator
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;

      // day is set before showContent because it is read there. check_data and the page change
      // only when the list is allowed, so a blocked tap keeps the previous day filter.
      case R.id.today:
        day = 0;
        changeDay(0);
        if (showContent()) {
          check_data = 1;
          currentPage = 1;
          GetListData();
        }
        break;

      case R.id.tomorrow:
        day = 1;
        changeDay(1);
        if (showContent()) {
          check_data = 2;
          currentPage = 1;
          GetListData();
        }
        break;

      case R.id.the_day_after_tomorrow:
        day = 2;
        changeDay(2);
        if (showContent()) {
          check_data = 3;
          currentPage = 1;
          GetListData();
        }
        break;

      case R.id.the_day_unknow:
        day = 3;
        changeDay(3);
        if (showContent()) {
          check_data = 4;
          currentPage = 1;
          GetListData();
        }
        break;

      // A direction switch reloads the published trip, which in turn decides between a notice and
      // a page-1 list query.
      case R.id.tvGoWork:
        tvGoHome.setSelected(false);
        tvGoWork.setSelected(true);
        triptype = "0";
        getTripInfo();
        break;

      case R.id.tvGoHome:
        tvGoHome.setSelected(true);
        tvGoWork.setSelected(false);
        triptype = "1";
        getTripInfo();
        break;

      case R.id.tvTargetAddress:
        // stype must change before showContent, whose final message depends on it.
        stype = 0;
        tvTargetAddress.setSelected(true);
        tvStation.setSelected(false);
        if (showContent()) {
          refreshData();
        }
        break;

      case R.id.tvStation://与地铁站匹配
        stype = 1;
        tvTargetAddress.setSelected(false);
        tvStation.setSelected(true);
        // The list is not refreshed here; onActivityResult reloads it once a metro line comes back
        // under request code 0.
        if (showContent()) {
          intent = new Intent(this, SelectLineActivity.class);
          intent.putExtra("triptype", triptype);
          startActivityForResult(intent, 0);
        }
        break;

      case R.id.linear_indicator:
        // Toggles the dropdown based only on the spinnerShow flag.
        if (spinnerShow) {
          spinnerShow = false;
          spinner.dismiss();
        } else {
          spinnerShow = true;
          showSpinner();
        }
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A null result is handled for any request code: metro mode is marked unselected and the list
    // is hidden until a line is chosen.
    if(data == null){
      isselect = false;
      result_list.setVisibility(View.GONE);
      rlRefresh.setVisibility(View.VISIBLE);
      Toast.makeText(this,"未选择地铁路线",Toast.LENGTH_SHORT).show();
    }else{
      switch (requestCode) {
        case 0:
          isselect = true;
          startarealng1 = data.getStringExtra("startarealng");
          startarealat1 = data.getStringExtra("startarealat");
          endarealng1 = data.getStringExtra("endarealng");
          endarealat1 = data.getStringExtra("endarealat");
          endarea1 = data.getStringExtra("endarea");
          startarea1 = data.getStringExtra("startarea");
          // The new metro route takes effect immediately through a page-1 reload.
          refreshData();
          break;
      }
    }
  }

  private void initPopuWindow() {
    spinner = new SpinnerPopuWindow<>(this);
    // A picked item at position 2 sends type "3", updates the label and reloads from page 1.
    spinner.setOnPopuItemClickListener((label, position) -> {
      type = "" + (position + 1);
      tvCondition.setText(label);
      refreshData();
    });
  }

  private void showSpinner() {
    // The items are passed to the popup each time before it is shown under tvCondition.
    spinner.refreshData(data, 0);
    spinner.showAsDropDown(tvCondition);
  }

  private TextView[] tvDays;
  private int selectedDay;

  /**
   * Callers pass 0 to 3, and tvDays must already be built by initailze.
   */
  private void changeDay(int position) {
    tvDays[selectedDay].setSelected(false);
    selectedDay = position;
    tvDays[selectedDay].setSelected(true);
  }

  /**
   * @param tripstatus   行程状态
   * @param pid          被邀请人的 userid
   * @param departtime   出发时间
   * @param goaddress    出发地
   * @param startlng     出发地 lng
   * @param startlat     出发地 lat
   * @param returnaddres 到达地
   * @param endlng       到达地lng
   * @param endlat       到达地lat
   * @param peoplenumber 乘车人数
   * @param countdetour  绕路距离
   * @param distance     距离
   * @param km           里程数
   * @param usertype     用户类型
   * @param tripid       行程id
   * @param isdriver     当前用户身份
   */
  private void save(int tripstatus, final String pid, final String departtime,
      final String goaddress, final String startlng, final String startlat,
      final String returnaddres, final String endlng, final String endlat,
      final String peoplenumber, final String countdetour, final String distance, final String km,
      final String usertype, final String tripid, final int isdriver) {
    String content;
    // Callers pass the activity status as isdriver, so 0 chooses the "invite more car owners"
    // text.
    if (isdriver == 0) {
      content = "邀请发送成功，您可以邀请多个车主";
    } else {
      content = "邀请发送成功，您可以邀请多个乘客";
    }
    final InvitationDialog invitationDialog =
        new InvitationDialog(this, status, check_data + "", departtime, 0);
    final String successText = content;
    invitationDialog.setOnClickListener(new InvitationDialog.OnClickListener() {
      @Override public void OnClick(String time) {
        dialog.show();
        /**********************允许改变时间start**********************/
        long departtime = LongUtils.parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(departtime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, check_data - 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        Long departTime = calendar.getTimeInMillis();
        // A time already past is rejected, which can only happen when the rebuilt time falls on
        // today.
        if (System.currentTimeMillis() > departTime) {
          dialog.dismiss();
          invitationDialog.close();
          Toast.makeText(ResultActivity.this, "今天时间已过，试试明天把", Toast.LENGTH_SHORT).show();
        } else {
          String url = "https://appcdn.carpool.example/carpool/mbInvitation/auth/saveInvitation.json";
          HashMap<String, String> params = new HashMap<>();
          params.put("tripid", tripid);
          params.put("token", MyApp.getInstance().getUserTicket());
          params.put("type", usertype);
          params.put("triptype", triptype);
          params.put("tripstatus", tripstatus + "");
          params.put("invitationid", pid);
          // departdate carries the dialog's raw time, while carpooldate carries the day-adjusted
          // milliseconds computed above.
          params.put("departdate", time);
          params.put("startarea", goaddress);
          params.put("startarealng", startlng);
          params.put("startarealat", startlat);
          params.put("endarea", returnaddres);
          params.put("endarealng", endlng);
          params.put("endarealat", endlat);
          params.put("peoplenum", peoplenumber);
          params.put("countdetour", countdetour);
          params.put("destance", distance);
          params.put("mileagenum", km);
          params.put("carpooldate", "" + calendar.getTimeInMillis());
          // The logged copy has the token key removed; the posted params still include it.
          HashMap<String, String> logParams = new HashMap<>(params);
          logParams.remove("token");
          Log.i("aaa", "***************" + logParams.toString());
          RemoteDataHandler.asyncTokenPost(url, ResultActivity.this, false, params, data -> {
            String json = data.getJson();
            dialog.dismiss();
            if (!StringUtils.isStringNull(json)) {
              JSONObject object = new JSONObject(json);
              String status = object.getString("status");
              String message = object.getString("message");
              // Status "1" closes the dialog with the local success text and "3" closes it with
              // the server message; other statuses leave the dialog open without a toast.
              if ("1".equals(status)) {
                invitationDialog.close();
                Toast.makeText(ResultActivity.this, successText, Toast.LENGTH_SHORT).show();
              } else if ("3".equals(status)) {
                invitationDialog.close();
                Toast.makeText(ResultActivity.this, message, Toast.LENGTH_SHORT).show();
              }
            }
          });
        }
      }
    });
  }

  /**
   * Applied for status 0. The selector backgrounds and colour lists are what make the setSelected
   * calls on the tabs visible.
   */
  private void setViewColorsBlue() {
    tlTitle.setBackgroundResource(R.color.title_bgc);
    return_img.setImageResource(R.mipmap.czxc_top01);
    today.setBackgroundResource(R.drawable.result_tab_text_bg_blue_selector);
    tomorrow.setBackgroundResource(R.drawable.result_tab_text_bg_blue_selector);
    theDayAfterTomorrow.setBackgroundResource(R.drawable.result_tab_text_bg_blue_selector);
    theDayUnknow.setBackgroundResource(R.drawable.result_tab_text_bg_blue_selector);
    tvGoWork.setBackgroundResource(R.drawable.result_tab_left_bg_blue_selector);
    tvGoWork.setTextColor(getResources().getColorStateList(R.color.textcolor_blue_selector));
    tvGoHome.setBackgroundResource(R.drawable.result_tab_right_bg_blue_selector);
    tvGoHome.setTextColor(getResources().getColorStateList(R.color.textcolor_blue_selector));
    tvTargetAddress.setBackgroundResource(R.drawable.result_tab_left_bg_blue_selector);
    tvTargetAddress.setTextColor(getResources().getColorStateList(R.color.textcolor_blue_selector));
    tvStation.setBackgroundResource(R.drawable.result_tab_right_bg_blue_selector);
    tvStation.setTextColor(getResources().getColorStateList(R.color.textcolor_blue_selector));
    tvCondition.setBackgroundResource(R.drawable.result_tab_left_bg_blue_selector);
    linearIndicator.setBackgroundResource(R.drawable.result_linear_indicator_blue_bg);
  }

  //切换颜色 红
  private void setViewColorsRed() {
    // Applied for status 1, with the same views as the blue theme but the red selectors.
    return_img.setImageResource(R.mipmap.icon_fanhui);
    tlTitle.setBackgroundResource(R.color.title_red);
    today.setBackgroundResource(R.drawable.result_tab_text_bg_red_selector);
    tomorrow.setBackgroundResource(R.drawable.result_tab_text_bg_red_selector);
    theDayAfterTomorrow.setBackgroundResource(R.drawable.result_tab_text_bg_red_selector);
    theDayUnknow.setBackgroundResource(R.drawable.result_tab_text_bg_red_selector);
    tvGoWork.setBackgroundResource(R.drawable.result_tab_left_bg_red_selector);
    tvGoWork.setTextColor(getResources().getColorStateList(R.color.textcolor_red_selector));
    tvGoHome.setBackgroundResource(R.drawable.result_tab_right_bg_red_selector);
    tvGoHome.setTextColor(getResources().getColorStateList(R.color.textcolor_red_selector));
    tvTargetAddress.setBackgroundResource(R.drawable.result_tab_left_bg_red_selector);
    tvTargetAddress.setTextColor(getResources().getColorStateList(R.color.textcolor_red_selector));
    tvStation.setBackgroundResource(R.drawable.result_tab_right_bg_red_selector);
    tvStation.setTextColor(getResources().getColorStateList(R.color.textcolor_red_selector));
    tvCondition.setBackgroundResource(R.drawable.result_tab_left_bg_red_selector);
    linearIndicator.setBackgroundResource(R.drawable.result_linear_indicator_red_bg);
  }
}
