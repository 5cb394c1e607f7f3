/*
 * Shows the signed-in user's phone number in masked form, with a back control and a button that
 * opens the number-change screen. After the layout is inflated and bound, the title bar, back icon
 * and button are themed from the application's status value. Each time the activity resumes it
 * posts the user ticket to a user-info endpoint. On a status of "1" it writes the masked mobile
 * number into the text view; on any other status, or on an empty reply, it shows a short error
 * toast.
 */
package com.calvimex.pinche.ui.pinche;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;

import java.util.HashMap;

import org.json.JSONObject;

public class PhoneNumberActivity extends Activity {
    @BindView(R.id.return_img)
    ImageView return_img;


    @BindView(R.id.title_line)
    RelativeLayout titleLine;
    @BindView(R.id.Info_txt)
    TextView InfoTxt;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.btn_change_phonenumber)
    Button btnChangePhonenumber;
    @BindView(R.id.ll_phone_back)
    LinearLayout llPhoneBack;
    /**
     * Taken from the Application in onCreate; it supplies the theme status in setColor and the
     * ticket in initData.
     */
    public MyApp myApp;
    private MyProcessDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        ButterKnife.bind(this);
        // Created before any request runs, because the response callback calls dismiss on it.
        dialog = new MyProcessDialog(this);
        myApp = (MyApp) getApplication();
        setColor();


    }

    @Override
    protected void onResume() {
        super.onResume();
            // Loading in onResume rather than onCreate means the number is fetched again whenever
            // the activity returns to the foreground, including after the activity started from
            // onClick closes.
            initData();
    }

    private void setColor() {
        // Any non-zero status picks the red title, icon and button style; only 0 picks the other
        // set.
        int status = myApp.getStatus();
        if (status != 0) {
            return_img.setImageResource(R.mipmap.icon_fanhui);
            titleLine.setBackgroundColor(getResources().getColor(R.color.title_red));
            btnChangePhonenumber.setBackgroundResource(R.drawable.borderstyle4_red);
        } else {
            return_img.setImageResource(R.mipmap.czxc_top01);
            titleLine.setBackgroundColor(getResources().getColor(R.color.three1));
            btnChangePhonenumber.setBackgroundResource(R.drawable.borderstyle4);
        }
    }

    @OnClick({R.id.ll_phone_back, R.id.btn_change_phonenumber})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_back:
                finish();
                break;
            case R.id.btn_change_phonenumber:
                // Passes the text currently shown, which after a successful load is the masked
                // form, such as "138******78", rather than the full number.
                startActivity(new Intent(this,ChangeNbActivity.class).putExtra("number",tvPhoneNumber.getText().toString().trim()));
                break;
        }
    }

    private void initData() {
        // The ticket is sent under the key "token", the only parameter of the request.
        String ticket = myApp.getUserTicket();
        String url = "https://appcdn.carpool.example/carpoolapp/mbuser/getUserInfo.json";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", ticket);
        RemoteDataHandler.asyncPost(url, map, this, true, new RemoteDataHandler.Callback() {
            @SuppressLint("ShowToast")
            @Override
            public void dataLoaded(ResponseData data) {
                dialog.dismiss();
                String jsonStr = data.getJson();
                // A null or empty reply skips parsing and goes straight to the error toast below.
                if (jsonStr != null && !jsonStr.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // getString throws when "status" or any later key is absent. Those
                        // failures land in the catch below, and then no toast is shown and the
                        // text view keeps whatever it held.
                        String status = jsonObject.getString("status");

                        if (status.equals("1")) {
                            JSONObject data1 = jsonObject.getJSONObject("data");
                            String usermobile = data1.getString("usermobile");
                            // org.json returns a JSON null from getString as the text "null", so
                            // that case is filtered out here along with a real null.
                            if (usermobile != null && !usermobile.equals("null")) {
                                // Mask the number, keeping only the first three and last two digits
                                String front = usermobile.substring(0, 3);
                                // For "13812345678" the front is "138", the last part is "78", and
                                // the view shows "138******78". A number shorter than three
                                // characters makes substring throw, and control goes to the catch.
                                String last = usermobile.substring(usermobile.length() - 2, usermobile.length());

                                tvPhoneNumber.setText(front+"******"+last);
                            }

                        } else {
                            // Any status other than "1" shows the same toast as an empty reply, so
                            // the user cannot tell the two cases apart.
                            Toast.makeText(PhoneNumberActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }

                } else {

                    Toast.makeText(PhoneNumberActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
