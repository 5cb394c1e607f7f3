/*
 * Shows a carpool user's profile page, with their trips, and lets the viewer blacklist that user.
 * The caller's intent supplies the profiled user's id, the trip type, whether to show the
 * blacklist button and whether this is the viewer's own page. onCreate binds views and then runs
 * init before initData, so the role chosen by seeInfo is ready when the trip request sends it.
 * initData posts one request, and its callback fills the header, trip rows, badges and car details
 * from every returned item; later items overwrite the shared views. The blacklist row posts a
 * second request, and the progress dialog spans both requests.
 */
package com.calvimex.pinche.ui.pinche;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.LoadingImg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view bindings filled by ButterKnife, plus request and display state that init sets
 * from the launching intent before any network call.
 */
public class DirverMainActivity extends BaseActivity {

    @BindView(R.id.return_img)
    ImageView returnImg;
    @BindView(R.id.Info_txt)
    TextView InfoTxt;
    @BindView(R.id.title_lin)
    RelativeLayout titleLin;
    @BindView(R.id.sex_img)
    ImageView sexImg;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.year_txt)
    TextView yearTxt;
    @BindView(R.id.work_txt)
    TextView workTxt;
    @BindView(R.id.message_txt)
    TextView message_txt;
    @BindView(R.id.cartype_txt)
    TextView cartypeTxt;
    @BindView(R.id.color_txt)
    TextView colorTxt;
    @BindView(R.id.v_img)
    ImageView vImg;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.pay_img)
    ImageView payImg;
    @BindView(R.id.head_img)
    RoundImageView1 headImg;
    @BindView(R.id.total_txt)
    TextView totalTxt;
    @BindView(R.id.go_txt)
    TextView goTxt;
    @BindView(R.id.start_txt)
    TextView startTxt;
    @BindView(R.id.end_txt)
    TextView endTxt;
    @BindView(R.id.type_img)
    ImageView typeImg;
    @BindView(R.id.go_lin)
    LinearLayout go_lin;
    @BindView(R.id.to_txt)
    TextView toTxt;
    @BindView(R.id.start1_txt)
    TextView start1Txt;
    @BindView(R.id.end2_txt)
    TextView end2Txt;
    @BindView(R.id.type1_img)
    ImageView type1Img;
    @BindView(R.id.down_lin)
    LinearLayout down_lin;
    @BindView(R.id.add_lin)
    LinearLayout addLin;
    @BindView(R.id.look_lin)
    LinearLayout lookLin;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.heart_img)
    ImageView heart_img;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    /**
     * Assigned nowhere in this class; the profiled user's id lives in userid instead.
     */
    private String id;
    /**
     * Replaced in init by the "triptype" extra, which is null when the caller omits it, so the "0"
     * default does not survive init.
     */
    private String triptype = "0";
    /**
     * Role being displayed: 0 for the passenger page and 1 for the owner page. It is set in
     * seeInfo and later sent as the usertype request parameter and read to pick trip colours.
     */
    private int usertype;
    /**
     * Id of the user whose page is shown. It is the userid parameter of the trip request and the
     * blacklistid sent by addBlackList.
     */
    private String userid;
    /**
     * Progress dialog shared by initData and addBlackList; each shows it before posting and
     * dismisses it from its callback.
     */
    private MyProcessDialog dialog;
    private Intent intent;
    /**
     * Intent flag: 0, the default when the extra is missing, hides the blacklist row; any other
     * value shows it.
     */
    private int isshow;

    /**
     * Binding has to come before init, because init and seeInfo write to bound views straight
     * away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dirvermain_layout);
        ButterKnife.bind(this);
        init();
        initData();
    }

    /**
     * Builds the two avatar display option sets and reads the intent extras. It then styles the
     * page for the chosen role and toggles the blacklist row.
     */
    private void init() {
        // The two option sets differ only in the drawable shown for an empty or failed image URI,
        // so the fallback avatar can follow the user's sex.
        optionsBoy = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.mipmap.head_default)
                .showImageOnFail(R.mipmap.head_default).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        optionsGirl = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.mipmap.girl_default)
                .showImageOnFail(R.mipmap.girl_default).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        dialog = new MyProcessDialog(this);
        intent = getIntent();
        triptype = intent.getStringExtra("triptype");
        userid = intent.getStringExtra("userid");
        isshow = intent.getIntExtra("isshow", 0);
        // seemy equal to 1 means the viewer opened their own page. Any other value, including a
        // missing extra (0), takes the path that flips the role.
        int seemy = intent.getIntExtra("seemy", 0);
        if (seemy == 1) {
            //查看自己主页
            seeInfo(1);
        } else {
            seeInfo(0);
        }

        if (isshow == 0) {
            addLin.setVisibility(View.GONE);
        } else {
            addLin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets usertype from the app's stored status and restyles the title bar. When type is 0 the
     * role is flipped: a stored status of 0 shows the owner page and anything else shows the
     * passenger page. When type is 1 the stored role is kept: 0 stays passenger and anything else
     * becomes 1. Only the owner page shows the look row and its divider line.
     */
    private void seeInfo(int type) {
        // Any non-zero stored status counts as owner in both branches below. For example, a status
        // of 2 flips to passenger when type is 0 and becomes 1 when type is 1.
        usertype = myApp.getStatus();
        if (type == 0) {
            if (usertype == 0) {
                //要变成车主
                usertype = 1;
                returnImg.setImageResource(R.mipmap.czxc_top01);
                titleLin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
                InfoTxt.setText("车主主页");
                lookLin.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                //要变成乘客
                usertype = 0;
                returnImg.setImageResource(R.mipmap.icon_fanhui);
                titleLin.setBackgroundColor(getResources().getColor(R.color.title_red));
                InfoTxt.setText("乘客主页");
                lookLin.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else {
            // The own-page branch uses the icon and colour pair opposite to the flip branch for
            // the same resulting role. A passenger here gets czxc_top01 with title_bgc, while a
            // passenger reached by flipping gets icon_fanhui with title_red.
            if (usertype == 0) {
                usertype = 0;
                returnImg.setImageResource(R.mipmap.czxc_top01);
                titleLin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
                InfoTxt.setText("乘客主页");
                lookLin.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                usertype = 1;
                returnImg.setImageResource(R.mipmap.icon_fanhui);
                titleLin.setBackgroundColor(getResources().getColor(R.color.title_red));
                InfoTxt.setText("车主主页");
                lookLin.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The return row closes the page. The add row is visible only when isshow is non-zero, and it
     * sends the blacklist request.
     */
    @OnClick({R.id.return_lin, R.id.add_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.add_lin:
                addBlackList();
                break;
        }
    }

    //获取车辆信息
    private void getCarInfo() {
        String token = myApp.getUserTicket();
        String url = "https://appcdn.carpool.example/pinche/mbCarinfo/auth/getCarInfoById.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        RemoteDataHandler.asyncTokenPost(url, DirverMainActivity.this, false, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if (!StringUtils.isStringNull(json)) {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    // The message is read but not used. getString still throws JSONException if
                    // the key is absent, and that aborts the callback before any view is set.
                    object.getString("message");
                    if ("1".equals(status)) {
                        JSONObject obj = object.getJSONObject("data");
                        String typename = obj.getString("typename");
                        String carname = obj.getString("brandname");
                        String carcolor = obj.getString("carcolourname");
                        // The model text is shown only when both parts are present. For example,
                        // typename "SUV" and brandname "X" give "SUV X"; if either is empty the
                        // view gets a single space.
                        if (!StringUtils.isStringNull(typename) && !StringUtils.isStringNull(carname)) {
                            carname = typename + " " + carname;
                        } else {
                            carname = " ";
                        }
                        cartypeTxt.setText(carname);
                        colorTxt.setText(carcolor);
                    }
                }
            }
        });
    }

    //获取用户信息
    private void getUserInfo() {
        String token = myApp.getUserTicket();
        String url = "https://appcdn.carpool.example/pinche/mbuser/getUserInfo.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        RemoteDataHandler.asyncTokenPost(url, DirverMainActivity.this, true, params, new RemoteDataHandler.Callback() {
            @SuppressLint("ShowToast")
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // A null or empty response is skipped silently. Malformed JSON or a missing key is
                // caught below and only printed, which leaves the views in their previous state.
                if (json != null && !json.equals("")) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        String status = obj.getString("status");
                        String message = obj.getString("message");
                        if (status.equals("1")) {
                            JSONObject date = obj.getJSONObject("data");
                            String name = date.getString("usernick");
                            String usersex = date.getString("usersex");
                            String work = date.getString("industryname");
                            String userpic = date.getString("userpic");
                            String userautograph = date.getString("userautograph");
                            String taipain = date.getString("carbon");
                            String licheng = date.getString("availablemileage");

                            // A missing carbon figure shows as 0 here. initData uses an empty
                            // string instead, so the same line can read "…0kg" or "…kg" depending
                            // on which request filled it.
                            if (StringUtils.isStringNull(taipain)) {
                                taipain = "0";
                            }
                            if (StringUtils.isStringNull(licheng)) {
                            }
                            String ordernumber = date.getString("ordernumber");
                            if (StringUtils.isStringNull(ordernumber)) {
                                ordernumber = "0";
                            }

                            totalTxt.setText("节约碳排" + taipain + "kg 总共拼过：" + ordernumber + "单");
                            // userage arrives as a code from "1" to "5" and is turned into a
                            // birth-decade label, from the 60s to the 00s. Any other value,
                            // including "null", gives an empty label.
                            String year = date.getString("userage");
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
                            //设置默认头像
                            if (StringUtils.isStringNull(usersex)) {
                                //隐藏图片
                                sexImg.setVisibility(View.GONE);
                            } else {
                                sexImg.setVisibility(View.VISIBLE);
                                // A sex value of 1 selects the male icon and head_default
                                // fallback. Every other parsed value, whatever IntegerUtils
                                // returns for unexpected text, takes the female branch.
                                int sex = IntegerUtils.parseString(usersex);
                                if (sex == 1) {
                                    sexImg.setImageResource(R.mipmap.czxc_icon001);
                                    // The same URL is loaded into both the round header avatar and
                                    // the plain img view. The last argument is the fallback
                                    // drawable passed to LoadingImg.
                                    LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsBoy, animateFirstListener, R.mipmap.head_default);
                                    LoadingImg.ShowDefauleimgbySex(userpic, img, optionsBoy, animateFirstListener, R.mipmap.head_default);
                                } else {
                                    sexImg.setImageResource(R.mipmap.czxc_icon01);
                                    LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsBoy, animateFirstListener, R.mipmap.girl_default);
                                    LoadingImg.ShowDefauleimgbySex(userpic, img, optionsGirl, animateFirstListener, R.mipmap.girl_default);
                                }
                            }
                            //判断有没有认证状态
                            String userisapply = date.getString("userisapply");
                            // Only the value "2" counts as verified; any other value, including
                            // "null", hides the badge.
                            if ("2".equals(userisapply)) {
                                vImg.setImageResource(R.mipmap.czxc_icon02);
                                vImg.setVisibility(View.VISIBLE);
                            } else {
                                vImg.setVisibility(View.GONE);
                            }
                            String driverapply = date.getString("driverapply");
                            // The driver check also controls totalTxt. An unverified driver's
                            // carbon and order totals are hidden even though they were just set
                            // above.
                            if ("2".equals(driverapply)) {
                                carImg.setImageResource(R.mipmap.czxc_icon03);
                                carImg.setVisibility(View.VISIBLE);
                                heart_img.setImageResource(R.mipmap.xingxing);
                                heart_img.setVisibility(View.VISIBLE);
                                txt.setText("司机认证");
                                totalTxt.setVisibility(View.VISIBLE);
                            } else {
                                carImg.setVisibility(View.GONE);
                                heart_img.setVisibility(View.GONE);
                                txt.setText("司机未认证");
                                totalTxt.setVisibility(View.GONE);
                            }
                            String ispayment = date.getString("ispayment");
                            if ("1".equals(ispayment)) {
                                payImg.setImageResource(R.mipmap.czxc_icon04);
                                payImg.setVisibility(View.VISIBLE);
                            } else {
                                payImg.setVisibility(View.GONE);
                            }
                            //填充内容
                            nameTxt.setText(name == null || "null".equals(name) ? "" : name);
                            message_txt.setText(userautograph == null || "null".equals(userautograph) ? "" : userautograph);
                            yearTxt.setText(year);
                            workTxt.setText(work == null || "null".equals(work) ? "" : work);
                        } else {
                            Toast.makeText(DirverMainActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Built in init, which runs before any request, so the callbacks always see non-null option
     * sets.
     */
    private DisplayImageOptions optionsBoy;
    private DisplayImageOptions optionsGirl;
    /**
     * One listener instance is shared by every avatar load on this page.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Shows the dialog and posts the profiled user id, the role from seeInfo and the intent's trip
     * type. Then it fills the page from the returned array. Each item carries both trip fields and
     * the full profile, and every item runs the whole fill, so with several items the last one's
     * profile, badges and car details stay on screen. An item with triptype "0" fills the morning
     * row; any other value fills the evening row. So one of each fills both rows, while two
     * morning items leave only the second one visible.
     */
    private void initData() {
        dialog.show();
        String url = "https://appcdn.carpool.example/pinche/tripInfo/personPage.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertype", usertype + "");
        params.put("triptype", triptype);
        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                // An empty or "null" body only dismisses the dialog; the views keep their layout
                // defaults.
                if ("".equals(json) || "null".equals(json)) {
                    dialog.dismiss();
                } else {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    // A status of "1" with an empty array shows nothing and skips the toast, then
                    // falls through to dismiss.
                    if ("1".equals(status)) {
                        JSONArray array = object.getJSONArray("data");
                        if (array.length() > 0) {
                            //拿到了数据
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String triptype = obj.getString("triptype");
                                String go = obj.getString("startarea");
                                String to = obj.getString("endarea");
                                String name = obj.getString("usernick");
                                String time = obj.getString("departdate");
                                long t = 0;
                                // departdate is read as epoch milliseconds. Empty or "null" leaves
                                // t at 0, so the row shows the epoch's hour in the device zone.
                                // Non-numeric text throws NumberFormatException from Long.valueOf.
                                if (!TextUtils.isEmpty(time) && !"null".equals(time)) {
                                    t = Long.valueOf(time);
                                }
                                // Only hour and minute are shown, formatted in the device's
                                // default time zone, so the trip's date is dropped from the row.
                                time = new SimpleDateFormat("HH:mm").format(new Date(t));
                                // The role chosen in seeInfo, not the item, picks the palette. The
                                // passenger page uses the threed colour with the plain sun and
                                // moon icons, and the owner page uses color_793E39 with the
                                // checked icons.
                                if (usertype == 0) {//乘客
                                    if ("0".equals(triptype)) {
                                        //上班
                                        goTxt.setText("上班行程 " + time);
                                        goTxt.setTextColor(getResources().getColor(R.color.threed));
                                        startTxt.setTextColor(getResources().getColor(R.color.threed));
                                        endTxt.setTextColor(getResources().getColor(R.color.threed));
                                        typeImg.setImageResource(R.mipmap.czxc_sun);
                                        // The morning row starts hidden in the layout and appears
                                        // only when an item of type "0" arrives; the same goes for
                                        // down_lin and the evening row.
                                        go_lin.setVisibility(View.VISIBLE);
                                        startTxt.setText(go == null || "null".equals(go) ? "" : go);
                                        endTxt.setText(to == null || "null".equals(to) ? "" : to);
                                    } else {
                                        //下班
                                        toTxt.setText("下班行程 " + time);
                                        toTxt.setTextColor(getResources().getColor(R.color.threed));
                                        start1Txt.setTextColor(getResources().getColor(R.color.threed));
                                        end2Txt.setTextColor(getResources().getColor(R.color.threed));
                                        type1Img.setImageResource(R.mipmap.fcpc_moon);
                                        down_lin.setVisibility(View.VISIBLE);
                                        start1Txt.setText(go == null || "null".equals(go) ? "" : go);
                                        end2Txt.setText(to == null || "null".equals(to) ? "" : to);
                                    }
                                } else {//车主
                                    if ("0".equals(triptype)) {
                                        //上班
                                        goTxt.setText("上班行程 " + time);
                                        goTxt.setTextColor(getResources().getColor(R.color.color_793E39));
                                        startTxt.setTextColor(getResources().getColor(R.color.color_793E39));
                                        endTxt.setTextColor(getResources().getColor(R.color.color_793E39));
                                        typeImg.setImageResource(R.mipmap.sun_checked);
                                        go_lin.setVisibility(View.VISIBLE);
                                        startTxt.setText(go == null || "null".equals(go) ? "" : go);
                                        endTxt.setText(to == null || "null".equals(to) ? "" : to);
                                    } else {
                                        //下班
                                        toTxt.setText("下班行程 " + time);
                                        toTxt.setTextColor(getResources().getColor(R.color.color_793E39));
                                        start1Txt.setTextColor(getResources().getColor(R.color.color_793E39));
                                        end2Txt.setTextColor(getResources().getColor(R.color.color_793E39));
                                        type1Img.setImageResource(R.mipmap.moon_checked);
                                        down_lin.setVisibility(View.VISIBLE);
                                        start1Txt.setText(go == null || "null".equals(go) ? "" : go);
                                        end2Txt.setText(to == null || "null".equals(to) ? "" : to);
                                    }
                                }
                                String typename = obj.getString("typename");
                                String carname = obj.getString("brandname");
                                String carcolor = obj.getString("carcolourname");
                                // This uses the same model rule as getCarInfo: "type brand" when
                                // both are present, otherwise a single space.
                                if (!StringUtils.isStringNull(typename) && !StringUtils.isStringNull(carname)) {
                                    carname = typename + " " + carname;
                                } else {
                                    carname = " ";
                                }
                                String userautograph = obj.getString("userautograph");

                                String taipain = obj.getString("carbon");
                                String licheng = obj.getString("availablemileage");

                                // An empty carbon value becomes an empty string, not "0", so the
                                // totals line shows nothing before "kg".
                                if (StringUtils.isStringNull(taipain)) {
                                    taipain = "";
                                }
                                if (StringUtils.isStringNull(licheng)) {
                                }
                                // A missing order count shows as 0. For example, carbon "12" and
                                // ordernumber "" give the carbon saving 12kg and 0 trips.
                                String ordernumber = obj.getString("ordernumber");
                                if (StringUtils.isStringNull(ordernumber)) {
                                    ordernumber = "0";
                                }

                                totalTxt.setText("节约碳排" + taipain + "kg 总共拼过：" + ordernumber + "单");
                                String year = obj.getString("userage");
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
                                String userpic = obj.getString("userpic");
                                //设置默认头像
                                String usersex = obj.getString("usersex");
                                if (StringUtils.isStringNull(usersex)) {
                                    //隐藏图片
                                    sexImg.setVisibility(View.GONE);
                                } else {
                                    sexImg.setVisibility(View.VISIBLE);
                                    // Same sex rule as getUserInfo: only a parsed value of 1 takes
                                    // the male icon and head_default fallback.
                                    int sex = IntegerUtils.parseString(usersex);
                                    if (sex == 1) {
                                        sexImg.setImageResource(R.mipmap.czxc_icon001);
                                        LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsBoy, animateFirstListener, R.mipmap.head_default);
                                        LoadingImg.ShowDefauleimgbySex(userpic, img, optionsBoy, animateFirstListener, R.mipmap.head_default);
                                    } else {
                                        sexImg.setImageResource(R.mipmap.czxc_icon01);
                                        LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsBoy, animateFirstListener, R.mipmap.girl_default);
                                        LoadingImg.ShowDefauleimgbySex(userpic, img, optionsGirl, animateFirstListener, R.mipmap.girl_default);
                                    }
                                }
                                //判断有没有认证状态
                                String userisapply = obj.getString("userisapply");
                                if ("2".equals(userisapply)) {
                                    vImg.setImageResource(R.mipmap.czxc_icon02);
                                    vImg.setVisibility(View.VISIBLE);
                                } else {
                                    vImg.setVisibility(View.GONE);
                                }
                                // A verified driver ("2") shows the car badge, star, certified
                                // label and totals line. Anything else hides the totals set a few
                                // lines earlier.
                                String driverapply = obj.getString("driverapply");
                                if ("2".equals(driverapply)) {
                                    carImg.setImageResource(R.mipmap.czxc_icon03);
                                    carImg.setVisibility(View.VISIBLE);
                                    heart_img.setImageResource(R.mipmap.xingxing);
                                    heart_img.setVisibility(View.VISIBLE);
                                    txt.setText("司机认证");
                                    totalTxt.setVisibility(View.VISIBLE);
                                } else {
                                    carImg.setVisibility(View.GONE);
                                    heart_img.setVisibility(View.GONE);
                                    txt.setText("司机未认证");
                                    totalTxt.setVisibility(View.GONE);
                                }
                                String ispayment = obj.getString("ispayment");
                                if ("1".equals(ispayment)) {
                                    payImg.setImageResource(R.mipmap.czxc_icon04);
                                    payImg.setVisibility(View.VISIBLE);
                                } else {
                                    payImg.setVisibility(View.GONE);
                                }
                                //填充内容
                                nameTxt.setText(name == null || "null".equals(name) ? "" : name);
                                message_txt.setText(userautograph == null || "null".equals(userautograph) ? "" : userautograph);
                                // Car model and colour come from each trip item here, so
                                // getCarInfo's separate request is not needed to fill these views.
                                cartypeTxt.setText(carname);
                                colorTxt.setText(carcolor);
                                yearTxt.setText(year);
                                workTxt.setText(work == null || "null".equals(work) ? "" : work);
                            }
                        }
                    } else {
                        Toast.makeText(DirverMainActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    // Reached after a normal parse whether or not status was "1". A JSONException
                    // thrown inside the loop leaves this method before this line.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reports whether the hour of t, in the device's zone, lies outside 7 to 19 inclusive. For
     * example, 6:59 gives hour 6 and true, 19:59 gives hour 19 and false, and 20:00 gives true.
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
     * Labels t by how many days of the month it lies after today. A gap of 0, 1 or 2 gives today,
     * tomorrow or the day after, and a gap of 3 gives a month-and-day label. Every other gap falls
     * to the today label.
     */
    private String getToday(long t) {
        Date date = new Date(t);
        int day = date.getDate();
        Date today = new Date();
        // Only day-of-month numbers are compared, so months are ignored. For example, t on the 5th
        // seen on the 3rd gives 2, while t on the 1st seen on the 30th gives -29 and takes the
        // default branch.
        int dateDiff = day - today.getDate();
        switch (dateDiff) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            case 3:
                // getMonth() is zero-based
                int month = date.getMonth() + 1;
                return month + "月" + day + "日";
            default:
                return "今天";
        }
    }

    /**
     * Posts the user ticket with the profiled userid as the entry to blacklist. A status of "1"
     * shows a fixed success toast, and any other status shows the server's message.
     */
    private void addBlackList() {
        dialog.show();
        String url = "https://appcdn.carpool.example/pinche/blacklistKey/auth/saveBlacklist.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", myApp.getUserTicket());
        params.put("blacklistid", userid);
        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                // An empty or "null" body shows no toast but still reaches the dismiss below.
                if ("".equals(json) || "null".equals(json)) {
                } else {
                    JSONObject obj = new JSONObject(json);
                    String status = obj.getString("status");
                    String message = obj.getString("message");
                    if ("1".equals(status)) {
                        Toast.makeText(DirverMainActivity.this, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DirverMainActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
                // Dismisses the dialog for both the empty-body and the parsed paths. It is skipped
                // only when parsing throws before this line.
                dialog.dismiss();
            }
        });
    }
}
