/*
 * Fetches the user's available and actual mileage once, from the user-info endpoint, when the page
 * is created. The callback parses the response and fills both numbers on status "1"; any other
 * status shows the server's message in a toast. A nonzero myApp.getStatus() switches the back
 * icon, the title line and both numbers to red before the request goes out.
 */
package com.calvimex.pinche.ui.pinche;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * My wallet: my available and total mileage from my profile.
 */
public class MyMoneyActivity extends BaseActivity {

    private TextView available;
    /**
     * Shows the response's actualmileage value.
     */
    private TextView actual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        available = (TextView) findViewById(R.id.money_available);
        actual = (TextView) findViewById(R.id.money_actual);
        findViewById(R.id.money_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (myApp.getStatus() != 0) {
            int red = getResources().getColor(R.color.title_red);
            ((ImageView) findViewById(R.id.money_back_img)).setImageResource(R.mipmap.icon_fanhui);
            findViewById(R.id.money_title_line).setBackgroundColor(red);
            available.setTextColor(red);
            actual.setTextColor(red);
        }
        getUserInfo();
    }

    private void getUserInfo() {
        String url = "https://api.carpool.example/carpool/mbuser/getUserInfo.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", myApp.getUserTicket());
        RemoteDataHandler.asyncTokenPost(url, this, true, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // A null or empty body returns silently and leaves both numbers as the layout has
                // them.
                if (StringUtils.isStringNull(json)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    // Here the mileage fields sit directly under data, not under data.user as in
                    // the oil-card response read by ChangeCardActivity.
                    if ("1".equals(obj.getString("status"))) {
                        JSONObject user = obj.getJSONObject("data");
                        // Both values go through IntegerUtils.doubleToInt. If actualmileage is
                        // missing, the exception comes after available is already set, so the
                        // screen can end up showing only one new number.
                        available.setText("" + IntegerUtils.doubleToInt(user.getString("availablemileage")));
                        actual.setText("" + IntegerUtils.doubleToInt(user.getString("actualmileage")));
                    } else {
                        // A failure status without a "message" key throws inside the try, and then
                        // only the stack trace is printed.
                        Toast.makeText(MyMoneyActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
