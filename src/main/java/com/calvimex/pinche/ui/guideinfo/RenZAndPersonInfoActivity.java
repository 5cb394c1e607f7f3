/*
 * Opens with empty title and content views, posts the ad id from the intent, and fills both views
 * from the reply's data object once the server answers.
 */
package com.calvimex.pinche.ui.guideinfo;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The article of an ad (extra "newid"), loaded from the server.
 */
public class RenZAndPersonInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guideinfo_article);
        findViewById(R.id.return_lin).setOnClickListener(v -> finish());
        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        TextView contentTxt = (TextView) findViewById(R.id.content_txt);
        String url = "https://api.carpool.example/carpool/sysAd/getAdDetail.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("newid", getIntent().getStringExtra("newid"));
        // The views are held in locals so that the callback can fill them after onCreate has
        // returned.
        RemoteDataHandler.asyncPost(url, params, this, true, data -> {
            String json = data.getJson();
            // An empty reply leaves both views blank and shows no message.
            if (StringUtils.isStringNull(json)) {
                return;
            }
            JSONObject object = new JSONObject(json);
            // Only status "1" carries data; any other status leaves the views empty and shows the
            // server's message instead.
            if ("1".equals(object.getString("status"))) {
                JSONObject article = object.getJSONObject("data");
                titleTxt.setText(article.getString("title"));
                contentTxt.setText(article.getString("content"));
            } else {
                Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
