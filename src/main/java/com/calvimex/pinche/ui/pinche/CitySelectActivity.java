/*
 * Lists the fixed CITIES array and finishes with the tapped entry as the result. The title bar and
 * back icon follow myApp.getStatus(): status 0 gets title_bgc with czxc_top01, and any other value
 * gets the red theme with icon_fanhui.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.renlavex.ui.BaseActivity;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.AreaBean;

/**
 * City list for the place search; the picked city goes back as "data" (AreaBean).
 */
public class CitySelectActivity extends BaseActivity {

    /**
     * The click handler reads from this same array by position, so one array serves as both the
     * shown list and the returned value.
     */
    private static final String[] CITIES = {
            "北京", "上海", "广州", "深圳", "天津", "重庆",
            "杭州", "南京", "苏州", "武汉", "成都", "西安"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cityselect_layout);
        View titleLin = findViewById(R.id.title_lin);
        ImageView returnImg = (ImageView) findViewById(R.id.return_img);
        if (myApp.getStatus() == 0) {
            titleLin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
            returnImg.setImageResource(R.mipmap.czxc_top01);
        } else {
            titleLin.setBackgroundColor(getResources().getColor(R.color.title_red));
            returnImg.setImageResource(R.mipmap.icon_fanhui);
        }
        findViewById(R.id.return_lin).setOnClickListener(v -> finish());

        ListView cityList = (ListView) findViewById(R.id.city_list);
        cityList.setAdapter(new ArrayAdapter<>(this, R.layout.citylist_item, R.id.city_txt, CITIES));
        // position indexes CITIES directly. That holds because the adapter shows the array in
        // order and no header views are added here.
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("data", new AreaBean(CITIES[position]));
            // Result code 0 is the value of Activity.RESULT_CANCELED, the same code a Back press
            // yields. A caller therefore tells a pick apart by a non-null intent carrying "data".
            setResult(0, intent);
            finish();
        });
    }
}
