/*
 * Shows a main screen with two pages, a customer page and a driver page, in a NoScrollViewPager.
 * It switches the title bar and tab styling between them and fills badges and labels from four
 * remote JSON calls: unread messages, mileage, friend counts and the first system message. The
 * field status and myApp.getStatus()/setStatus() together record which page is active, and that
 * value is also sent as the usertype/type parameter of two requests. Data is refreshed in
 * onResume, on a tab click, when connectivity returns and when EventBus posts one of the
 * subscribed tags. onCreate registers EventBus, binds views and then runs init(), which registers
 * the network receiver; onDestroy undoes both registrations and stops the location service.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.autoupdata.CheckVersion;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseFragment;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.NetUtils;
import com.renlavex.widget.NoScrollViewPager;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.calvimex.pinche.R;
import com.calvimex.pinche.dialog.ClickCountsDialog;
import com.calvimex.pinche.service.LocationService;
import com.calvimex.pinche.ui.fragment.CustomerFragment;
import com.calvimex.pinche.ui.fragment.DriverFragment;
import com.calvimex.pinche.ui.guideinfo.OrderAndScheduleInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Although it extends BaseFragment, it is driven like an activity here (onCreate, setContentView,
 * startActivity, onKeyDown), and it reads myApp from its base class.
 */
public class MainActivity extends BaseFragment  {
    private static final String TAG = "MainActivity";
    /**
     * Shared by every navigation branch of onclick; each branch overwrites it before calling
     * startActivity.
     */
    private Intent intent;
    @BindView(R.id.title_lin)
    RelativeLayout titleLin;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.rlNoNet)
    RelativeLayout rlNoNet;

    /**
     * List order fixes the page indices: 0 is the CustomerFragment and 1 is the DriverFragment,
     * and status is used directly as that index.
     */
    private List<Fragment> frags;
    private CustomerFragment mCustomerFragment;
    private DriverFragment mDriverFragment;
    private int ispublish =0;
    /**
     * 0 selects the customer page; init treats any other value as the driver page, and onclick
     * only ever sets 0 or 1.
     */
    private int status = 0;
    /**
     * Filled from countAttention and countNoFriends by friendnum(), then passed as extras when the
     * friend image is clicked; both stay 0 until a response arrives.
     */
    private int friendnum;
    private int nofriendnum;
    @BindView(R.id.num_txt)
    TextView numTxt;
    @BindView(R.id.customer_txt)
    TextView customerTxt;
    @BindView(R.id.carsowner_txt)
    TextView carsownerTxt;
    @BindView(R.id.message_txt)
    TextView messageTxt;
    @BindView(R.id.friendmsg_txt)
    TextView friendmsgTxt;
    @BindView(R.id.msg_txt)
    TextView msgTxt;
    @BindView(R.id.friend_img)
    ImageView friendImg;
    @BindView(R.id.head_img)
    ImageView head_img;
    @BindView(R.id.info_img)
    ImageView info_img;
    @BindView(R.id.pinche_txt)

    TextView pincheTxt;
    /**
     * Count of list entries whose msgstatus is "0", rebuilt on each non-empty unread-message
     * response.
     */
    private int msgnum = 0;
    /**
     * Set through the "isdriver" event; init reads it only once, during onCreate, where 2 shows
     * the three badges and any other value hides them.
     */
    private int isDriver =0;
    private MyBroadcastReciver mReciver;
    private String type;
    /**
     * Set from the first system message by GetSysMsg; message_rel clicks only open the detail
     * screen once msgid holds a value.
     */
    private String msgid;
    private String msgcontent;
    @BindView(R.id.message_rel)
    LinearLayout message_rel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before binding; the subscriber methods touch bound views, and onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Views must be bound before init(), which dereferences every @BindView field.
        ButterKnife.bind(this);
        //去启动定位服务
        startService(new Intent(this, LocationService.class));
        // 升级检测
        CheckVersion.update(this, false);
        // Starts EmptyActivity above this screen on every creation of this screen.
        startActivity(new Intent(this,EmptyActivity.class));
        init();
        // Registers for push; on success the callback reads and logs the registration id. The
        // failure callbacks and the enable success callback do nothing.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: ");
                String registrationId = mPushAgent.getRegistrationId();
                Log.d(TAG, "registrationId: " + registrationId);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // Read straight after enable() is called, before either callback has necessarily run, and
        // only logged.
        String registrationId = mPushAgent.getRegistrationId();
        Log.d(TAG, "enable*********registrationId1: " + registrationId);
    }
    /**
     * 隐藏所有消息角标
     */
    @Subscriber(tag = "clearmsg")
    public void clearMsg(int i){
        numTxt.setVisibility(View.GONE);
        friendmsgTxt.setVisibility(View.GONE);
        msgTxt.setVisibility(View.GONE);
    }
    @Override
    protected void onResume() {
        super.onResume();
            // The int arguments are not read by these methods; they exist so the methods can also
            // serve as EventBus subscribers. GetSysMsg and getNoReadingnum return early without a
            // ticket; friendnum does not.
            getNoReadingnum(0);
            GetMilege();
            friendnum(0);
            GetSysMsg(0);
        // Sets the no-network banner once per resume; afterwards MyBroadcastReciver keeps it
        // current.
        if (!NetUtils.isNet(this)) {
            rlNoNet.setVisibility(View.VISIBLE);
        } else {
            rlNoNet.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopService(new Intent(this, LocationService.class));
        // Pairs with registerReceiver in init, so init must have run exactly once for this
        // instance before destruction.
        unregisterReceiver(mReciver);
    }

    /**
     * Builds the pager and applies the page styling for the stored status, then registers the
     * connectivity receiver; it is called only from onCreate.
     */
    private void init() {
        if(isDriver ==2){
            numTxt.setVisibility(View.VISIBLE);
            msgTxt.setVisibility(View.VISIBLE);
            friendmsgTxt.setVisibility(View.VISIBLE);
        }else{
            numTxt.setVisibility(View.GONE);
            msgTxt.setVisibility(View.GONE);
            friendmsgTxt.setVisibility(View.GONE);
        }
        frags = new ArrayList<>();
        mCustomerFragment = new CustomerFragment();
        frags.add(mCustomerFragment);
        mDriverFragment = new DriverFragment();
        frags.add(mDriverFragment);
        // A limit equal to the page count (2) keeps both fragments alive instead of recreating
        // them when pages change.
        viewPager.setOffscreenPageLimit(frags.size());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Restores the last page chosen, as persisted by onclick through myApp.setStatus.
        status = myApp.getStatus();
        if (status == 0) {
            viewPager.setCurrentItem(status);
            customerTxt.setSelected(true);
            carsownerTxt.setSelected(false);
            friendImg.setImageResource(R.drawable.cksy_tab03);
            viewPager.setCurrentItem(0);
            head_img.setImageResource(R.mipmap.cksy_head);
            info_img.setImageResource(R.mipmap.cksy_hd_r);
            titleLin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
            // setCompoundDrawables draws nothing unless bounds are set, so each drawable is given
            // its intrinsic minimum size first.
            Drawable drawable = getResources().getDrawable(R.mipmap.cksy_tab01);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            customerTxt.setCompoundDrawables(drawable, null, null, null);
            customerTxt.setCompoundDrawablePadding(8);   //设置图片和text之间的间距
            carsownerTxt.setTextColor(getResources().getColor(R.color.threed));
            customerTxt.setTextColor(getResources().getColor(R.color.three1));
            Drawable drawable1 = getResources().getDrawable(R.mipmap.cksy_tab02);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            carsownerTxt.setCompoundDrawables(drawable1, null, null, null);
            carsownerTxt.setCompoundDrawablePadding(8);   //设置图片和text之间的间距
            pincheTxt.setTextColor(getResources().getColor(R.color.sixf));
            // On the customer page the mileage badge is hidden; the driver branch below shows it.
            numTxt.setVisibility(View.GONE);
        } else{
            // Any non-zero stored status lands on page 1, the driver page.
            viewPager.setCurrentItem(status);
            customerTxt.setSelected(false);
            carsownerTxt.setSelected(true);
            friendImg.setImageResource(R.mipmap.index_hd02);
            viewPager.setCurrentItem(1);
            head_img.setImageResource(R.drawable.index_top00);
            info_img.setImageResource(R.drawable.index_top02);
            titleLin.setBackgroundColor(getResources().getColor(R.color.title_red));
            Drawable drawable2 = getResources().getDrawable(R.mipmap.cksy_tab02_h);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            carsownerTxt.setCompoundDrawables(drawable2, null, null, null);
            carsownerTxt.setCompoundDrawablePadding(8);   //设置图片和text之间的间距
            Drawable drawable3 = getResources().getDrawable(R.mipmap.cksy_tab01_h);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            customerTxt.setCompoundDrawables(drawable3, null, null, null);
            customerTxt.setCompoundDrawablePadding(8);   //设置图片和text之间的间距
            customerTxt.setTextColor(getResources().getColor(R.color.threed));
            carsownerTxt.setTextColor(getResources().getColor(R.color.title_red));
            pincheTxt.setTextColor(getResources().getColor(R.color.title_red));
            numTxt.setVisibility(View.VISIBLE);
        }
        //广播接收者，监听网络
        mReciver = new MyBroadcastReciver();
        //设置接收广播的类型
        IntentFilter filter = new IntentFilter();
        // Only connectivity changes are delivered, which is why onReceive checks just this action.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //调用Context的registerReceiver（）方法进行动态注册
        registerReceiver(mReciver, filter);
    }
    /**
     * 获取消息
     */
    @Subscriber(tag = "refresh_sysMsg")
    private void GetSysMsg(int i) {
        if (TextUtils.isEmpty(myApp.getUserTicket()))
            return;
        String url = "https://appcdn.carpool.example/carpool/sysmsg/auth/systemMsg.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", myApp.getUserTicket());
        RemoteDataHandler.asyncTokenPost(url, this, true, params,  new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                // A null, empty or literal "null" body ends the callback with no UI change.
                if (jsonString == null || "".equals(jsonString)
                        || "null".equals(jsonString)) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    if (status.equals("1")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject2
                                .getJSONArray("msglst");
                        // 始终显示第一条消息
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectTest = jsonArray
                                    .getJSONObject(0);
                             msgid = jsonObjectTest.getString("msgid");
                             msgcontent = jsonObjectTest.getString("msgcontent");
                            messageTxt.setText(msgcontent);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts unread user messages for the current page type and shows the count on msgTxt.
     */
    @Subscriber(tag = "refresh_noReadingnum")
    private void getNoReadingnum(int i){
        // Hidden up front, so it stays hidden when there is no ticket, no body or a parse failure.
        msgTxt.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(myApp.getUserTicket()))
            return;
        String url = "https://appcdn.carpool.example/carpool/sysmsg/auth/usermsgList.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", myApp.getUserTicket());
        // The current status (0 or 1) tells the server which role's messages to return.
        params.put("usertype", ""+myApp.getStatus());

        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                String jsonString = data.getJson();
                // Whatever StringUtils.isStringNull reports as null ends the callback, leaving the
                // badge hidden.
                if (StringUtils.isStringNull(jsonString)) {
                    return;
                }
                JSONObject jsonObjectTest1 = null;
                try {
                    jsonObjectTest1 = new JSONObject(jsonString);
                    String status = jsonObjectTest1.getString("status");
                    String msg = jsonObjectTest1.getString("message");
                    if (status.equals("1")) {
                        JSONObject jsonObject2 = jsonObjectTest1
                                .getJSONObject("data");
                        JSONArray jsonArray = jsonObject2
                                .getJSONArray("msglst");
                        // msgnum is reset only when the list is non-empty; an empty list just
                        // hides the badge. Example: msgstatus values "0", "1", "0" give msgnum 2,
                        // so the badge shows "2".
                        if(jsonArray.length()>0){
                            if(msgnum>0){
                                msgnum=0;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectTest = jsonArray
                                        .getJSONObject(i);
                                String msgstatus = jsonObjectTest.getString("msgstatus");
                                if ("0".equals(msgstatus)) {
                                    msgnum++;
                                }
                            }
                            if(msgnum>0){
                                msgTxt.setVisibility(View.VISIBLE);
                                msgTxt.setText(msgnum+"");
                            }else {
                                msgTxt.setVisibility(View.INVISIBLE);
                            }
                        }else{
                            msgTxt.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the available mileage, stores it in myApp and shows it on numTxt. Only status "1" with
     * data.user.availablemileage updates anything.
     */
    private void GetMilege() {
        if (TextUtils.isEmpty(myApp.getUserTicket()))
            return;
        String url = "https://appcdn.carpool.example/carpool/mbOilcard/auth/oilcard.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", myApp.getUserTicket());
        RemoteDataHandler.asyncTokenPost(url, this, true, params,  new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                if (jsonString == null || "".equals(jsonString)
                        || "null".equals(jsonString)) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    if (status.equals("1")) {
                        String milage = jsonObject
                                .getJSONObject("data")
                                .getJSONObject("user").getString(
                                        "availablemileage");
                        // The server sends mileage as a string that is converted with
                        // IntegerUtils.doubleToInt. If that yields 120, myApp gets 120 and the
                        // label reads 可用里程120.
                        int milige = IntegerUtils.doubleToInt(milage);
                        myApp.setMilege(milige);
                        numTxt.setText("可用里程"+milige);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches friend-related counts for the current role. Unlike the other fetches, it sends the
     * request without checking the ticket first.
     */
    @Subscriber(tag = "refresh_friendnum")
    private void friendnum(int type) {
        String url = "https://appcdn.carpool.example/carpool/mbInvitation/auth/countMbInvitation.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", myApp.getUserTicket());
        // Same role value as usertype in getNoReadingnum, read from myApp at call time.
        params.put("type", ""+myApp.getStatus());
        RemoteDataHandler.asyncTokenPost(url, this, true, params,  new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                if (jsonString == null || "".equals(jsonString)
                        || "null".equals(jsonString)) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    if (status.equals("1")) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        String num = obj.getString("countAttention");
                        String num1 = obj.getString("countNoFriends");
                        // Kept in fields so the friend_img click can pass them on.
                        friendnum = IntegerUtils.parseString(num);
                        nofriendnum = IntegerUtils.parseString(num1);
                        String total = obj.getString("countTotal");
                        int n = IntegerUtils.parseString(total);
                        // The badge shows the raw countTotal string; its parsed value only decides
                        // visibility. Example: "5" shows "5", while "0" hides the badge.
                        if (n > 0) {
                            friendmsgTxt.setVisibility(View.VISIBLE);
                            friendmsgTxt.setText(total);
                        } else {
                            friendmsgTxt.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscriber(tag="isdriver")
        public void isDriver(int i){
            isDriver=i;
    }

    /**
     * Head, message, mileage and friend clicks open screens only when myApp.isLogin passes. The
     * two tab clicks switch role, and message_rel opens the current system message.
     */
    @OnClick({R.id.head_lin,R.id.num_txt,R.id.customer_txt,R.id.carsowner_txt,R.id.friend_img,R.id.message_lin,R.id.message_rel})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.head_lin:
                if(myApp.isLogin(this)){
                    intent=new Intent(this,MineActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.message_lin:
                if (myApp.isLogin(this)) {
                    intent = new Intent(this, MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.customer_txt:
                // The role is written to myApp before the fetches because friendnum and
                // getNoReadingnum read myApp.getStatus() to build their parameters.
                status = 0;
                myApp.setStatus(0);
                friendnum(0);
                getNoReadingnum(0);
                GetSysMsg(0);
                friendImg.setImageResource(R.drawable.cksy_tab03);
                viewPager.setCurrentItem(0);
                head_img.setImageResource(R.mipmap.cksy_head);
                info_img.setImageResource(R.mipmap.cksy_hd_r);
                titleLin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
                Drawable drawable = getResources().getDrawable(R.mipmap.cksy_tab01);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                customerTxt.setCompoundDrawables(drawable, null, null, null);
                customerTxt.setCompoundDrawablePadding(8);   //设置图片和text之间的间距
                carsownerTxt.setTextColor(getResources().getColor(R.color.threed));
                customerTxt.setTextColor(getResources().getColor(R.color.three1));
                Drawable drawable1 = getResources().getDrawable(R.mipmap.cksy_tab02);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                carsownerTxt.setCompoundDrawables(drawable1, null, null, null);
                carsownerTxt.setCompoundDrawablePadding(8);   //设置图片和text之间的间距
                pincheTxt.setTextColor(getResources().getColor(R.color.sixf));
                numTxt.setVisibility(View.GONE);

                break;
            case R.id.carsowner_txt:
                // The dialog appears while the stored count is below 3 and the count grows by one
                // each time. Example: 0 shows the dialog and saves 1; once at 3, no dialog and 3
                // is saved again.
                int count = myApp.getCounts();
                if(count<3){
                    new ClickCountsDialog(this);
                    count++;
                }
                myApp.setCounts(count);
                status = 1;
                // Persisted before the refreshes for the same reason as in the customer branch;
                // init also reads it on the next creation.
                myApp.setStatus(1);
                friendnum(0);
                getNoReadingnum(0);
                GetSysMsg(0);
                friendImg.setImageResource(R.mipmap.index_hd02);
                viewPager.setCurrentItem(1);
                head_img.setImageResource(R.drawable.index_top00);
                info_img.setImageResource(R.drawable.index_top02);
                titleLin.setBackgroundColor(getResources().getColor(R.color.title_red));
                Drawable drawable2 = getResources().getDrawable(R.mipmap.cksy_tab02_h);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                carsownerTxt.setCompoundDrawables(drawable2, null, null, null);
                carsownerTxt.setCompoundDrawablePadding(8);   //设置图片和text之间的间距
                Drawable drawable3 = getResources().getDrawable(R.mipmap.cksy_tab01_h);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                customerTxt.setCompoundDrawables(drawable3, null, null, null);
                customerTxt.setCompoundDrawablePadding(8);   //设置图片和text之间的间距
                customerTxt.setTextColor(getResources().getColor(R.color.threed));
                carsownerTxt.setTextColor(getResources().getColor(R.color.title_red));
                pincheTxt.setTextColor(getResources().getColor(R.color.title_red));
                    numTxt.setVisibility(View.VISIBLE);

                break;
                case R.id.num_txt:
                    if(myApp.isLogin(this)){
                       intent=new Intent(this,ChangeCardActivity.class);
                        startActivity(intent);
                    }
                break;
            case R.id.friend_img:
                if(myApp.isLogin(this)) {
                    intent = new Intent(this, CarsharingActivity.class);
                    // Values from the most recent friendnum response, or 0 if none has arrived.
                    intent.putExtra("friendnum", friendnum);
                    intent.putExtra("nofriendnum", nofriendnum);
                    startActivity(intent);
                }
                break;
                case R.id.message_rel:
                    // msgid is only set by GetSysMsg, so this stays inert until a system message
                    // has loaded.
                    if(!StringUtils.isStringNull(msgid)) {
                        intent = new Intent(this, OrderAndScheduleInfoActivity.class);
                        intent.putExtra("msgid", msgid);
                        intent.putExtra("title", msgcontent);
                        startActivity(intent);
                    }
                break;
        }
    }

        // 使用内部类(自定义PageAdapter)
        class MyPagerAdapter extends FragmentPagerAdapter {
            public MyPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                return frags.get(position);
            }

            @Override
            public int getCount() {
                return frags.size();
            }
        }
    /**
     * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
     * first press always show it.
     */
    private long count=0;
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Example: a press at time t shows the toast and stores t; another press before
                // t+2000 finishes the screen, and a later one shows the toast again and restarts
                // the window.
                if(System.currentTimeMillis()-count > 2000){
                    Toast.makeText(this,"再按一次退出",Toast.LENGTH_SHORT).show();
                    count =  System.currentTimeMillis();
                }else{
                    finish();
                }
                // Back is consumed in both branches, so the default back handling never runs for
                // this key.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        /**
         * Watches connectivity for as long as it is registered, from init until onDestroy.
         */
        class MyBroadcastReciver extends BroadcastReceiver {

            /**
             * 接收的广播(网络状态发生改变了)
             * 如果接收到广播,那么onReceive方法就会被调用
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // On reconnect, three of the fetches rerun and "reload" is posted with 0 to
                    // any EventBus subscribers; GetSysMsg is not rerun here but runs again on the
                    // next onResume.
                    if (!NetUtils.isNet(context)) {
                        //提示没有网络
                        rlNoNet.setVisibility(View.VISIBLE);
                    } else {
                        // 有网络
                        rlNoNet.setVisibility(View.GONE);
                        getNoReadingnum(0);
                        GetMilege();
                        friendnum(0);
                        EventBus.getDefault().post(0,"reload");
                    }
                }
            }
        }
    }
