/*
 * Runs a screen built from three parts: a looping ad carousel, a panel of order reminders, and two
 * commute trip cards (to-work and from-work), each with an on/off switch. On view creation it
 * binds views, registers with EventBus, asks CustomerPresenter for the user's trips, and sends
 * HTTP requests for ads, messages and the user's profile flag. Each reply arrives in a callback
 * that rewrites fields and views. onGetTripInfos fills the trip fields that the click handlers
 * read later, so a card refuses its actions until its trip id is nonzero. The carousel list is
 * padded with a copy of each end ad and advanced by a Handler message that re-posts itself every
 * four seconds until the view is destroyed.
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
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.presenter.CustomerPresenter;
import com.calvimex.pinche.ui.guideinfo.RenZAndPersonInfoActivity;
import com.calvimex.pinche.ui.pinche.AddInfoActivity;
import com.calvimex.pinche.ui.pinche.MyOrderActivity;
import com.calvimex.pinche.ui.pinche.PinCheActivity;
import com.calvimex.pinche.ui.pinche.ResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CustomerFragment extends Fragment implements CustomerPresenter.IView {
    /**
     * ButterKnife fills these view fields in onCreateView, so they are null until bind runs and
     * must not be touched before then.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicater_container)
    LinearLayout indicater_container;
    @BindView(R.id.iv_image)
    LinearLayout ivImage;
    @BindView(R.id.go_offimg)
    ImageView goOffimg;
    @BindView(R.id.go_img)
    ImageView goImg;
    @BindView(R.id.go_txt)
    TextView goTxt;
    @BindView(R.id.go_updateimg)
    ImageView goUpdateimg;
    @BindView(R.id.go_lin)
    LinearLayout goLin;
    @BindView(R.id.down_offimg)
    ImageView downOffimg;
    @BindView(R.id.down_img)
    ImageView downImg;
    @BindView(R.id.down_txt)
    TextView downTxt;
    @BindView(R.id.down_updateimg)
    ImageView downUpdateimg;
    @BindView(R.id.down_lin)
    LinearLayout downLin;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.message_lin)
    LinearLayout message_lin;
    @BindView(R.id.publistafter_lin)
    LinearLayout publistafter_lin;
    @BindView(R.id.msgline_lin)
    LinearLayout msgline_lin;
    @BindView(R.id.publish_rel)
    RelativeLayout publishRel;
    @BindView(R.id.line)
    View line;

    /**
     * Replaced on each successful loadAd reply. After padding it holds the real ads plus one copy
     * at each end, so its size is the real count plus two.
     */
    private List<AdModle> ads;
    /**
     * Set in onAttach. It is used for inflation, toasts, requests and starting activities.
     */
    private Context context;
    private CustomerPresenter mPresenter;
    /**
     * EventBus tag that makes updataTripInfo reload the trips from the presenter.
     */
    public static final String TAG_UPDATE_CUSTOMER_TRIPINFO = "updataTripInfo";
    private DisplayImageOptions options;
    /**
     * Static, so one listener is shared by every instance and passed to every carousel image load.
     */
    private static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Shared by several click paths; each one overwrites it before starting an activity.
     */
    private Intent intent;
    /**
     * Created in init; loadAd shows and dismisses it.
     */
    MyProcessDialog dialog;
    /**
     * Gates the auto-scroll loop: handleMessage advances and re-posts only while this is true.
     * displayViewPager sets it and onDestroyView clears it.
     */
    private boolean isRunning = false;
    /**
     * Page index in the padded list, not an ad index: 1 is the first real ad, and after each page
     * change settles it lies between 1 and count-2.
     */
    private int currentIndex;                                 //当前小圆点的位置...
    /**
     * One dot per padded page, so a dot's index always equals its page index.
     */
    private ImageView[] imgs;
    //是否发布过行程
    private int ispublish = 0;
    /**
     * Sent as usertype in the message request and as the argument of every getTripInfos call;
     * nothing here changes it.
     */
    String userType = "0";
    /**
     * Trip kind of the last switch tap, "0" or "1". updateClose sends it as triptype, so it must
     * be set before that call.
     */
    private String triptype = "0";
    /**
     * Raw message objects from the last successful message reply; BindMessageList reads it.
     */
    private List<JSONObject> message_list = new ArrayList<>();
    /**
     * Kept for goMappingResult; null until a to-work trip arrives.
     */
    private TripInfoBean goOfficeInfo;
    /**
     * Kept for goMappingResult; null until a from-work trip arrives.
     */
    private TripInfoBean offOfficeInfo;
    /**
     * 0 means the to-work trip is open, 1 closed. It mirrors goOffimg's selected state (selected
     * means open) and is sent as passengeropenofclose.
     */
    private int goclose = 0;
    /**
     * Same rule for the from-work trip, sent as owneropenofclose and mirrored by downOffimg.
     */
    private int downclose = 0;
    /**
     * Profile flag from getUser. "0", also the default before any reply, makes the publish button
     * send the user to AddInfoActivity instead of trip editing.
     */
    String flag = "0";
    /**
     * Trip ids from the presenter. 0, their default, means no trip of that kind, and that blocks
     * the matching card's clicks.
     */
    int tripid1;
    int tripid2;

    @Override
    public void onAttach(Activity activity) {
        // Stores the activity as context and marks the fragment attached for the guard in
        // onGetTripInfos.
        super.onAttach(activity);
        context = activity;
        isAttach = true;
    }

    @Override
    public void onDetach() {
        // Clearing isAttach makes later presenter results fall into the hide branch of
        // onGetTripInfos.
        super.onDetach();
        isAttach = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // init must run before loadAd, because loadAd shows the dialog that init creates. EventBus
        // registration here is paired with the unregister in onDestroyView, so each view creation
        // registers once.
        View view = inflater.inflate(R.layout.customer_fragment, container,
                false);

        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        init();
        loadAd();
        isAddInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the carousel: clearing isRunning makes a message already being handled do nothing,
        // and removeMessages drops the pending one.
        super.onDestroyView();
        isRunning = false;
        handler.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // Creates the presenter and requests trips at once. Both switch images start selected, the
        // open look, until onGetTripInfos sets them from the server.
        dialog = new MyProcessDialog(context);
        mPresenter = new CustomerPresenter(this);
        mPresenter.getTripInfos(userType);
        // Images are cached in memory and on disk; an empty URI and a failed load show the same
        // placeholder.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.mipmap.zanwu_long)
                .showImageOnFail(R.mipmap.zanwu_long)
                .showImageOnLoading(R.drawable.loading).build();

        goOffimg.setSelected(true);
        downOffimg.setSelected(true);
    }

    @Subscriber(tag = "exitLogin_customer")
    private void exitLogin(int type) {
        publistafter_lin.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Refreshes the message panel and the profile flag each time the screen returns.
        // getInfoList exits early when there is no ticket.
        super.onResume();
        getInfoList(0);
        isAddInfo();
    }

    @Subscriber(tag = TAG_UPDATE_CUSTOMER_TRIPINFO)
    public void updataTripInfo(int type) {
        // Re-fetches trips only; the result comes back through onGetTripInfos.
        mPresenter.getTripInfos(userType);
    }

    @Subscriber(tag = "reload")
    public void reload(int i) {
        mPresenter.getTripInfos(userType);
        loadAd();
        getInfoList(0);
    }

    @Subscriber(tag = "refresh_customer")
    private void getInfoList(int type) {
        if (TextUtils.isEmpty(MyApp.getInstance().getUserTicket())) {
            return;
        }
        String url = "https://api.carpool.example/carpool/sysmsg/auth/usermsg.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("usertype", userType);
        RemoteDataHandler.asyncTokenPost(url, context, false, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if (!StringUtils.isStringNull(json)) {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    // On status "1" the list is replaced wholesale with data.msglst, and an empty
                    // array hides the message area. Any other status, or an empty reply, changes
                    // nothing.
                    if ("1".equals(status)) {
                        JSONObject data1 = object.getJSONObject("data");
                        JSONArray msglst = data1.getJSONArray("msglst");
                        if (message_list.size() > 0) {
                            message_list.clear();
                        }
                        if (msglst.length() > 0) {
                            msgline_lin.setVisibility(View.VISIBLE);
                            for (int i = 0; i < msglst.length(); i++) {
                                message_list.add(msglst.getJSONObject(i));
                            }
                            BindMessageList();
                        } else {
                            msgline_lin.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Collapses the raw messages into at most three summary rows by msgtype: "1" counts as
     * to-be-completed, "2" as cancelled and "0" as to-be-paid; any other value is dropped. An
     * entry missing msgcontent, targetid or msgtype throws before it is counted, so it is logged
     * and skipped. Example: msgtypes 1, 1, 0 give a to-be-completed row with 2 and a to-be-paid
     * row with 1.
     */
    private void BindMessageList() {
        int order_num = 0;//待完成
        int order_num_pay = 0;//待支付
        int order_num_cancel = 0;  //已取消
        // Clearing first keeps repeated calls from stacking rows.
        message_lin.removeAllViews();
        for (int i = 0; i < message_list.size(); i++) {
            JSONObject jsonObject = message_list.get(i);
            String msgcontent = null;
            String msgid = null;
            String msgtype = null;
            try {
                msgcontent = jsonObject.getString("msgcontent");
                msgid = jsonObject.getString("targetid");
                msgtype = jsonObject.getString("msgtype");
                if ("1".equals(msgtype)) {
                    order_num++;
                } else if ("2".equals(msgtype)) {
                    order_num_cancel++;
                } else if ("0".equals(msgtype)) {
                    order_num_pay++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Rows are added in the fixed order to-be-completed, cancelled, to-be-paid. show ends up
        // as the divider of the last row added, and hiding it leaves no divider under the bottom
        // row.
        View show = null;
        if (order_num > 0) {
            String msgcontent = "你有" + order_num + "个待完成订单";
            show = showOrder(msgcontent);
        }
        if (order_num_cancel > 0) {
            String msgcontent = "你有" + order_num_cancel + "个已取消订单";
            show = showOrder(msgcontent);
        }
        if (order_num_pay > 0) {
            String msgcontent = "你有" + order_num_pay + "个待支付订单";
            show = showOrder(msgcontent);
        }
        if (show != null) {
            show.setVisibility(View.GONE);
        }
    }

    private View showOrder(String msgcontent) {
        // Inflates one row into message_lin, wires its click from its text, and returns the row's
        // divider view so the caller can hide the last one.
        View inflate = LayoutInflater.from(context).inflate(R.layout.maininfo_item, message_lin, false);
        MessageHolder holder = new MessageHolder(inflate);
        inflate.setTag(holder);
        holder.contentTxt.setText(msgcontent);
        itemOnclick(holder.itemLin, msgcontent);
        message_lin.addView(inflate);
        return holder.line;
    }

    private void itemOnclick(LinearLayout item_lin, String msgcontent) {
        // Picks the target by searching the row text for the same phrases BindMessageList wrote,
        // so the two must change together. The MyOrderActivity type extra is 1 for
        // to-be-completed, 2 for to-be-paid and 3 for cancelled, a numbering different from
        // msgtype. Text matching none of them gets no listener.
        if (msgcontent.contains("待完成")) {
            item_lin.setOnClickListener(v -> {
                intent = new Intent(context, MyOrderActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            });
        } else if (msgcontent.contains("待支付")) {
            item_lin.setOnClickListener(v -> {
                intent = new Intent(context, MyOrderActivity.class);
                intent.putExtra("type", 2);
                context.startActivity(intent);
            });
        } else if (msgcontent.contains("已取消")) {
            item_lin.setOnClickListener(v -> {
                intent = new Intent(context, MyOrderActivity.class);
                intent.putExtra("type", 3);
                context.startActivity(intent);
            });
        }
    }

    private void updateStatus(String msgid) {
        // Posts one message id; a status "1" reply shows a short toast.
        String url = "https://api.carpool.example/carpool/sysmsg/updateSysMsg.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("msgid", msgid);
        RemoteDataHandler.asyncPost(url, params, context, false, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if (!StringUtils.isStringNull(json)) {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if ("1".equals(status)) {
                        Toast.makeText(context, "已读", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onGetTripInfos(List<TripInfoBean> list) {
        // Applies results only when the list is non-empty and the fragment is attached. Otherwise,
        // including a null or empty list, it hides the trip panel and resets ispublish to 0,
        // keeping the trip ids and switch states from earlier calls.
        if (list != null && list.size() > 0 && !isDetached() && isAttach) {
            if (list.size() > 0) {
                ispublish = 1;
                publistafter_lin.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            for (TripInfoBean tripInfo : list) {
                // triptype 0 is the to-work trip and 1 the from-work trip; other values are
                // skipped. A later trip of the same type overwrites an earlier one.
                int triptype = tripInfo.getTriptype();
                //上班
                if (triptype == 0) {
                    goOfficeInfo = tripInfo;
                    tripid1 = tripInfo.getTripid();
                    MyApp.getInstance().setIspublish1(tripid1);
                    // The to-work switch comes from getPassengeropenofclose. 0 draws the card open
                    // and enabled; any other value greys and disables it, and MyApp stores 0 or 1
                    // to match.
                    goclose = tripInfo.getPassengeropenofclose();
                    if (goclose == 0) {
                        MyApp.getInstance().setIsopen1(0);
                        goOffimg.setSelected(true);
                        goImg.setImageResource(R.mipmap.czxc_sun);
                        goTxt.setTextColor(Color.parseColor("#313567"));
                        goLin.setEnabled(true);
                        goLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle1));
                    } else {
                        MyApp.getInstance().setIsopen1(1);
                        goOffimg.setSelected(false);
                        goImg.setImageResource(R.mipmap.czxc_sun_h);
                        goTxt.setTextColor(Color.parseColor("#afafaf"));
                        goLin.setEnabled(false);
                        goLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle2));
                    }
                }
                //下班
                else if (triptype == 1) {
                    offOfficeInfo = tripInfo;
                    tripid2 = tripInfo.getTripid();
                    MyApp.getInstance().setIspublish2(tripid2);
                    // The from-work switch comes from getOwneropenofclose, not the passenger
                    // field, with the same rule that 0 means open.
                    downclose = tripInfo.getOwneropenofclose();
                    if (downclose == 0) {
                        MyApp.getInstance().setIsopen2(0);
                        downOffimg.setSelected(true);
                        downImg.setImageResource(R.mipmap.fcpc_moon);
                        downTxt.setTextColor(Color.parseColor("#313567"));
                        downLin.setEnabled(true);
                        downLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle1));
                    } else {
                        MyApp.getInstance().setIsopen2(1);
                        downOffimg.setSelected(false);
                        downImg.setImageResource(R.mipmap.moon);
                        downTxt.setTextColor(Color.parseColor("#afafaf"));
                        downLin.setEnabled(false);
                        downLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle2));
                    }
                }
            }
            // ispublish was set to 1 just above, so on this path the panel is shown.
            isShow();          //是否展示已发布信息
        } else {
            publistafter_lin.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            ispublish = 0;
        }
    }

    private void isShow() {
        if (ispublish == 0) {
            publistafter_lin.setVisibility(View.GONE);
        } else {
            publistafter_lin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isRunning) {
                        imgs[currentIndex].setSelected(false);// 不选中
                        // Index 0 maps to count-2 and the last index maps to 1, the real pages
                        // those copies duplicate; otherwise it moves one page ahead. With three
                        // real ads (count 5), index 3 goes to 4, the copy of the first ad, and
                        // onPageSelected then jumps silently to 1.
                        if (currentIndex == 0)
                            currentIndex = viewPager.getAdapter().getCount() - 2;
                        else if (currentIndex == viewPager.getAdapter().getCount() - 1)
                            currentIndex = 1;
                        else
                            currentIndex++;

                        viewPager.setCurrentItem(currentIndex, true);
                        handler.sendEmptyMessageDelayed(0, 4000);
                    }
                    break;
            }
        }
    };

    /**
     * @desc 加载轮播图
     */
    private void loadAd() {
        // The dialog is shown before the request, because only the callback dismisses it.
        dialog.show();
        dialog.setMsg("加载中...");
        String path = "https://api.carpool.example/carpool/sysAd/getAdList.json";
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        RemoteDataHandler.asyncPost(path, map, context, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // Any reply closes the loading dialog, a failed or empty one too.
                dialog.dismiss();
                // Only status 1 rebuilds ads. A JSONException from any entry is logged and
                // displayViewPager is not reached, so the pager keeps the adapter and list it
                // already had.
                if (json != null && !"".equals(json)) {
                    try {
                        JSONObject jo = new JSONObject(json);
                        int status = jo.getInt("status");
                        if (status == 1) {
                            JSONArray jsonArray = jo.getJSONArray("data");
                            int len = jsonArray.length();
                            ads = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                JSONObject jsObj = jsonArray.getJSONObject(i);
                                int adid = jsObj.getInt("adid");
                                String title = jsObj.getString("adtitle");
                                String adtype = jsObj.getString("adtype");
                                String adcontents = jsObj.getString("adcontents");
                                String adpicture = jsObj.getString("adpicture");
                                int type;
                                // The text "null" for adtype becomes type 0, which the carousel
                                // click handler treats as no action.
                                if (!"null".equals(adtype)) {
                                    type = Integer.parseInt(adtype);
                                } else {
                                    type = 0;
                                }
                                AdModle ad = new AdModle(adid, 0, title, 0,
                                        type, adcontents, adpicture, "0");
                                ads.add(ad);
                            }
                            // Padding for looping: real ads A, B, C become C, A, B, C, A; a single
                            // ad A becomes A, A, A.
                            if (ads.size() > 0) {
                                AdModle adModleFirst = ads.get(0);
                                AdModle adModleLast = ads.get(ads.size() - 1);
                                ads.add(0, adModleLast);// 将最后一张复制一份到下表为0的位置
                                ads.add(adModleFirst);// 将第一张复制一份到最后一个位置
                                displayViewPager();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void displayViewPager() {
        // Builds one indicator dot per padded page and a new adapter, then starts on page 1, the
        // first real ad.
        int count = ads.size();
        imgs = new ImageView[count];
        indicater_container.removeAllViews();
        for (int i = 0; i < count; i++) {
            imgs[i] = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 10, 0);
            imgs[i].setLayoutParams(lp);
            // 设置默认图片
            imgs[i].setImageResource(R.drawable.viewpager_indicater_selector);
            if (i == 0 || i == imgs.length - 1) {// 首尾两张为复制页，不显示指示点
                imgs[i].setVisibility(View.GONE);
            }
            indicater_container.addView(imgs[i]);
        }
        // Keeps all count pages in memory instead of only the neighbours of the current one.
        viewPager.setOffscreenPageLimit(count);
        viewPager.setAdapter(new MyPagerAdapter(ads, context));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Landing on a copy jumps to its real page without animation: 0 goes to count-2,
                // and count-1 goes to 1. The jump fires this listener again with the real index,
                // which takes the else branch, so the dot ends up selected on the real page.
                imgs[currentIndex].setSelected(false);// 不选中
                if (arg0 == 0) {
                    currentIndex = viewPager.getAdapter().getCount() - 2;
                    viewPager.setCurrentItem(currentIndex, false);// 不做切换动画
                } else if (arg0 == viewPager.getAdapter().getCount() - 1) {
                    currentIndex = 1;
                    viewPager.setCurrentItem(currentIndex, false);// 不做切换动画
                } else {
                    currentIndex = arg0;
                }
                imgs[currentIndex].setSelected(true);
            }
        });
        currentIndex = 1;
        imgs[currentIndex].setSelected(true);
        viewPager.setCurrentItem(1);        //设置第一个位置...
        // Three pages means one real ad plus its two copies, so any non-empty ad list starts the
        // loop. removeMessages before sending keeps a repeat call from running two loops.
        if (ads.size() >= 3) {         //有广告时才自动轮播...
            isRunning = true;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 4000);
        }

    }

    @OnClick({R.id.go_offimg, R.id.go_updateimg, R.id.down_offimg, R.id.down_updateimg, R.id.go_lin, R.id.down_lin, R.id.publish_rel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_rel:
                // Requires MyApp to report a login. Then a flag of "0" sends the user to complete
                // the profile; otherwise it opens trip editing for the to-work trip in publish
                // mode (isShow 1).
                if (MyApp.getInstance().isLogin(context)) {
                    if ("0".equals(flag)) {
                        Toast.makeText(context, "请完善个人信息后再发布行程", Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context, AddInfoActivity.class).putExtra("isshow", 1));
                    } else {
                        compileTripInfo(0, 1);
                    }
                }
                break;
            case R.id.go_lin:
                // A disabled card does not deliver clicks, so this branch runs only while the
                // to-work switch is on.
                if (tripid1 == 0) {
                    Toast.makeText(context, "请先发布上班行程", Toast.LENGTH_SHORT).show();
                } else {
                    goMappingResult(goOfficeInfo, "0");
                }
                break;
            case R.id.go_offimg:
                // triptype is set before the id check so that updateClose sends the right trip
                // kind.
                triptype = "0";
                if (tripid1 == 0) {
                    Toast.makeText(context, "请先发布上班行程", Toast.LENGTH_SHORT).show();
                } else {
                    // Selected means open. Turning off sets goclose to 1 and greys and disables
                    // the card; turning on reverses it. The new state is stored in MyApp and sent
                    // at once, together with the values of both switches.
                    if (goOffimg.isSelected()) {
                        goclose = 1;
                        MyApp.getInstance().setIsopen1(1);
                        goOffimg.setSelected(false);
                        goImg.setImageResource(R.mipmap.czxc_sun_h);
                        goTxt.setTextColor(Color.parseColor("#afafaf"));
                        goLin.setEnabled(false);
                        goLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle2));
                    } else {
                        goclose = 0;
                        MyApp.getInstance().setIsopen1(0);
                        goOffimg.setSelected(true);
                        goImg.setImageResource(R.mipmap.czxc_sun);
                        goTxt.setTextColor(Color.parseColor("#313567"));
                        goLin.setEnabled(true);
                        goLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle1));
                    }
                    updateClose(tripid1 + "");
                }
                break;
            case R.id.go_updateimg:
                // Editing is refused while the to-work switch is off.
                if (goclose == 1) {
                    Toast.makeText(context, "请打开上班路线", Toast.LENGTH_SHORT).show();
                } else {
                    compileTripInfo(0, 0);
                }
                break;
            case R.id.down_lin:
                // Same id check as the to-work card, using tripid2 and the from-work bean.
                if (tripid2 == 0) {
                    Toast.makeText(context, "请先发布下班行程", Toast.LENGTH_SHORT).show();
                } else {
                    goMappingResult(offOfficeInfo, "1");
                }
                break;
            case R.id.down_offimg:
                // Same toggle as the to-work switch, but using downclose, setIsopen2 and the moon
                // images.
                triptype = "1";
                if (tripid2 == 0) {
                    Toast.makeText(context, "请先发布下班行程", Toast.LENGTH_SHORT).show();
                } else {
                    if (downOffimg.isSelected()) {
                        downclose = 1;
                        MyApp.getInstance().setIsopen2(1);
                        downOffimg.setSelected(false);
                        downImg.setImageResource(R.mipmap.moon);
                        downTxt.setTextColor(Color.parseColor("#afafaf"));
                        downLin.setEnabled(false);
                        downLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle2));
                    } else {
                        downclose = 0;
                        MyApp.getInstance().setIsopen2(0);
                        downOffimg.setSelected(true);
                        downImg.setImageResource(R.mipmap.fcpc_moon);
                        downTxt.setTextColor(Color.parseColor("#313567"));
                        downLin.setEnabled(true);
                        downLin.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle1));
                    }
                    updateClose(tripid2 + "");
                }
                break;
            case R.id.down_updateimg:
                // Editing is refused while the from-work switch is off.
                if (downclose == 1) {
                    Toast.makeText(context, "请打开下班路线", Toast.LENGTH_SHORT).show();
                } else {
                    compileTripInfo(1, 0);
                }
                break;
        }
    }

    private void isAddInfo() {
        // Fetches the user record only when a token exists and stores its data string in flag for
        // the publish button. A status other than "1" shows the server message, and until a reply
        // arrives flag keeps its previous value.
        String token = MyApp.getInstance().getUserTicket();
        if (!StringUtils.isStringNull(token)) {
            String path = "https://api.carpool.example/carpool/mbuser/auth/getUser.json";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            RemoteDataHandler.asyncTokenPost(path, context, false, map, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) throws JSONException {
                    String json = data.getJson();
                    if (!StringUtils.isStringNull(json)) {
                        JSONObject jo = new JSONObject(json);
                        String status = jo.getString("status");
                        String message = jo.getString("message");
                        if ("1".equals(status)) {
                            flag = jo.getString("data");
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * @param tripType 0上班  1下班
     */
    private void compileTripInfo(int tripType, int isShow) {
        // Posts a sticky Intent under the tag "openOrClose", carrying each switch as "0" for open
        // or "1" for closed, read from the images' selected state. Being sticky, it also reaches
        // subscribers that register after the post. Callers pass (0,1) to publish, (0,0) to edit
        // the to-work trip and (1,0) to edit the from-work trip.
        Intent intent1 = new Intent();
        intent1.putExtra("onOffice", goOffimg.isSelected() ? "0" : "1");
        intent1.putExtra("offOffice", downOffimg.isSelected() ? "0" : "1");
        EventBus.getDefault().postSticky(intent1, "openOrClose");

        intent = new Intent(context, PinCheActivity.class);
        intent.putExtra("isShow", isShow);
        intent.putExtra("ispublish", ispublish);
        intent.putExtra("tripType", tripType);
        startActivity(intent);
    }

    //切换当前行程的开关    triptype：0，上班行程 1，下班行程
    private void updateClose(String tripid) {
        // Sends the triptype field and both switch values, so toggling one trip also resends the
        // other trip's state. The reply is only parsed; the switch on screen already shows the new
        // state.
        String path = "https://api.carpool.example/carpool/tripInfo/updateSwitch.json";
        HashMap<String, String> map = new HashMap<>();
        map.put("tripid", tripid);
        map.put("triptype", triptype + "");
        map.put("passengeropenofclose", goclose + "");
        map.put("owneropenofclose", downclose + "");
        RemoteDataHandler.asyncPost(path, map, context, false, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (!StringUtils.isStringNull(json)) {
                    try {
                        JSONObject jo = new JSONObject(json);
                        String status = jo.getString("status");
                        String message = jo.getString("message");
                        status.equals("1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * @param tripInfo 行程信息
     */
    private void goMappingResult(TripInfoBean tripInfo, String triptype) {
        // Does nothing while the trip bean is still null; otherwise passes the triptype string and
        // the start and end coordinates to ResultActivity.
        if (tripInfo != null) {
            Intent intent = new Intent(context, ResultActivity.class);
            intent.putExtra("triptype", triptype);
            intent.putExtra("startarealng", tripInfo.getStartarealng());
            intent.putExtra("startarealat", tripInfo.getStartarealat());
            intent.putExtra("endarealng", tripInfo.getEndarealng());
            intent.putExtra("endarealat", tripInfo.getEndarealat());
            startActivity(intent);
        }
    }

    /**
     * Serves carousel pages from the padded list it was built with. The context argument is not
     * stored; inflation uses the fragment's context field. The adapter itself is the click
     * listener of every page.
     */
    class MyPagerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {
        List<AdModle> ads;

        public MyPagerAdapter(List<AdModle> ads, Context context) {
            this.ads = ads;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // Recycles pages through the ViewHolder tag. The placeholder is set first so a
            // recycled view does not show the previous ad's image while the new one loads. An
            // empty, null or "null" picture string keeps the placeholder.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.clipviewpager_item, container, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AdModle adModle = ads.get(position);
            viewHolder.adModle = adModle;
            viewHolder.image.setImageResource(R.mipmap.zanwu);
            String adpicture = adModle.getAdpicture();
            if (adpicture != null && !"".equals(adpicture) && !"null".equals(adpicture)) {
                // Every occurrence of "_mid" in the URL becomes "_big" before loading.
                adpicture = adpicture.replace("_mid", "_big");
                ImageLoader.getInstance().displayImage(adpicture, viewHolder.image, options, animateFirstListener);
            }
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        //轮播图的点击---->
        @Override
        public void onClick(View v) {
            // Finds the ad through the tag set in getView. adtype 1 opens
            // RenZAndPersonInfoActivity with adcontents as "newid", adtype 2 opens BrowseActivity
            // with adcontents as "url", and any other type does nothing.
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            AdModle adModle = viewHolder.adModle;

            String adcontents = adModle.getAdcontents();
            int adtype = adModle.getAdtype();
            if (adtype == 1) { //加载人证模块
                startActivity(new Intent(context, RenZAndPersonInfoActivity.class).putExtra("newid", adcontents));
            } else if (adtype == 2) {
                Intent intent = new Intent(context, BrowseActivity.class);
                intent.putExtra("url", adcontents);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Holds a page's image view and the ad bound to it; getView updates the ad on every bind so
     * clicks act on the current ad.
     */
    class ViewHolder {
        View v;
        AdModle adModle;
        ImageView image;

        public ViewHolder(View v) {
            this.v = v;
            image = (ImageView) v.findViewById(R.id.viewpager_round_img);

        }
    }

    /**
     * Binds one summary row: its text, its bottom divider and the clickable container.
     */
    class MessageHolder {
        @BindView(R.id.content_txt)
        TextView contentTxt;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.item_lin)
        LinearLayout itemLin;

        MessageHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * True between onAttach and onDetach; while false, onGetTripInfos takes its hide branch.
     */
    boolean isAttach = false;
}
