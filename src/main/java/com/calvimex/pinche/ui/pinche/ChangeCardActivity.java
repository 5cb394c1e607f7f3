/*
 * Fetches the user's available mileage once, in onCreate, by a POST carrying the user ticket as
 * "token". It shows the result and stores it with myApp.setMilege. One onClick handles both the
 * back button and the link that opens ChangeRecordActivity.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * My available mileage (as the home screen reads it) and the way to the exchange records.
 */
public class ChangeCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the displayed number. It keeps its layout text until a response with status "1"
     * arrives.
     */
    private TextView mileage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_card);
        mileage = (TextView) findViewById(R.id.card_mileage);
        findViewById(R.id.card_back).setOnClickListener(this);
        findViewById(R.id.card_records).setOnClickListener(this);
        // A nonzero myApp.getStatus() switches the back icon, the title line and the number to the
        // red theme. Status 0 keeps the layout's own look.
        if (myApp.getStatus() != 0) {
            ((ImageView) findViewById(R.id.card_back_img)).setImageResource(R.mipmap.icon_fanhui);
            findViewById(R.id.card_title_line).setBackgroundColor(getResources().getColor(R.color.title_red));
            mileage.setTextColor(getResources().getColor(R.color.title_red));
        }
        getMileage();
    }

    private void getMileage() {
        String url = "https://appcdn.carpool.example/carpool/mbOilcard/auth/oilcard.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", myApp.getUserTicket());
        RemoteDataHandler.asyncTokenPost(url, this, true, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // A null or empty body ends the callback and leaves the number unchanged.
                if (StringUtils.isStringNull(json)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    // Only status "1" changes anything, and any other status is dropped without a
                    // message. A missing data, user or availablemileage key throws inside the try,
                    // and the catch only prints it.
                    if ("1".equals(obj.getString("status"))) {
                        String available = obj.getJSONObject("data").getJSONObject("user").getString("availablemileage");
                        // The same int from IntegerUtils.doubleToInt is both saved in myApp and
                        // shown, so the screen and the stored value always match after a
                        // successful load.
                        int value = IntegerUtils.doubleToInt(available);
                        myApp.setMilege(value);
                        mileage.setText("" + value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_back:
                finish();
                break;
            case R.id.card_records:
                startActivity(new Intent(this, ChangeRecordActivity.class));
                break;
        }
    }
}
