/*
 * Shows the details of one carpool order fetched from the server and lets the user jump to a
 * search for a matching trip. onCreate binds the views, then init picks the colours, images and
 * labels from the app's status value, and initData posts the order id with that status and fills
 * each view from the JSON reply. The status kept in statu also selects the trip-type icon set in
 * initData. The label that initData writes into pincheTxt is read back by getTripInfo to choose
 * which trip type to pass on. Clicking the search label loads the user's trip list off the main
 * thread and opens ResultActivity for trips of that type, and onDestroy cancels that load if it is
 * still running.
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

import com.google.gson.reflect.TypeToken;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.MiddleBean;
import com.calvimex.pinche.bean.TripInfoBean;
import com.calvimex.pinche.common.LoadingImg;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Avatar options used when the sex code is 1; optionsGirl differs only in the placeholder
     * shown for an empty URI or a failed load. Both cache in memory and on disk and decode as
     * RGB_565, which takes 2 bytes per pixel instead of ARGB_8888's 4.
     */
    private DisplayImageOptions optionsBoy;
    private DisplayImageOptions optionsGirl;
    /**
     * One listener shared by every avatar load started in initData.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.data_txt)
    TextView dataTxt;
    @BindView(R.id.num_txt)
    TextView numTxt;
    @BindView(R.id.pinche_txt)
    TextView pincheTxt;
    @BindView(R.id.start_txt)
    TextView startTxt;
    @BindView(R.id.end_txt)
    TextView endTxt;
    @BindView(R.id.head_img)
    RoundImageView1 headImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.sex_img)
    ImageView sexImg;
    @BindView(R.id.v_img)
    ImageView vImg;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.pay_img)
    ImageView payImg;
    @BindView(R.id.year_txt)
    TextView yearTxt;
    @BindView(R.id.work_txt)
    TextView workTxt;
    @BindView(R.id.cartype_txt)
    TextView cartypeTxt;
    @BindView(R.id.carcolor_txt)
    TextView carcolorTxt;
    @BindView(R.id.carinfo_lin)
    LinearLayout carinfoLin;
    @BindView(R.id.becase_txt)
    TextView becaseTxt;
    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.lin)
    RelativeLayout lin;
    @BindView(R.id.search_txt)
    TextView searchTxt;
    @BindView(R.id.isnight_img)
    ImageView isnightImg;
    @BindView(R.id.content_txt)
    TextView contentTxt;

    /**
     * Order id from the launching Intent's "id" extra, sent as "orderid" by initData; a missing
     * extra leaves it null and it is still put into the params.
     */
    private String id;
    /**
     * Copy of myApp.getStatus() taken once in init; 0 selects one look and any other value the
     * other, both in init and for the trip-type icons in initData.
     */
    private int statu;
    /**
     * Progress dialog for the order-detail request only; getTripInfo uses showDialog and
     * dismissDialog instead.
     */
    private MyProcessDialog dialog;
    /**
     * Handle on the latest trip-list load, kept so onDestroy can unsubscribe it.
     */
    private Subscription subscription;

    /**
     * Order matters: views must be bound before init touches them, and init must set id and dialog
     * before initData uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_layout);
        ButterKnife.bind(this);
        init();
        initData();
    }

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
        // Read here so initData, called right after init, can send it.
        id = getIntent().getStringExtra("id");
        statu = myApp.getStatus();
        // Status 0 shows the car-info block and content text and uses the first colour, icon and
        // background set; any other status hides both, so the car fields that initData fills stay
        // out of view.
        if (statu == 0) {
            img.setImageResource(R.mipmap.ddyqx_ok);
            return_img.setImageResource(R.mipmap.czxc_top01);
            lin.setBackgroundColor(getResources().getColor(R.color.three1));
            carinfoLin.setVisibility(View.VISIBLE);
            searchTxt.setText("查找新车主");
            searchTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle5));
            contentTxt.setVisibility(View.VISIBLE);
        } else {
            img.setImageResource(R.mipmap.ddqx_dagou);
            return_img.setImageResource(R.mipmap.icon_fanhui);
            lin.setBackgroundColor(getResources().getColor(R.color.title_red));
            carinfoLin.setVisibility(View.GONE);
            searchTxt.setText("查找新乘客");
            searchTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle5cz));
            contentTxt.setVisibility(View.GONE);
        }
    }

    /**
     * True when the timestamp's hour in the device's default time zone is before 7 or after 19,
     * e.g. 06:59 gives true, 19:59 gives false because 19 is not above 19, and 20:00 gives true.
     */
    private boolean isNight(long time) {
        Date date = new Date(time);
        int hours = date.getHours();
        if (hours < 7 || hours > 19) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the dialog and posts orderid and ordertype; the callback reads the reply and fills
     * every detail view.
     */
    private void initData() {
        dialog.show();
        String url = "https://app.carpool.example/carpool/mbOrder/orderDetail.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", id);
        params.put("ordertype", myApp.getStatus() + "");
        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // An empty reply or the literal text "null" ends the load with only the dialog
                // dismissed; no message is shown.
                if ("null".equals(json) || "".equals(json)) {
                    dialog.dismiss();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // getString throws JSONException when a key is missing, and the catch below
                    // then skips the rest, so views set before that key keep their new values and
                    // later ones keep their layout contents.
                    String status = object.getString("status");
                    String message = object.getString("message");
                    // Only status "1" fills the views; any other status shows the server's message
                    // as a toast.
                    if ("1".equals(status)) {
                        JSONObject obj = object.getJSONObject("data");
                        String name = obj.getString("usernick");
                        String gototime = obj.getString("gototime");
                        LongUtils.parse(gototime);
                        String ordercreatedate = obj.getString("carpooldate");
                        // The date part comes from carpooldate and the time part from gototime,
                        // each reformatted by DataUtils.format with its own pattern.
                        dataTxt.setText("出行日期：" + DataUtils.format(ordercreatedate, "yyyy-MM-dd") + " " + DataUtils.format(gototime, "HH:mm"));
                        // triptype "0" and "1" each get a label and icon, with the icon pair
                        // chosen by statu; any other value gets the third label and leaves the
                        // icon unchanged. The label set here is what getTripInfo compares against
                        // later.
                        String type = obj.getString("triptype");
                        if (statu == 0) {
                            if ("0".equals(type)) {
                                type = "上班拼车";
                                isnightImg.setImageResource(R.mipmap.czxc_sun);
                            } else if ("1".equals(type)) {
                                type = "下班拼车";
                                isnightImg.setImageResource(R.mipmap.fcpc_moon);
                            } else {
                                type = "其它";
                            }
                        } else {
                            if ("0".equals(type)) {
                                type = "上班拼车";
                                isnightImg.setImageResource(R.mipmap.sun_checked);
                            } else if ("1".equals(type)) {
                                type = "下班拼车";
                                isnightImg.setImageResource(R.mipmap.moon_checked);
                            } else {
                                type = "其它";
                            }
                        }
                        pincheTxt.setText(type);
                        String reason = obj.getString("orderreasondoc");
                        // An absent reason becomes empty so the prefix is shown alone.
                        if (StringUtils.isStringNull(reason)) {
                            reason = "";
                        }
                        becaseTxt.setText("取消原因：" + reason);
                        String go = obj.getString("startarea");
                        String to = obj.getString("endarea");
                        String year = obj.getString("userage");
                        // Age codes "1" to "5" map to decade labels, e.g. "3" gives the 80s label;
                        // any other value gives empty text.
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
                        String typename = obj.getString("typename");
                        String carname = obj.getString("carbrandname");
                        // Brand and model are joined with no separator, e.g. brand "A" and model
                        // "B" give "AB"; if either is absent both are dropped.
                        if (StringUtils.isStringNull(typename) || StringUtils.isStringNull(carname)) {
                            carname = "";
                        } else {
                            carname = carname + typename;
                        }
                        String carcolor = obj.getString("carcolourname");
                        if (StringUtils.isStringNull(carcolor)) {
                            carcolor = "";
                        }
                        String num = obj.getString("orderpeoplenum");
                        String userpic = obj.getString("userpic");
                        String usersex = obj.getString("usersex");
                        // With no sex value the icon is hidden and no avatar load starts, so
                        // headImg keeps its layout image. Otherwise 1 picks the first icon and
                        // optionsBoy, and any other number the second icon and optionsGirl.
                        if (StringUtils.isStringNull(usersex)) {
                            sexImg.setVisibility(View.GONE);
                        } else {
                            sexImg.setVisibility(View.VISIBLE);
                            int sex = IntegerUtils.parseString(usersex);
                            if (sex == 1) {
                                sexImg.setImageResource(R.mipmap.czxc_icon001);
                                LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsBoy, animateFirstListener, R.mipmap.head_default);
                            } else {
                                sexImg.setImageResource(R.mipmap.czxc_icon01);
                                LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsGirl, animateFirstListener, R.mipmap.girl_default);
                            }
                        }
                        String userisapply = obj.getString("userisapply");
                        // userisapply and driverapply show their badges only for "2", and
                        // ispayment shows its badge only for "1"; every other value hides the
                        // badge, so each load sets all three explicitly.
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
                        // null or the literal "null" is shown as empty, and numTxt then also drops
                        // its prefix and suffix instead of framing nothing.
                        tvName.setText(name == null || "null".equals(name) ? "" : name);
                        numTxt.setText(num == null || "null".equals(num) ? "" : "出行人数：" + num + "人");
                        startTxt.setText(go == null || "null".equals(go) ? "" : go);
                        endTxt.setText(to == null || "null".equals(to) ? "" : to);
                        cartypeTxt.setText(carname);
                        carcolorTxt.setText(carcolor == null || "null".equals(carcolor) ? "" : carcolor);
                        yearTxt.setText(year);
                        workTxt.setText(work == null || "null".equals(work) ? "" : work);
                    } else {
                        Toast.makeText(OrderDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after both the success path and a JSONException, so the dialog closes
                // either way; the early return above dismisses it on its own.
                dialog.dismiss();
            }
        });
    }

    /**
     * Wired by the generated binding through debounced listeners: return_lin closes the screen,
     * search_txt starts the trip-list load.
     */
    @OnClick({R.id.return_lin, R.id.search_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.search_txt:
                getTripInfo();
                break;
        }
    }

    private void getTripInfo() {
        showDialog();
        final String url = "https://app.carpool.example/carpool/tripInfo/auth/tripInfoList.json";
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", myApp.getUserTicket());
        params.put("usertype", myApp.getStatus() + "");
        // Observable.just("") only starts the chain and its value is ignored. The first map runs
        // the blocking POST on a new thread because of subscribeOn, and turns an IOException into
        // null so the next step sees no data rather than an error.
        subscription = Observable.just("")
                .map(s -> {
                    try {
                        return OkhttpHelper.post(url, params);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                })
                .map(s -> {
                    // Parses only a non-empty reply and yields the list only when its status is 1;
                    // any other case passes null on, which the subscriber treats as nothing to
                    // show.
                    if (!StringUtils.isStringNull(s)) {
                        Type type = new TypeToken<BaseBean<MiddleBean>>() {
                        }.getType();
                        BaseBean<MiddleBean> baseBean = GsonUtils.fromJson(s, type);
                        if (baseBean.getStatus() == 1) {
                            return baseBean.getData().getList();
                        }
                    }
                    return null;

                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Every result closes the dialog first, including null, and the error handler
                    // closes it too.
                    dismissDialog();
                    if (list == null) {
                        return;
                    }
                    // The trip type is read back from the label initData set. The type-0 label
                    // selects trips with triptype 0, and any other text, including the third label
                    // or an empty view before initData finished, selects triptype 1.
                    // ResultActivity is started for every trip in the list that matches.
                    String trim = pincheTxt.getText().toString().trim();
                    if ("上班拼车".equals(trim)) {
                        for (TripInfoBean tripInfoBean : list) {
                            int triptype = tripInfoBean.getTriptype();
                            if (triptype == 0) {
                                goMappingResult(tripInfoBean,"0");
                            }
                        }
                    } else {
                        for (TripInfoBean tripInfoBean : list) {
                            int triptype = tripInfoBean.getTriptype();
                            if (triptype == 1) {
                                goMappingResult(tripInfoBean,"1");
                            }
                        }
                    }
                }, e -> dismissDialog());
    }

    /**
     * Passes the trip type as a string plus the start and end area names and their lng and lat
     * values as extras; a null trip starts nothing.
     */
    private void goMappingResult(TripInfoBean tripInfo, String triptype) {
        if (tripInfo != null) {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("triptype", triptype);
            intent.putExtra("startarea", tripInfo.getStartarea());
            intent.putExtra("endarea", tripInfo.getEndarea());
            intent.putExtra("startarealng", tripInfo.getStartarealng());
            intent.putExtra("startarealat", tripInfo.getStartarealat());
            intent.putExtra("endarealng", tripInfo.getEndarealng());
            intent.putExtra("endarealat", tripInfo.getEndarealat());
            startActivity(intent);
        }
    }

    /**
     * Unsubscribing stops a pending result from reaching the subscriber after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
