/*
 * Shows the user's referral screen: it loads the referral count and earned oil-card count from the
 * server, draws them into a styled summary line, and offers share buttons, a rules page, a
 * scan-code dialog and a card exchange. onCreate binds the views, starts the user-info request and
 * calls init, which renders with "0" for any count not set; the request's callback stores the
 * server counts and runs init again. Colors and icons follow myApp.getStatus(): 0 gets one
 * palette, any other value another. The exchange request is only sent once the referral count
 * reaches 20, and a successful exchange reloads the counts and opens the exchange record screen.
 */
package com.calvimex.pinche.ui.pinche;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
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
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.ScanCodeDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendPriceActivity extends BaseActivity {

    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.title_lin)
    RelativeLayout titleLin;
    @BindView(R.id.getmoney_txt)
    TextView getmoneyTxt;
    @BindView(R.id.totalnum_txt)
    TextView totalnumTxt;
    @BindView(R.id.changecard_txt)
    TextView changecardTxt;
    private Intent intent;
    /**
     * Set in onCreate and read only when a share button reaches umShare, so every share uses the
     * uid read when the screen was created.
     */
    private String share_url, share_title;
    /**
     * Server counts kept as raw strings; they stay null until init or the user-info callback sets
     * them, and init swaps a value StringUtils.isStringNull flags for "0", which also keeps the
     * length arithmetic in init off a null.
     */
    private String recommendednum;
    private String useroilcardnum;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommonprice_layout);
        context = this;
        ButterKnife.bind(this);
        // getUserInfo only starts the request and its callback calls init again once the server
        // counts are stored, so this call draws the screen with whatever counts are set, using "0"
        // for missing ones.
        getUserInfo();
        init();
        String userid = myApp.getUid();
        // The current uid goes in as the parentid query value, so the shared link carries the
        // sharer's id.
        share_url = "http://api.carpool.example/carpool/mbOrder/recommend.json?parentid=" + userid;
        share_title = "畅途拼车";

    }

    /**
     * Only reports the share outcome: WEIXIN_FAVORITE results get a saved message, every other
     * platform a shared message, and an error also logs the throwable's message when there is one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(RecommendPriceActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(RecommendPriceActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(RecommendPriceActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(RecommendPriceActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shares the app icon with share_title as both title and text and share_url as the link, to
     * the single platform passed in; umShareListener receives the outcome.
     */
    private void umShare(SHARE_MEDIA share_media) {
        new ShareAction(this).setPlatform(share_media)//传入平台
                .withMedia(new UMImage(this, R.mipmap.icon))//分享内容
                .withTitle(share_title)//标题
                .withText(share_title)//描述
                .withTargetUrl(share_url)//url
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result on to the Umeng share SDK so a share that returns through an
        // activity result can be completed and reported to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    private void init() {
        int status = myApp.getStatus();
        if (StringUtils.isStringNull(recommendednum)) {
            recommendednum = "0";
        }
        if (StringUtils.isStringNull(useroilcardnum)) {
            useroilcardnum = "0";
        }
        // With recommendednum "12" and useroilcardnum "3" the text is 已成功推荐12人，累计获得3油卡; the fixed
        // prefix is 5 characters and the middle 人，累计获得 is 6.
        String total = "已成功推荐" + recommendednum + "人，累计获得" + useroilcardnum + "油卡";
        // Span bounds for that example: end_1 = 5 + 2 = 7 covers indexes 5 and 6, start_2 = 2 + 11
        // = 13 skips the 6-character middle, end_2 = 13 + 1 = 14 covers index 13. They follow the
        // count lengths, so any count width works, but changing the fixed words means changing 5
        // and 11.
        int end_1 = 5 + recommendednum.length();
        int start_2 = recommendednum.length() + 11;
        int end_2 = start_2 + useroilcardnum.length();
        // Status 0 uses the dark title bar and back icon, color_e41d1b for the highlighted amount
        // and color_2f3665 for the counts; any other status uses the red title and red colors,
        // with the same 25 sp size and bold italic.
        if (status == 0) {
            return_img.setImageResource(R.mipmap.czxc_top01);
            titleLin.setBackgroundResource(R.color.three1);
            getmoneyTxt.setTextColor(getResources().getColor(R.color.threed));
            // toString drops spans from an earlier init run, so a second run styles a fresh copy
            // instead of stacking spans; the layout text needs at least 9 characters, or the spans
            // over 6 to 9 throw.
            SpannableStringBuilder builder = new SpannableStringBuilder(getmoneyTxt.getText().toString());
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e41d1b)), 6, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(sp2px(25)), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getmoneyTxt.setText(builder);
            SpannableStringBuilder builder_1 = new SpannableStringBuilder(total);
            builder_1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2f3665)), 5, end_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder_1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2f3665)), start_2, end_2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder_1.setSpan(new AbsoluteSizeSpan(sp2px(25)), 5, end_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder_1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 5, end_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置为粗斜体
            builder_1.setSpan(new AbsoluteSizeSpan(sp2px(25)), start_2, end_2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder_1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start_2, end_2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置为粗斜体
            totalnumTxt.setText(builder_1);
        } else {
            return_img.setImageResource(R.mipmap.icon_fanhui);
            titleLin.setBackgroundResource(R.color.title_red);
            getmoneyTxt.setTextColor(getResources().getColor(R.color.color_e41d1b));
            SpannableStringBuilder builder = new SpannableStringBuilder(getmoneyTxt.getText().toString());
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_red)), 6, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(sp2px(25)), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getmoneyTxt.setText(builder);
            SpannableStringBuilder builder_1 = new SpannableStringBuilder(total);
            builder_1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_red2)), 5, end_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder_1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_red2)), start_2, end_2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder_1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 5, end_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置为粗斜体
            builder_1.setSpan(new AbsoluteSizeSpan(sp2px(25)), 5, end_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder_1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start_2, end_2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置为粗斜体
            builder_1.setSpan(new AbsoluteSizeSpan(sp2px(25)), start_2, end_2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalnumTxt.setText(builder_1);
        }
    }


    /**
     * Posts the login token and, on status "1", reads recommendednum and useroilcardnum from the
     * data object and redraws through init; any other status shows the server message. An empty or
     * null body is ignored, and a missing key or malformed JSON is only printed, leaving the
     * screen as it was.
     */
    private void getUserInfo() {
        String token = myApp.getUserTicket();
        String url = "https://api.carpool.example/carpool/mbuser/getUserInfo.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {

            @Override
            @SuppressLint("ShowToast")
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                if (jsonString != null && !jsonString.equals("")) {

                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        if (status.equals("1")) {

                            JSONObject date = jsonObject.getJSONObject("data");
                            recommendednum = date.getString("recommendednum");
                            useroilcardnum = date.getString("useroilcardnum");
                            init();

                        } else {

                            Toast.makeText(RecommendPriceActivity.this, message, Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        });

    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public int sp2px(float spValue) {
        // scaledDensity includes the user's font scale, and adding 0.5 before the int cast rounds
        // to nearest: 25 sp at a scale of 2.75 gives 68.75 + 0.5 = 69.25, cast to 69 px.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }


    @OnClick({R.id.return_lin, R.id.rules_lin, R.id.wx_lin, R.id.friend_lin,R.id.QQ_lin,R.id.QQZone_lin,R.id.wb_lin,R.id.face_lin,R.id.changecard_txt})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.rules_lin:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type", 9);
                startActivity(intent);
                break;
            case R.id.wx_lin:
                umShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.friend_lin:
                umShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.QQ_lin:
                umShare(SHARE_MEDIA.QQ);
                break;
            case R.id.QQZone_lin:
                umShare(SHARE_MEDIA.QZONE);
                break;
            case R.id.wb_lin:
                umShare(SHARE_MEDIA.SINA);
                break;
            case R.id.face_lin:
                ScanCodeDialog scanCodeDialog = new ScanCodeDialog(RecommendPriceActivity.this);
                scanCodeDialog.OpenDialog();
                break;
            case R.id.changecard_txt:
                // Before the counts load, recommendednum is "0" from init, so the button only
                // shows the toast; from 20 on the exchange request is sent and the server's status
                // decides the outcome.
                if (IntegerUtils.parseString(recommendednum) < 20) {
                    Toast.makeText(this,"人数还没到20个，赶快去推荐吧",Toast.LENGTH_SHORT).show();
                } else {
                    changeCard();
                }
                break;
        }
    }

    /**
     * Posts the token to the exchange endpoint; status "1" toasts success, reloads the counts so
     * the screen shows new totals and opens ChangeRecordActivity, any other status shows the
     * server message, and an empty body does nothing.
     */
    private void changeCard() {

        String token = myApp.getUserTicket();
        String url = "https://api.carpool.example/carpool/mbApply/auth/saveOilcar.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {

            @Override
            @SuppressLint("ShowToast")
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                if (jsonString != null && !jsonString.equals("")) {

                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        if (status.equals("1")) {
                            Toast.makeText(RecommendPriceActivity.this, "兑换成功!", Toast.LENGTH_SHORT).show();
                            getUserInfo();
                            startActivity(new Intent(RecommendPriceActivity.this, ChangeRecordActivity.class));
                        } else {

                            Toast.makeText(RecommendPriceActivity.this, message, Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        });

    }
}
