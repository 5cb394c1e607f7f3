/*
 * Reads the page type from the intent, posts it to the server and puts the returned title and
 * content into two text views. The back icon and title-line colour depend on the app status. The
 * text comes only from the reply, so the page stays blank until the reply arrives, or for good if
 * the request fails.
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
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One page of text kept by the server, chosen by the int extra "type": 1 about us, 2 to 8 the user
 * guide topics, 9 the referral rules.
 */
public class AboutUsActivity extends BaseActivity {

    private TextView title;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        title = (TextView) findViewById(R.id.about_title);
        content = (TextView) findViewById(R.id.about_content);
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Status 0 keeps the layout's own look; any other status swaps in a different back icon
        // and title-line colour.
        if (myApp.getStatus() != 0) {
            ((ImageView) findViewById(R.id.about_back_img)).setImageResource(R.mipmap.icon_fanhui);
            findViewById(R.id.about_title_line).setBackgroundColor(getResources().getColor(R.color.title_red));
        }
        // Without a "type" extra the page asks for type 1.
        getAbout(getIntent().getIntExtra("type", 1));
    }

    private void getAbout(int type) {
        String url = "https://appcdn.carpool.example/carpool/sysAbout/getAbout.json";
        HashMap<String, String> params = new HashMap<String, String>();
        // The int is sent as text, so for example type 9 becomes "9".
        params.put("type", "" + type);
        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // An empty reply leaves the page blank without telling the user.
                if (StringUtils.isStringNull(json)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    if ("1".equals(obj.getString("status"))) {
                        JSONObject page = obj.getJSONObject("data");
                        title.setText(page.getString("title"));
                        content.setText(page.getString("content"));
                    } else {
                        // Any status other than "1" shows the server's message.
                        Toast.makeText(AboutUsActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or that lacks status, data, title, content or
                    // message, is only logged, and the page keeps whatever it already showed.
                    e.printStackTrace();
                }
            }
        });
    }
}
