/*
 * Shows the signed-in user's profile screen and lets the user navigate from it to related screens.
 * `onCreate` and every `onResume` call `initDatas`, which posts the user ticket to a user-info
 * endpoint. The JSON reply is passed through `showUserInfo` to fill the text fields and the sex,
 * verification, driver and payment badges. A status value read once in `setColor` picks one of two
 * colour themes, and `onClick` later uses it to decide which order screen opens.
 * `ButterKnife.bind` must run before `setColor` or any view field is touched, because both depend
 * on the injected views.
 */
package com.calvimex.pinche.ui.pinche;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.renlavex.ui.BaseFragment;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.LoadingImg;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineActivity extends BaseFragment {

    /**
     * Holds the activity itself, used as the context for the request and for toasts.
     */
    private Context mContext;
    /**
     * Makes only the first `initDatas` call show the dialog; later refreshes reuse it without
     * showing it again.
     */
    private boolean isFirst = true;
    /**
     * Filled only by a successful reply in `showUserInfo` and read by the head-image click, so it
     * is null until the first reply succeeds.
     */
    private String userid;
    /**
     * Created in `onCreate` before `initDatas` runs, because `initDatas` calls `show` and `setMsg`
     * on it and the reply callback dismisses it.
     */
    MyProcessDialog dialog;
    /**
     * The listener and the two option sets are built in `initViews` and reused by every head-image
     * load in `showUserInfo`.
     */
    private AnimateFirstDisplayListener animListener;
    private DisplayImageOptions optionsBoy;
    private DisplayImageOptions optionsGirl;

    @BindView(R.id.title_line)
    RelativeLayout titleLine;
    @BindView(R.id.Info_txt)
    TextView InfoTxt;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.industry)
    TextView industry;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.num_lin)
    LinearLayout num_lin;
    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.menu_set)
    LinearLayout menuSet;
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
    @BindView(R.id.tv_gexingqm)
    TextView gexingqm;
    @BindView(R.id.tv_save_carbon)
    TextView saveCarbon;
    @BindView(R.id.tv_total_chainage)
    TextView totalChainage;
    @BindView(R.id.btn_editor)
    Button btnEditor;
    @BindView(R.id.ll_my_dingdan)
    LinearLayout myDingdan;
    @BindView(R.id.ll_my_friends)
    LinearLayout myFriends;
    @BindView(R.id.ll_my_money)
    LinearLayout myMoney;
    @BindView(R.id.ll_my_cash)
    LinearLayout myCash;
    @BindView(R.id.ll_my_recommend)
    LinearLayout myRecommend;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt4)
    TextView txt4;
    @BindView(R.id.txt5)
    TextView txt5;
    @BindView(R.id.wode_img1)
    ImageView wodeImg1;

    /**
     * The order matters: bind first so `setColor` finds its views, then the dialog, which
     * `initDatas` needs, then `initViews`, whose options the async reply uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        dialog = new MyProcessDialog(this);

        mContext = this;
        setColor();
        initViews();
        initDatas();
    }

    /**
     * The two option sets differ only in the placeholder shown for an empty or failed image URI.
     * `RGB_565` stores two bytes per pixel, and `IN_SAMPLE_INT` downsamples by an integer factor,
     * which keeps memory low.
     */
    private void initViews() {
        animListener = new AnimateFirstDisplayListener();
        optionsBoy = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.head_default)
                .showImageOnFail(R.mipmap.head_default).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        optionsGirl = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageForEmptyUri(R.mipmap.girl_default)
                .showImageOnFail(R.mipmap.girl_default).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Refetches the profile each time the screen comes back to the front, so data changed on
     * another screen while away is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDatas();
    }


    /**
     * Set once in `setColor` from `myApp.getStatus()`. With 0 the screen uses the `three1` theme
     * and the order row opens `MyOrderActivity`. With 1 it uses the red theme and
     * `CZMyOrderActivity`. Any other value gets the red theme and a click on the order row does
     * nothing.
     */
    int status;

    /**
     * Every tinted view is switched in both branches, so the two themes never mix.
     */
    private void setColor() {
        status = myApp.getStatus();
        if (status == 0) {
            return_img.setImageResource(R.mipmap.czxc_top01);
            titleLine.setBackgroundColor(getResources().getColor(R.color.three1));
            btnEditor.setBackgroundResource(R.drawable.borderstyle4);
            txt1.setTextColor(getResources().getColor(R.color.three1));
            txt2.setTextColor(getResources().getColor(R.color.three1));
            txt3.setTextColor(getResources().getColor(R.color.three1));
            txt4.setTextColor(getResources().getColor(R.color.three1));
            txt5.setTextColor(getResources().getColor(R.color.three1));
            gexingqm.setTextColor(getResources().getColor(R.color.three1));
            saveCarbon.setTextColor(getResources().getColor(R.color.three1));
            totalChainage.setTextColor(getResources().getColor(R.color.three1));
        } else {
            return_img.setImageResource(R.mipmap.icon_fanhui);
            titleLine.setBackgroundColor(getResources().getColor(R.color.title_red));
            btnEditor.setBackgroundResource(R.drawable.borderstyle4_red);
            txt1.setTextColor(getResources().getColor(R.color.title_red1));
            txt2.setTextColor(getResources().getColor(R.color.title_red1));
            txt3.setTextColor(getResources().getColor(R.color.title_red1));
            txt4.setTextColor(getResources().getColor(R.color.title_red1));
            txt5.setTextColor(getResources().getColor(R.color.title_red1));
            gexingqm.setTextColor(getResources().getColor(R.color.title_red1));
            saveCarbon.setTextColor(getResources().getColor(R.color.title_red1));
            totalChainage.setTextColor(getResources().getColor(R.color.title_red1));
        }
    }

    /**
     * Any reply closes the dialog: a status "1" one, an error status, an empty body or a JSON
     * failure alike.
     */
    private void initDatas() {
        // Later calls still set the message on the dialog, but it stays hidden unless already
        // showing.
        if (isFirst) {
            isFirst = false;
            dialog.show();
        }

        dialog.setMsg("加载中...");

        // The ticket from `myApp` is the only request parameter, sent under the key "token".
        String token = myApp.getUserTicket();
        String url = "https://appcdn.carpool.example/carpool/mbuser/getUserInfo.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        RemoteDataHandler.asyncTokenPost(url, mContext, true, params,
                new RemoteDataHandler.Callback() {
                    @Override
                    @SuppressLint("ShowToast")
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        dialog.dismiss();
                        // A null or empty body changes nothing, so the views keep the values from
                        // the last successful load.
                        if (json != null && !json.equals("")) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                // Both keys are read before status is checked, so a reply lacking
                                // "message" throws even when status is "1", and `showUserInfo`
                                // never runs.
                                String status = obj.getString("status");
                                String message = obj.getString("message");
                                if (status.equals("1")) {
                                    // A `JSONException` from `showUserInfo` lands in the same
                                    // catch. Views set before the missing key keep their new
                                    // values, and the later ones stay stale.
                                    JSONObject date = obj.getJSONObject("data");
                                    showUserInfo(date);
                                } else {
                                    // For any status other than "1", the server's message is shown
                                    // as a short toast and the views are left unchanged.
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Every key is read with `getString`, so one missing key stops the method at that read. For
     * example, no "userage" leaves `userid` set but name and all badges untouched.
     */
    private void showUserInfo(JSONObject date) throws JSONException {
        userid = date.getString("userid");
        String usernick = date.getString("usernick");
        String usersex = date.getString("usersex");
        String mbindustry = date.getString("industryname");
        String userpic = date.getString("userpic");
        String qianming = date.getString("userautograph");
        String taipain = date.getString("carbon");
        String licheng = date.getString("actualmileage");
        String year = date.getString("userage");

        // Maps the age codes "1" to "5" onto generation labels, for example "3" gives "80后". Any
        // other value, such as "0" or "", clears the age text.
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
        if (StringUtils.isStringNull(usernick)) {
            usernick = "";
        }
        myApp.getUserMobile();


        tvName.setText(usernick);
        // Signature and industry fall back to a single space, while carbon and mileage fall back
        // to empty text.
        gexingqm.setText(StringUtils.isStringNull(qianming) ? " " : qianming);

        industry.setText(StringUtils.isStringNull(mbindustry) ? " " : mbindustry);
        age.setText(year);
        // Carbon "12.5" is shown as "节约碳排12.5kg"; mileage follows the same prefix-plus-suffix
        // pattern.
        saveCarbon.setText(StringUtils.isStringNull(taipain) ? "" : "节约碳排" + taipain + "kg");
        totalChainage.setText(StringUtils.isStringNull(licheng) ? "" : "总共里程 : " + licheng + "里程");

        // An empty sex hides the icon and loads no head image at all. "1" uses the boy options and
        // default; any other non-empty value uses the girl options.
        if (StringUtils.isStringNull(usersex)) {
            sexImg.setVisibility(View.GONE);
        } else {
            sexImg.setVisibility(View.VISIBLE);
            if (usersex.equals("1")) {
                sexImg.setImageResource(R.mipmap.dtpp_icon001);
                LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsBoy, animListener,
                        R.mipmap.head_default);// 加载男性默认头像
            } else {
                sexImg.setImageResource(R.mipmap.dtpp_icon01);
                LoadingImg.ShowDefauleimgbySex(userpic, headImg, optionsGirl, animListener,
                        R.mipmap.girl_default);// 加载女性默认头像
            }
        }

        // Each badge is set in both branches, so a later refresh can hide a badge an earlier one
        // showed.
        String userisapply = date.getString("userisapply");
        if ("2".equals(userisapply)) {
            vImg.setImageResource(R.mipmap.dtpp_icon02);
            vImg.setVisibility(View.VISIBLE);
        } else {
            vImg.setVisibility(View.GONE);
        }
        String driverapply = date.getString("driverapply");
        // A driver value of "2" also reveals `num_lin` together with the car icon.
        if ("2".equals(driverapply)) {
            carImg.setImageResource(R.mipmap.dtpp_icon03);
            num_lin.setVisibility(View.VISIBLE);
            carImg.setVisibility(View.VISIBLE);
        } else {
            num_lin.setVisibility(View.GONE);
            carImg.setVisibility(View.GONE);
        }
        String ispayment = date.getString("ispayment");

        //  0 否  1是
        if ("1".equals(ispayment)) {
            payImg.setImageResource(R.mipmap.dtpp_icon04);
            payImg.setVisibility(View.VISIBLE);
        } else {
            payImg.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the nine ids listed here gets its own click listener in the binding class, and all
     * of them end up in this switch.
     */
    @OnClick({R.id.return_lin, R.id.menu_set, R.id.btn_editor, R.id.ll_my_dingdan,
            R.id.ll_my_friends, R.id.ll_my_money, R.id.ll_my_cash, R
            .id.ll_my_recommend, R.id.head_img})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_img:
                // Opens `DirverMainActivity` with "seemy" 1, "triptype" "0" and the loaded
                // `userid`, which is null before any successful reply.
                intent = new Intent(MineActivity.this, DirverMainActivity.class);
                intent.putExtra("seemy", 1);
                intent.putExtra("triptype", "0");
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;
            case R.id.return_lin:   //我的 返回
                finish();
                break;
            case R.id.menu_set:     //我的 设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.btn_editor:   //我的 编辑资料
                startActivity(new Intent(MineActivity.this, ProfileCompileActivity.class));
                break;
            case R.id.ll_my_dingdan: //我的 我的订单
                // Uses the theme status captured in `setColor`, so a status change made later is
                // not seen until the activity is recreated.
                if (status == 0) {
                    startActivity(new Intent(mContext, MyOrderActivity.class));
                } else if (status == 1) {
                    startActivity(new Intent(mContext, CZMyOrderActivity.class));
                }
                break;
            case R.id.ll_my_friends: //我的 友寻好友
                startActivity(new Intent(mContext, CarsharingActivity.class));
                break;
            case R.id.ll_my_money: //我的 我的钱包
                startActivity(new Intent(mContext, MyMoneyActivity.class));
                break;
            case R.id.ll_my_cash://我的 车主提现
                startActivity(new Intent(mContext, ChangeCardActivity.class));
                break;
            case R.id.ll_my_recommend: //我的 推荐办卡
                startActivity(new Intent(mContext, RecommendPriceActivity.class));
                break;
        }
    }

}
