/*
 * Shows a fixed heading and the message title passed in the intent, and at the same time posts the
 * message id to the server so the message is recorded as read.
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
 * A system message (extras "msgid" and "title"): shows its title and marks it read.
 */
public class OrderAndScheduleInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guideinfo_article);
        findViewById(R.id.return_lin).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_txt)).setText("系统消息");
        ((TextView) findViewById(R.id.content_txt)).setText(getIntent().getStringExtra("title"));
        // The request carries only msgid; a missing extra is put into the map as null.
        String url = "https://api.carpool.example/carpool/sysmsg/updateSysMsg.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("msgid", getIntent().getStringExtra("msgid"));
        RemoteDataHandler.asyncPost(url, params, this, false, data -> {
            String json = data.getJson();
            // An empty reply is ignored, and a reply with status "1" needs nothing more because
            // the text is already on screen.
            if (StringUtils.isStringNull(json)) {
                return;
            }
            JSONObject object = new JSONObject(json);
            if (!"1".equals(object.getString("status"))) {
                // Any other status shows the server's message as a toast.
                Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
