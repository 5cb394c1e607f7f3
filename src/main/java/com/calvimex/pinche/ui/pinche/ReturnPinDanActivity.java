/*
 * Shows a screen with a Baidu map plus views for a trip's person, payment, route and a go button,
 * injected by xUtils after the layout is set, and passes the activity's resume, pause and destroy
 * steps on to the map view. A click on the return row finishes the activity.
 */
package com.calvimex.pinche.ui.pinche;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.renlavex.widget.RoundImageView1;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calvimex.pinche.R;

public class ReturnPinDanActivity extends Activity {
    private static final String TAG = "ReturnPinDanActivity";
    @ViewInject(R.id.map)
    MapView mMapView;
    @ViewInject(R.id.head_img)
    RoundImageView1 head_img;//头像
    @ViewInject(R.id.pay_img)
    ImageView pay_img;//支付方式
    @ViewInject(R.id.type_img)
    ImageView type_img;//身份
    @ViewInject(R.id.sex_img)
    ImageView sex_img;//性别
    @ViewInject(R.id.tv_gexingqm)
    TextView cartype_txt;//车型
    @ViewInject(R.id.tv_save_carbon)
    TextView carcolor_txt;//车颜色
    @ViewInject(R.id.start_txt)
    TextView start_txt;
    @ViewInject(R.id.end_txt)
    TextView end_txt;
    @ViewInject(R.id.go_txt)
    TextView go_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.returnpindan_layout);
        // Must come after setContentView, because injection finds the annotated views in the
        // layout just set; without it mMapView stays null and the first onResume would throw.
        ViewUtils.inject(this);
    }

    @OnClick({R.id.return_lin, R.id.go_txt})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.go_txt:
                break;
        }
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时必须调用mMapView. onResume()
        super.onResume();
        // Called after super in each lifecycle step so the map follows the screen's state and
        // releases its resources when the activity ends.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause()
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        super.onDestroy();
        mMapView.onDestroy();
    }
}
