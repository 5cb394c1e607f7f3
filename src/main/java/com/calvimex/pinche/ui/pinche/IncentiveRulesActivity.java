/*
 * Shows a static page with a title bar, a back icon and four text views, tinted in one of two
 * color themes chosen from the app-wide status, and closes when the back row is tapped.
 * ButterKnife fills the view fields in onCreate before init reads them, so the order
 * setContentView, bind, init must hold, or init would touch unset fields.
 */
package com.calvimex.pinche.ui.pinche;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.ui.BaseActivity;
import com.calvimex.pinche.R;

public class IncentiveRulesActivity extends BaseActivity {

    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt4)
    TextView txt4;
    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.title_lin)
    LinearLayout title_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incentiverules_layout);
        // Binding searches the layout that setContentView has just inflated, so it must come after
        // that call and before init uses any bound view.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A status of 0 selects the three1 color and the czxc_top01 icon; any other value falls to
        // the title_red color with icon_fanhui.
        int status = myApp.getStatus();
        if (status == 0) {
            return_img.setImageResource(R.mipmap.czxc_top01);
            title_lin.setBackgroundColor(getResources().getColor(R.color.three1));
            txt1.setTextColor(getResources().getColor(R.color.three1));
            txt2.setTextColor(getResources().getColor(R.color.three1));
            txt3.setTextColor(getResources().getColor(R.color.three1));
            txt4.setTextColor(getResources().getColor(R.color.three1));
        } else {
            return_img.setImageResource(R.mipmap.icon_fanhui);
            title_lin.setBackgroundColor(getResources().getColor(R.color.title_red));
            txt1.setTextColor(getResources().getColor(R.color.title_red));
            txt2.setTextColor(getResources().getColor(R.color.title_red));
            txt3.setTextColor(getResources().getColor(R.color.title_red));
            txt4.setTextColor(getResources().getColor(R.color.title_red));
        }
    }

    @OnClick({R.id.return_lin})
    public void onClick(View view) {
        // Only return_lin is routed to this handler, so the default branch never acts.
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            default:
                break;
        }
    }
}
