/*
 * Runs the driver tab of the carpool app. It shows a looping advert carousel, a summary of pending
 * and cancelled order messages, and two commute route cards (to work and back home), each with an
 * on/off switch, plus a publish button whose label follows the driver-application state. Data
 * arrives two ways: DriverPresenter calls back into onGetUserInfo and onGetTripInfos, and direct
 * RemoteDataHandler posts load adverts, messages and profile completeness and save switch changes.
 * The fragment registers with EventBus in onCreateView and unregisters in onDestroyView. Tagged
 * subscribers re-run the loads in between. Route state (trip ids, goclose and downclose) is shared
 * by onGetTripInfos, the click handler and updateClose, and is mirrored into MyApp.
 */
package com.calvimex.pinche.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.AdModle;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BrowseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.ObservableScrollView;
import com.renlavex.widget.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.TripInfoBean;
import com.calvimex.pinche.bean.UserProfileBean;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.presenter.DriverPresenter;
import com.calvimex.pinche.ui.guideinfo.RenZAndPersonInfoActivity;
import com.calvimex.pinche.ui.pinche.AddInfoActivity;
import com.calvimex.pinche.ui.pinche.CZMyOrderActivity;
import com.calvimex.pinche.ui.pinche.OwnerCertificationActivity;
import com.calvimex.pinche.ui.pinche.PinCheActivity;
import com.calvimex.pinche.ui.pinche.ProfileCompileActivity;
import com.calvimex.pinche.ui.pinche.ResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DriverFragment extends Fragment implements DriverPresenter.IView{

  /**
   * Posting an int under this tag makes updateDriverTripInfo reload only the trip list from the
   * presenter.
   */
  public static final String TAG_UPDATEDRIVERTRIPINFO = "updateDriverTripInfo";

  /**
   * Holds the host activity from onAttach; inflation, intents, toasts and every network call use
   * it, so these methods assume the fragment is attached.
   */
  private Context context;

  /**
   * Reused for the most recent navigation intent; each click path overwrites it before starting an
   * activity.
   */
  private Intent intent;

  /**
   * The go_* views form the to-work route card and the down_* views the home route card; a
   * selected off-image means that route is open.
   */
  @BindView(R.id.go_img) ImageView goImg;
  @BindView(R.id.go_txt) TextView goTxt;
  @BindView(R.id.go_lin) LinearLayout goLin;
  @BindView(R.id.go_updateimg) ImageView goUpdateimg;
  @BindView(R.id.go_offimg) ImageView goOffimg;
  @BindView(R.id.down_img) ImageView downImg;
  @BindView(R.id.down_txt) TextView downTxt;
  @BindView(R.id.down_lin) LinearLayout downLin;
  @BindView(R.id.down_updateimg) ImageView downUpdateimg;
  @BindView(R.id.down_offimg) ImageView downOffimg;
  @BindView(R.id.publish_rel) RelativeLayout publishRel;
  /**
   * lin and publistafterLin are shown only when at least one trip exists, and are hidden again on
   * logout.
   */
  @BindView(R.id.lin) LinearLayout lin;
  @BindView(R.id.publistafter_lin) LinearLayout publistafterLin;
  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(R.id.indicater_container) LinearLayout indicater_container;
  @BindView(R.id.scroll_view) ObservableScrollView scrollView;
  @BindView(R.id.tvPublish) TextView tvPublish;

  /**
   * message_lin receives the summary rows built by BindMessageList; msgline_lin wraps it and is
   * hidden when the server returns no messages.
   */
  @BindView(R.id.message_lin) LinearLayout message_lin;
  @BindView(R.id.msgline_lin) LinearLayout msgline_lin;
  @BindView(R.id.iv_image) LinearLayout ivImage;

  private DriverPresenter mPresenter;

  /**
   * True only when driverapply is 2; the publish click compares the label text instead of reading
   * this flag.
   */
  private boolean isApplyDriver;

  //上下班状态
  private int goclose;//上班路线0 开启  1关闭
  private int downclose;//下班路线0 开启  1关闭
  private int ispublish;//0未发布 1已发布
  /**
   * Passed to goMappingResult when the card is tapped; it stays null until a to-work trip arrives,
   * and in that case the tap opens nothing.
   */
  private TripInfoBean goOfficeInfo;// 上班行程信息
  private TripInfoBean offOfficeInfo;// 下班行程信息

  /**
   * The carousel handler checks this before each tick, so clearing it stops the self-reposting
   * loop.
   */
  private boolean isRunning = false;//自动播放广告的标识

  /**
   * Raw message objects from the last successful usermsg reply; cleared and refilled on each
   * success.
   */
  private List<JSONObject> message_list = new ArrayList<>();
  /**
   * Sent unchanged as the usertype parameter of every message query.
   */
  private String usertype = "1";
  /**
   * Set to "0" or "1" by whichever route switch was tapped last; updateClose sends it with the
   * trip id.
   */
  private String triptype = "0";
  /**
   * Profile-completeness result from isAddInfo; because it starts at "0", publishing is sent to
   * the profile screen until a reply says otherwise.
   */
  String flag = "0";

  /**
   * onGetTripInfos checks this so that presenter replies arriving after detach do not update the
   * cards.
   */
  boolean isAttach = false;


  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    context = activity;
    isAttach = true;
  }

  @Override public void onDetach() {
    super.onDetach();
    isAttach = false;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.dirver_fragment, container, false);
    // Views must be bound before init, which touches goOffimg and downOffimg straight away.
    ButterKnife.bind(this, inflate);
    EventBus.getDefault().register(this);
    // init must come before loadAd, because loadAd shows the dialog that init creates.
    init();
    loadAd();
    isAddInfo();
    return inflate;
  }

  MyProcessDialog dialog;

  private void init() {
    // Creates the dialog and presenter, starts the first driver-info and trip loads, and builds
    // the image options the ad adapter reads.
    dialog = new MyProcessDialog(context);
    mPresenter = new DriverPresenter(this);
    mPresenter.getDriverInfo();
    mPresenter.getTripInfos();
    // options is static, so each fragment instance rebuilds the one shared copy here before any ad
    // page is displayed.
    options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.mipmap.zanwu_long)
        .showImageOnFail(R.mipmap.zanwu_long)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .build();
    //默认不开启上下班
    goOffimg.setSelected(true);
    // Both switches start selected, which means open, until onGetTripInfos reports the server
    // state for each route.
    downOffimg.setSelected(true);
  }

  @Override public void onResume() {
    super.onResume();
    // Reloading on every resume lets the cards, messages and profile flag pick up changes made in
    // the activities launched from this screen.
    mPresenter.getDriverInfo();
    mPresenter.getTripInfos();
    getInfoList(0);
    isAddInfo();
  }

  @Subscriber(tag = "exitLogin_driver") private void exitLogin(int aa) {
    // Logout hides both trip sections; the int argument only carries the event.
    publistafterLin.setVisibility(View.GONE);
    lin.setVisibility(View.GONE);
  }

  @Subscriber(tag = "reload")
  public void reload(int aa) {
    // Full refresh of adverts, driver info, trips and messages; the profile flag is not reloaded
    // here.
    loadAd();
    mPresenter.getDriverInfo();
    mPresenter.getTripInfos();
    getInfoList(0);
  }

  @Subscriber(tag = TAG_UPDATEDRIVERTRIPINFO) public void updateDriverTripInfo(int type) {
    // Only the trip list is refreshed; the type argument is not read.
    mPresenter.getTripInfos();
  }

  //刷新进入
  @Subscriber(tag = "refresh_driver") private void getInfoList(int a) {
    // Also called directly with 0 from onResume and reload. Without a token no request is made and
    // the message rows keep their previous content.
    String token = MyApp.getInstance().getUserTicket();
    if (TextUtils.isEmpty(token)){

    }else{
      // The reply is expected as status, message and data.msglst; getString and getJSONArray throw
      // when a key is missing.
      String url = "https://appcdn.carpool.example/carpool/sysmsg/auth/usermsg.json";
      HashMap<String, String> params = new HashMap<>();
      params.put("token", MyApp.getInstance().getUserTicket());
      params.put("usertype", usertype);
      RemoteDataHandler.asyncTokenPost(url, context, false, params, new RemoteDataHandler.Callback() {
        @Override public void dataLoaded(ResponseData data) throws JSONException {
          String json = data.getJson();
          if (StringUtils.isStringNull(json)) return;
          JSONObject object = new JSONObject(json);
          String status = object.getString("status");
          String message = object.getString("message");
          // Any status other than "1" leaves both the list and its visibility unchanged.
          if ("1".equals(status)) {
            JSONObject dataObject=object.getJSONObject("data");
            JSONArray msglst = dataObject.getJSONArray("msglst");
            // Clearing before refilling stops repeated refreshes from stacking duplicate messages.
            if (message_list.size() > 0) {
              message_list.clear();
            }

            if (msglst.length() > 0) {
              msgline_lin.setVisibility(View.VISIBLE);
              for (int i = 0; i < msglst.length(); i++) {
                JSONObject jsonObject = msglst.getJSONObject(i);
                message_list.add(jsonObject);
              }
              BindMessageList();
            } else {
              // An empty list hides only the wrapper; rows already in message_lin are not removed
              // here.
              msgline_lin.setVisibility(View.GONE);
            }
          }
        }
      });
    }
  }

  /**
   * Collapses all messages into at most two summary rows rather than one row per message. msgtype
   * "1" counts as pending, "2" as cancelled, and other types are ignored. Example: types 1, 1, 2,
   * 3 give a "2 pending" row followed by a "1 cancelled" row.
   */
  private void BindMessageList() {
    message_lin.removeAllViews();
    int count1 = 0;//待完成的数量
    int count2 = 0;//已取消的数量
    for (int i = 0; i < message_list.size(); i++) {
      JSONObject jsonObject = message_list.get(i);
      String msgcontent = null;
      // If msgcontent, targetid or msgtype is missing, the JSONException skips that message before
      // it is counted, and the loop goes on with the next one.
      try {
        msgcontent = jsonObject.getString("msgcontent");
        String targetid = jsonObject.getString("targetid");
        String msgtype = jsonObject.getString("msgtype");
        if ("1".equals(msgtype)) {
          count1 = count1 + 1;
        } else if ("2".equals(msgtype)) {
          count2 = count2 + 1;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Keeps the divider of the last row added, so hiding it removes the divider under the final
    // row only. With both counts above zero, the cancelled row's divider is hidden and the pending
    // row keeps its own.
    View line = null;
    if (count1 > 0) {
      String msg = "你有" + count1 + "个待完成订单";
      line = showOrder(msg);
    }
    if (count2 > 0) {
      String msg = "你有" + count2 + "个已取消订单";
      line = showOrder(msg);
    }
    if (line != null) {
      line.setVisibility(View.GONE);
    }
  }

  private View showOrder(String msgcontent) {
    // Inflated without attaching, so the row is added exactly once by addView below. The divider
    // is returned so BindMessageList can hide the last one.
    View view = LayoutInflater.from(context).inflate(R.layout.maininfo_item, message_lin, false);
    MessageHolder holder = new MessageHolder(view);
    view.setTag(holder);
    holder.contentTxt.setText(msgcontent);
    itemOnclick(holder.itemLin, msgcontent);
    message_lin.addView(view);
    return holder.line;
  }

  /**
   * Chooses the order list to open by the row text: the pending wording opens CZMyOrderActivity
   * with type 1, the cancelled wording with type 2. Text that matches neither gets no listener.
   * The two strings built in BindMessageList each match one branch.
   */
  private void itemOnclick(LinearLayout linearLayout, final String msgcontent) {

    if (msgcontent.contains("待完成")) {
      linearLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          intent = new Intent(context, CZMyOrderActivity.class);
          intent.putExtra("type", 1);
          context.startActivity(intent);
        }
      });
    } else if (msgcontent.contains("取消")) {
      linearLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          intent = new Intent(context, CZMyOrderActivity.class);
          intent.putExtra("type", 2);
          context.startActivity(intent);
        }
      });
    }
  }

  /**
   * Marks one system message as read by its msgid and shows a short toast when the server answers
   * status "1".
   */
  private void updateStatus(String msgid) {

    String url = "https://appcdn.carpool.example/carpool/sysmsg/updateSysMsg.json";
    HashMap<String, String> params = new HashMap<>();
    params.put("msgid", msgid);
    RemoteDataHandler.asyncPost(url, params, context, false, new RemoteDataHandler.Callback() {
      @Override public void dataLoaded(ResponseData data) throws JSONException {
        String json = data.getJson();
        if (StringUtils.isStringNull(json)) return;
        JSONObject object = new JSONObject(json);
        String status = object.getString("status");
        String message = object.getString("message");
        if ("1".equals(status)) {
          Toast.makeText(context, "已读", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Fills the publish label and isApplyDriver from the application state.
   */
  @Override public void onGetUserInfo(UserProfileBean userProfileBean) {
    if (userProfileBean != null) {
      int driverapply = userProfileBean.getDriverapply();
      // Broadcast under "isdriver" before any mapping, so subscribers receive the raw value even
      // outside 0 to 3; such values leave the label and isApplyDriver as they were.
      EventBus.getDefault().post(driverapply,"isdriver");
      //driverapply 成为车主的申请0为初始状态 1为待审核 2为通过 3为未通过
      if (driverapply == 0) {
        isApplyDriver = false;
        // These label strings are the state that the publish case in onClick compares, so both
        // places must use exactly the same text.
        tvPublish.setText("加入车主");
      } else if (driverapply == 1) {
        isApplyDriver = false;
        tvPublish.setText("审核中");
      } else if (driverapply == 2) {
        isApplyDriver = true;
        tvPublish.setText("发布行程");
      } else if(driverapply==3) {
        isApplyDriver = false;
        tvPublish.setText("审核失败,点击重新申请");
      }
    }
  }

  /**
   * A non-empty list received while attached shows the trip sections and applies each trip's
   * switch state. A null or empty list, or a reply after detach, takes the else branch, which
   * hides the sections and resets ispublish.
   */
  @Override public void onGetTripInfos(List<TripInfoBean> tripInfos) {
    if (tripInfos != null && tripInfos.size() > 0 && !isDetached()&&isAttach) {
      if (tripInfos.size() > 0) {
        publistafterLin.setVisibility(View.VISIBLE);
        lin.setVisibility(View.VISIBLE);
        ispublish = 1;
      }
      // Trips are matched by triptype. If two trips share a type, the later one wins; other
      // triptype values are ignored, and a missing type keeps that card's earlier state.
      for (TripInfoBean info : tripInfos) {
        int triptype = info.getTriptype(); //0去公司 1下班回家
        if (triptype == 0) {//上班
          goOfficeInfo = info;
          // A non-zero tripid1 is what the click handler treats as "to-work route published";
          // MyApp keeps a copy for other screens.
          tripid1 = info.getTripid();
          MyApp.getInstance().setIspublish1(tripid1);
          // The to-work card reads the passenger flag and the home card the owner flag, the same
          // two fields that updateClose sends as goclose and downclose.
          goclose = info.getPassengeropenofclose();
          // Closed (1) unselects the switch, greys the icon and text, and disables the card so
          // tapping it opens nothing; open does the reverse. The toggle code in onClick applies
          // the same visuals, so the two must stay in step.
          if (goclose == 1){
            MyApp.getInstance().setIsopen1(1);
            goOffimg.setSelected(false);
            goImg.setImageResource(R.mipmap.czxc_sun_h);
            goTxt.setTextColor(Color.parseColor("#afafaf"));
            goLin.setEnabled(false);
            goLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle2));
          }else {
            MyApp.getInstance().setIsopen1(0);
            goOffimg.setSelected(true);
            goImg.setImageResource(R.mipmap.sun_checked);
            goTxt.setTextColor(getResources().getColor(R.color.title_red));
            goLin.setEnabled(true);
            goLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle_driver));
          }
        } else if (triptype == 1) {//下班
          offOfficeInfo = info;
          tripid2 = info.getTripid();
          MyApp.getInstance().setIspublish2(tripid2);
          downclose = info.getOwneropenofclose();
          if (downclose == 1) {
            MyApp.getInstance().setIsopen2(1);
            downOffimg.setSelected(false);
            downImg.setImageResource(R.mipmap.moon);
            downTxt.setTextColor(Color.parseColor("#afafaf"));
            downLin.setEnabled(false);
            downLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle2));
          }else {
            MyApp.getInstance().setIsopen2(0);
            downOffimg.setSelected(true);
            downImg.setImageResource(R.mipmap.moon_checked);
            downTxt.setTextColor(getResources().getColor(R.color.title_red));
            downLin.setEnabled(true);
            downLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle_driver));
          }
        }
      }

    } else {
      publistafterLin.setVisibility(View.GONE);
      lin.setVisibility(View.GONE);
      ispublish = 0;
    }
  }

  /**
   * Presenter failures leave the current screen as it is.
   */
  @Override public void onError() {

  }

  /**
   * Rebuilt on each successful advert load; after padding it holds two more entries than the
   * server returned.
   */
  List<AdModle> ads;

  /**
   * Shows the loading dialog, then requests type "1" adverts and builds the carousel from the
   * reply.
   */
  private void loadAd() {
    dialog.show();
    dialog.setMsg("加载中...");
    String url = "https://appcdn.carpool.example/carpool/sysAd/getAdList.json";
    HashMap<String, String> map = new HashMap<>();
    map.put("type", "1");
    RemoteDataHandler.asyncPost(url, map, context, true, new RemoteDataHandler.Callback() {
      @Override public void dataLoaded(ResponseData data) {
        String json = data.getJson();
        // Any reply closes the loading dialog, a failed or empty one too.
        dialog.dismiss();
        if (json == null || "".equals(json)) return;
        try {
          JSONObject object = new JSONObject(json);
          int status = object.getInt("status");
          if (status == 1) {
            JSONArray jsonArray = object.getJSONArray("data");
            int len = jsonArray.length();
            ads = new ArrayList<AdModle>();
            for (int i = 0; i < len; i++) {
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              int adid = jsonObject.getInt("adid");
              String adtitle = jsonObject.getString("adtitle");
              String adtype = jsonObject.getString("adtype");
              String adcontents = jsonObject.getString("adcontents");
              String adpicture = jsonObject.getString("adpicture");
              int aType = 0;
              // org.json returns the text "null" for a JSON null, which maps to type 0; the page
              // click handler does nothing for type 0.
              if (!"null".equals(adtype)) {
                aType = Integer.parseInt(adtype);
              }
              AdModle adModle =
                  new AdModle(adid, 0, adtitle, 0, aType, adcontents, adpicture, "0");
              ads.add(adModle);
            }
            // Pads the list for wraparound by putting a copy of the last ad in front and a copy of
            // the first at the end. Server ads A, B, C become C, A, B, C, A, and the real pages
            // sit at indices 1 to 3. A single ad A becomes A, A, A.
            if (ads.size() > 0) {

              AdModle adModle1 = ads.get(0);
              AdModle adModle2 = ads.get(ads.size() - 1);
              ads.add(0, adModle2);
              ads.add(adModle1);
              displayViewPager();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  //显示ViewPager广告轮播
  private ImageView[] imgs;

  /**
   * Builds one indicator per page, padding included. The first and last indicators are hidden so
   * the visible dots match the real ads.
   */
  private void displayViewPager() {
    //指示器
    final int pageCount = ads.size();
    imgs = new ImageView[pageCount];
    indicater_container.removeAllViews();
    //添加指示器
    for (int i = 0; i < imgs.length; i++) {

      imgs[i] = new ImageView(context);
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.setMargins(0, 0, 10, 0);
      imgs[i].setLayoutParams(lp);
      imgs[i].setImageResource(R.drawable.viewpager_indicater_selector);
      //隐藏左右两端的指示器
      if (i == 0 || i == imgs.length - 1) {
        imgs[i].setVisibility(View.GONE);
      }
      indicater_container.addView(imgs[i]);
    }
    // A limit equal to the page count keeps every page alive, so jumping between a padding page
    // and its twin needs no rebuild.
    viewPager.setOffscreenPageLimit(pageCount);
    viewPager.setAdapter(new MyPagerAdapter(ads, context));
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Landing on a padding page jumps without animation to its real twin, so the carousel seems
      // endless. With 5 pages, index 0 jumps to 3 and index 4 jumps to 1; the matching indicator
      // is then selected.
      @Override public void onPageSelected(int position) {

        //view关闭
        imgs[currentIndex].setSelected(false);
        //view打开
        if (position == 0) {
          currentIndex = viewPager.getAdapter().getCount() - 2;
          viewPager.setCurrentItem(currentIndex, false);
        } else if (position == viewPager.getAdapter().getCount() - 1) {
          currentIndex = 1;
          viewPager.setCurrentItem(currentIndex, false);
        } else {
          currentIndex = position;
        }
        imgs[currentIndex].setSelected(true);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    // Starts on index 1, the first real ad, not the padding copy in front of it.
    currentIndex = 1;
    imgs[currentIndex].setSelected(true);
    viewPager.setCurrentItem(currentIndex);

    // Padding adds two pages to a non-empty list, so this holds whenever loadAd reaches here.
    // Removing pending ticks first stops a reload from starting a second timer chain.
    if (ads.size() >= 3) {
      isRunning = true;
      handler.removeMessages(0);
      handler.sendEmptyMessageDelayed(0, DELYAMILLIS);
    }
  }

  /**
   * Index into the padded list and into imgs, shared by the page listener and the auto-advance
   * handler.
   */
  private int currentIndex;//记录当前ViewPager页面的索引
  /**
   * Milliseconds between automatic page advances.
   */
  private static final int DELYAMILLIS = 4000;//定时器时间间隔

  /**
   * Handles message 0 by moving one page forward with animation and posting the next tick, a loop
   * that runs while isRunning is true. With 5 pages, a tick at index 3 animates to 4; the listener
   * then resets to 1, and the next tick goes to 2.
   */
  @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          if (isRunning) {
            imgs[currentIndex].setSelected(false);
            if (currentIndex == 0) {
              currentIndex = viewPager.getAdapter().getCount() - 2;
            } else if (currentIndex == viewPager.getAdapter().getCount() - 1) {
              currentIndex = 1;
            } else {
              currentIndex++;
            }
            viewPager.setCurrentItem(currentIndex, true);
            handler.sendEmptyMessageDelayed(0, DELYAMILLIS);
          }
          break;
      }
    }
  };

  /**
   * Caches the page's image view and the ad it shows, so the adapter's shared click listener finds
   * the tapped ad through the view tag.
   */
  static class ViewHolder {
    View v;
    ImageView image;
    AdModle adModle;

    public ViewHolder(View v) {
      this.v = v;
      image = (ImageView) v.findViewById(R.id.viewpager_round_img);
    }
  }

  /**
   * Static, so one listener and one options object serve every adapter instance.
   */
  private static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
  private static DisplayImageOptions options;

  /**
   * A single adapter instance is the click listener for all of its pages.
   */
  class MyPagerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {

    List<AdModle> ads;

    public MyPagerAdapter(List<AdModle> data, Context context) {
      this.ads = data;
    }

    /**
     * Reuses the recycled child when given one. The placeholder is set before loading, so a
     * recycled page never shows the previous ad while the new image loads, and ads whose picture
     * is null, empty or "null" keep the placeholder.
     */
    @Override public View getView(int position, View child, ViewGroup container) {
      ViewHolder holder;
      if (child == null) {
        child = LayoutInflater.from(context).inflate(R.layout.clipviewpager_item, container, false);
        holder = new ViewHolder(child);
        child.setTag(holder);
      } else {
        holder = (ViewHolder) child.getTag();
      }
      AdModle adModle = ads.get(position);
      holder.adModle = adModle;
      holder.image.setImageResource(R.mipmap.zanwu);
      String adPicUrl = adModle.getAdpicture();
      if (adPicUrl == null || "".equals(adPicUrl) || "null".equals(adPicUrl)) {
      } else {
        ImageLoader.getInstance().displayImage(adPicUrl, holder.image, options, animateFirstListener);
      }
      child.setOnClickListener(this);
      return child;
    }

    @Override public int getCount() {
      return ads.size();
    }

    /**
     * adtype 1 opens RenZAndPersonInfoActivity with adcontents as "newid", and adtype 2 opens
     * BrowseActivity with adcontents as the url; other types, including 0, do nothing.
     */
    @Override public void onClick(View v) {
      ViewHolder holder = (ViewHolder) v.getTag();
      AdModle adModel = holder.adModle;
      String adcontents = adModel.getAdcontents();
      int adtype = adModel.getAdtype();
      if (adtype == 1) {
        startActivity(
            new Intent(context, RenZAndPersonInfoActivity.class).putExtra("newid", adcontents));
      } else if (adtype == 2) {
        Intent intent = new Intent(context, BrowseActivity.class);
        intent.putExtra("url", adcontents);
        context.startActivity(intent);
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the register call in onCreateView. Clearing isRunning and the pending message
    // stops the carousel loop from touching destroyed views.
    EventBus.getDefault().unregister(this);
    isRunning = false;
    handler.removeMessages(0);
  }

  @OnClick({
      R.id.publish_rel, R.id.down_offimg, R.id.down_lin, R.id.down_updateimg, R.id.go_offimg,
      R.id.go_lin, R.id.go_updateimg
  })
  public void onClick(View v) {
    // One handler serves the publish button and, for each route, the card, the on/off switch and
    // the edit button.
    switch (v.getId()) {
      case R.id.go_lin:

        // A route card opens results only after its trip exists, which onGetTripInfos records as a
        // non-zero id.
        if (tripid1 == 0) {
          Toast.makeText(context, "请先发布上班行程", Toast.LENGTH_SHORT).show();
        } else {
          goMappingResult(goOfficeInfo, "0");
        }
        break;
      case R.id.go_offimg://上班开关
        // triptype is set first because updateClose sends it. The local state, the MyApp flag and
        // the visuals flip at once, before the request; both goclose and downclose are always
        // sent, so toggling one route resends the other's current value.
        triptype = "0";
        if (tripid1 == 0) {
          Toast.makeText(context, "请先发布上班行程", Toast.LENGTH_SHORT).show();
        } else {
          if (goOffimg.isSelected()){
            goclose = 1;
            MyApp.getInstance().setIsopen1(1);
            goOffimg.setSelected(false);
            goImg.setImageResource(R.mipmap.czxc_sun_h);
            goTxt.setTextColor(Color.parseColor("#afafaf"));
            goLin.setEnabled(false);
            goLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle2));
          }else {
            goclose = 0;
            MyApp.getInstance().setIsopen1(0);
            goOffimg.setSelected(true);
            goImg.setImageResource(R.mipmap.sun_checked);
            goTxt.setTextColor(getResources().getColor(R.color.title_red));
            goLin.setEnabled(true);
            goLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle_driver));
          }
          updateClose(tripid1+"");
        }
        break;
      case R.id.go_updateimg://修改上班
        // Editing is blocked while the route is closed; otherwise PinCheActivity opens for the
        // to-work trip with isShow 0.
        if (goclose == 1) {
          Toast.makeText(context, "请打开上班路线", Toast.LENGTH_SHORT).show();
        } else {
          compileTripInfo(0, 0, 0);
        }
        break;
      case R.id.down_lin:
        if (tripid2 == 0) {
          Toast.makeText(context, "请先发布下班行程", Toast.LENGTH_SHORT).show();
        } else {
          goMappingResult(offOfficeInfo, "1");
        }
        break;
      case R.id.down_offimg://下班开关
        triptype = "1";
        if (tripid2 == 0) {
          Toast.makeText(context, "请先发布下班行程", Toast.LENGTH_SHORT).show();
        } else {
          if (downOffimg.isSelected()){
            downclose = 1;
            MyApp.getInstance().setIsopen2(1);
            downOffimg.setSelected(false);
            downImg.setImageResource(R.mipmap.moon);
            downTxt.setTextColor(Color.parseColor("#afafaf"));
            downLin.setEnabled(false);
            downLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle2));
          }else {
            downclose = 0;
            MyApp.getInstance().setIsopen2(0);
            downOffimg.setSelected(true);
            downImg.setImageResource(R.mipmap.moon_checked);
            downTxt.setTextColor(getResources().getColor(R.color.title_red));
            downLin.setEnabled(true);
            downLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle_driver));
          }
          updateClose(tripid2+"");
        }
        break;
      case R.id.down_updateimg://修改下班
        if (downclose == 1) {
          Toast.makeText(context, "请打开下班路线", Toast.LENGTH_SHORT).show();
        } else {
          compileTripInfo(1, 0, 0);
        }
        break;
      case R.id.publish_rel://发布行程
        // Publishing needs a login and then branches on the label text that onGetUserInfo set.
        if (MyApp.getInstance().isLogin(context)) {
          String etText = tvPublish.getText().toString();

          if ("加入车主".equals(etText)){
            //车主认证
            startActivity(new Intent(context, OwnerCertificationActivity.class));
          }else if ("审核中".equals(etText)){
            Toast.makeText(context, "正在审核中，请您耐心稍等！", Toast.LENGTH_SHORT).show();

          }else if ("发布行程".equals(etText)){

            // Because flag starts at "0", a slow or failed isAddInfo reply also sends the user to
            // complete the profile first.
            if ("0".equals(flag)){
              Toast.makeText(context, "请完善个人信息后再发布行程", Toast.LENGTH_SHORT).show();
              context.startActivity(new Intent(context ,AddInfoActivity.class).putExtra("isshow",1));
            }else {
              // Opens PinCheActivity for the to-work trip with isShow 1.
              compileTripInfo(0, 1, 1);
            }
          } else if ("审核失败,点击重新申请".equals(etText)) {
            startActivity(
                new Intent(context, ProfileCompileActivity.class).putExtra("tripType", 1)
                    .putExtra("type", 1));
          }


        }
    }
  }

  /**
   * 行程信息的修改新增
   *
   * @param tripType 行程类型 0上班 1下班
   * @param showType 是否显示
   * @param type 0修改 1新增
   */
  private void compileTripInfo(int tripType, int showType, int type) {
    //以粘性事件，传递开关状态（goOffimg,downOffimg）
    Intent intent1 = new Intent();
    String goOff = goOffimg.isSelected() ? "0" : "1";//0处于选中状态开启(true)
    // Turns each switch's selection into "0" for open and "1" for closed.
    String downOff = downOffimg.isSelected() ? "0" : "1";
    intent1.putExtra("onOffice", goOff);
    intent1.putExtra("offOffice", downOff);
    // Posted sticky, so a subscriber that registers after this post, such as in the next activity,
    // still receives the latest switch states.
    EventBus.getDefault().postSticky(intent1, "openOrClose");
    intent = new Intent(context, PinCheActivity.class);
    intent.putExtra("tripType", tripType);
    intent.putExtra("isShow", showType);
    startActivity(intent);
  }

  /**
   * Asks whether the profile has been filled. On status "1" the reply's data goes into flag;
   * otherwise the server message is toasted. Without a token it returns at once and flag keeps its
   * old value.
   */
  private void isAddInfo() {
    String token = MyApp.getInstance().getUserTicket();
    if (StringUtils.isStringNull(token)) {
      return;
    } else {
      String url = "https://appcdn.carpool.example/carpool/mbuser/auth/getUser.json";
      HashMap<String, String> map = new HashMap<>();
      map.put("token", token);
      RemoteDataHandler.asyncTokenPost(url, context, false, map, new RemoteDataHandler.Callback() {
        @Override
        public void dataLoaded(ResponseData data) throws JSONException {
          String json = data.getJson();
          if (StringUtils.isStringNull(json)) return;
          JSONObject object = new JSONObject(json);
          String status = object.getString("status");
          String message = object.getString("message");
          //data:0没有填写过，1：填写过
          if ("1".equals(status)) {
            flag = object.getString("data");
          } else {
            Toast.makeText(context, message,
                Toast.LENGTH_SHORT).show();
          }
        }
      });
    }

  }


  //行程id
  int tripid1,tripid2;
  //关闭行程
  private void updateClose(String tripid){

    // Saves one route switch: the trip id, which route was toggled, and both current open/closed
    // values.
    String url = "https://appcdn.carpool.example/carpool/tripInfo/updateSwitch.json";
    HashMap<String,String> map = new HashMap<>();
    map.put("tripid",tripid);
    map.put("triptype",""+triptype);//0去公司 1下班回家
    map.put("passengeropenofclose",goclose+"");//0开启  1关闭
    map.put("owneropenofclose",downclose+"");

    RemoteDataHandler.asyncPost(url ,map,context, false, new RemoteDataHandler.Callback() {
      @Override public void dataLoaded(ResponseData data) {

        String jsonString = data.getJson();
        if (StringUtils.isStringNull(jsonString)) return;
        try {
          JSONObject jsonObject = new JSONObject(jsonString);
          String status = jsonObject.getString("status");//1成功
          String message = jsonObject.getString("message");
          // Success needs no further action, because the switch visuals were already changed
          // before this request.
          if (status.equals("1")){

          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });
  }

  /**
   * Binds the views of one message row; line is the divider that showOrder returns.
   */
  class MessageHolder {
    @BindView(R.id.content_txt) TextView contentTxt;
    @BindView(R.id.item_lin) LinearLayout itemLin;
    @BindView(R.id.line) View line;

    MessageHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }


  /**
   * Sends the trip type and the start and end coordinates to ResultActivity; a null trip opens
   * nothing.
   */
  private void goMappingResult(TripInfoBean tripInfo, String triptype) {
    if (tripInfo != null) {
      Intent goMappingResultIntent = new Intent(context, ResultActivity.class);
      goMappingResultIntent.putExtra("triptype", triptype);//0去公司 1下班回家
      goMappingResultIntent.putExtra("startarealng", tripInfo.getStartarealng());
      goMappingResultIntent.putExtra("startarealat", tripInfo.getStartarealat());
      goMappingResultIntent.putExtra("endarealng", tripInfo.getEndarealng());
      goMappingResultIntent.putExtra("endarealat", tripInfo.getEndarealat());
      startActivity(goMappingResultIntent);
    }
  }
}
