/*
 * Lets a signed-in user change the phone number on their account by entering a new number,
 * requesting an SMS code, typing the code and confirming. getValidate checks the number format,
 * posts it to request a code and, when the server accepts, starts TimeCount, which locks the
 * request button for 60 seconds and shows a live countdown. RegDate posts the session token, the
 * number and the code, and closes the screen when the server answers with status "1". Every server
 * reply is a JSON object whose status and message strings decide the toast. setColor chooses one
 * of two colour themes from the app status.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.renlavex.common.ValidateHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.CustomEditText;
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 更换手机号
 *
 */

public class ChangeNbActivity extends BaseActivity {

    /**
     * Set to this activity in initViews; the progress dialog and the toasts use it.
     */
    private Context mContext;
    /**
     * One timer for the whole screen; getValidate restarts it after each accepted code request.
     */
    TimeCount time;
    private MyProcessDialog dialog;
    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.ll_phone_back)
    LinearLayout llPhoneBack;
    @BindView(R.id.etxtMobile)
    CustomEditText phoneNumber;
    @BindView(R.id.btnValidate)
    Button btnValidate;
    @BindView(R.id.etxtRegValidate)
    CustomEditText regValidate;
    @BindView(R.id.btnConfirm)
    Button confirm;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.title_line)
    RelativeLayout titleLine;
    @BindView(R.id.txt1)
    TextView txt1;
    /**
     * The current number, passed in by the launching screen under the extra "number"; only
     * checkValidate sends it, as userMobile.
     */
    private String oldNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nb);
        ButterKnife.bind(this);
        // setColor runs before initViews and needs the views bound by the line above.
        setColor();
        initViews();
    }

    private void initViews() {
        mContext = this;
        dialog = new MyProcessDialog(mContext);
        // Counts down 60000 ms in ticks of 1000 ms, so the countdown covers one minute and onTick
        // fires about once per second.
        time = new TimeCount(60000, 1000);
        oldNumber = getIntent().getStringExtra("number");

    }

    private void setColor() {
        // 0 selects the first theme; any other value selects the red theme.
        int status = myApp.getStatus();
        if (status == 0) {
            return_img.setImageResource(R.mipmap.czxc_top01);
            titleLine.setBackgroundColor(getResources().getColor(R.color.three1));
            btnValidate.setBackgroundResource(R.drawable.borderstyle7);
            confirm.setBackgroundResource(R.drawable.borderstyle4);
            txt1.setTextColor(getResources().getColor(R.color.three1));
        } else {
            return_img.setImageResource(R.mipmap.icon_fanhui);
            titleLine.setBackgroundColor(getResources().getColor(R.color.title_red));
            btnValidate.setBackgroundResource(R.drawable.borderstyle7_red);
            confirm.setBackgroundResource(R.drawable.borderstyle4_red);
            txt1.setTextColor(getResources().getColor(R.color.title_red1));
        }
    }

    @OnClick({R.id.ll_phone_back, R.id.btnValidate, R.id.btnConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_back:
                finish();//关闭当前页面
                break;
            case R.id.btnValidate:
                getValidate();
                break;
            case R.id.btnConfirm:
                RegDate();
                break;

        }
    }

    private void getValidate() {
        String mobile = phoneNumber.getText().toString().trim();
        // When the format check fails, only a toast is shown: no request is sent and the dialog
        // never opens.
        if (!ValidateHelper.isPhoneNumberValid(mobile)) {
            Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog stays up until the callback below dismisses it.
            dialog.show();
            String url = "https://api.carpool.example/carpool/mbUserPer/getCode.json";
            HashMap<String, String> params = new HashMap<>();
            params.put("phoneNum", mobile);
            params.put("forwhat", "1");
            RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {
                    String json = data.getJson();
                    // A null or empty body skips parsing and shows no toast, but the dialog is
                    // still dismissed.
                    if (json != null && !json.equals("")) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            // getString throws when a key is missing; the catch below prints the
                            // trace and shows no toast.
                            String status = obj.getString("status");
                            String message = obj.getString("message");
                            if (status.equals("1")) {
                                // The countdown starts only when the server accepts the request,
                                // so a rejected request leaves the button free to tap again.
                                time.start();
                                Toast.makeText(ChangeNbActivity.this, "已发送验证码", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ChangeNbActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Placed outside the try and the if, so the dialog closes after any reply,
                    // whether or not it parsed.
                    dialog.dismiss();
                }
            });


        }
    }


    /**
     * Posts the old number, the new number and the typed code for a server-side check. Only a
     * rejection gives feedback, as a toast of the server's message; an accepted code changes
     * nothing on screen.
     */
    private void checkValidate() {
        String mobile = phoneNumber.getText().toString().trim();
        String code = regValidate.getText().toString().trim();
        String url = "https://api.carpool.example/carpool/mbUserPer/checkCode.json";
        HashMap<String, String> params = new HashMap<>();

        String token = MyApp.getInstance().getUserTicket();
        params.put("token", token);
        params.put("userMobile", oldNumber);
        params.put("newphoneNum", mobile);
        params.put("userCode", code);
        RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (json != null && !json.equals("")) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        String status = obj.getString("status");
                        String message = obj.getString("message");

                        if (!status.equals("1")) {
                            Toast.makeText(ChangeNbActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }


    /**
     * Sends the number and the code as typed, without checking them here; the server's status
     * decides the outcome. The number is sent as userMobile.
     */
    private void RegDate() {
        String mobile = phoneNumber.getText().toString().trim();
        String code = regValidate.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        String token = MyApp.getInstance().getUserTicket();
        params.put("token", token);
        params.put("userMobile", mobile);
        params.put("userCode", code);
        String urls = "https://api.carpool.example/carpool/mbuser/auth/updateUserMobile.json";

        RemoteDataHandler.asyncPost(urls, params, this, false, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (json != null && !json.equals("")) {

                    try {
                        JSONObject obj = new JSONObject(json);
                        String status = obj.getString("status");
                        String message = obj.getString("message");
                        // On success the toast is shown before finish, so the user sees it after
                        // the screen closes.
                        if (status.equals("1")) {
                            Toast.makeText(mContext, "更换手机号成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangeNbActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Countdown for the code button; it is an inner class because it changes the activity's
     * btnValidate directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//结束的回调
            // Puts back the button's original label from the string resource and lets it be tapped
            // again.
            btnValidate.setText(R.string.forget_password_line);
            btnValidate.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows "59秒后重新获取" and the label reaches
            // 1 before onFinish restores the button.
            btnValidate.setClickable(false);
            btnValidate.setText((millisUntilFinished / 1000) + "秒后重新获取");

        }
    }

}
