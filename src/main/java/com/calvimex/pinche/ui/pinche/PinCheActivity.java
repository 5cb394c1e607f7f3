/*
 * Hosts two GoPinCheFragment pages in a pager and keeps the pager and the AnimationLinearLayout
 * tabs on the same page. onCreate reads the extras, binds the views, colors the title bar, builds
 * both pages and then selects the start page in both widgets. After that, the tabs drive the pager
 * through their listener. The page array is built once and shared with the nested adapter, which
 * serves it instead of creating pages.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.NoScrollViewPager;
import com.calvimex.pinche.R;
import com.calvimex.pinche.ui.fragment.GoPinCheFragment;
import com.calvimex.pinche.widget.AnimationLinearLayout;

/**
 * 发布/修改行程：上班、下班两页（GoPinCheFragment），由顶部的 AnimationLinearLayout 切换。
 * Extras: tripType 0上班 1下班 (the page shown first), isShow 0 fills the form with the saved
 * trip, ispublish; both are handed to the pages.
 */
public class PinCheActivity extends BaseActivity {

    @BindView(R.id.return_lin)
    LinearLayout returnLin;
    @BindView(R.id.Info_txt)
    ImageView InfoTxt;
    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.rules_txt)
    TextView rules;
    @BindView(R.id.go_txt)
    TextView goTxt;
    @BindView(R.id.down_txt)
    TextView downTxt;
    @BindView(R.id.lin)
    AnimationLinearLayout lin;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.title_lin)
    LinearLayout titleLin;

    /**
     * Index 0 is built with "0" and index 1 with "1", so a tripType of 0 or 1 doubles as the page
     * index.
     */
    private GoPinCheFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinche_layout);
        // Must follow setContentView, since the bound fields are looked up in that layout. It must
        // also precede initColor, which writes to them.
        ButterKnife.bind(this);
        // Each extra defaults to 0 when absent, so a bare launch opens page 0 with the same flags
        // passed to both pages.
        int tripType = getIntent().getIntExtra("tripType", 0);
        int isShow = getIntent().getIntExtra("isShow", 0);
        int ispublish = getIntent().getIntExtra("ispublish", 0);
        initColor();
        fragments = new GoPinCheFragment[]{
                GoPinCheFragment.getInstance("0", ispublish, isShow),
                GoPinCheFragment.getInstance("1", ispublish, isShow)
        };
        viewPager.setAdapter(new PinChePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(tripType);
        // Set alongside the pager so the tabs start on the same page rather than on their own
        // default.
        lin.setLeftOrRight(tripType);
        // The tabs report a position on every animation frame past the middle.
        lin.setOnItemSelectedListener(position -> {
            // The guard turns repeated reports of one position into a single page change instead
            // of a setCurrentItem call per frame.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    private void initColor() {
        // Only status 0 takes this set; any other value falls through to the second color and icon
        // set.
        if (myApp.getStatus() == 0) {//乘客
            titleLin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
            lin.setItemBackgroundColor(getResources().getColor(R.color.title_bgc));
            return_img.setImageResource(R.mipmap.czxc_top01);
            InfoTxt.setImageResource(R.mipmap.ccar);
        } else {//车主
            titleLin.setBackgroundColor(getResources().getColor(R.color.title_red));
            lin.setItemBackgroundColor(getResources().getColor(R.color.title_red));
            return_img.setImageResource(R.mipmap.icon_fanhui);
            InfoTxt.setImageResource(R.mipmap.dcar);
        }
    }

    @OnClick({R.id.return_lin, R.id.rules_txt})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.rules_txt:
                // Opens the rules screen on top; this screen stays underneath and is not finished.
                startActivity(new Intent(this, IncentiveRulesActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * getCount is always 2 because the array is assigned only once, in onCreate. getItem therefore
     * accepts only 0 or 1 and returns the instance built there.
     */
    class PinChePagerAdapter extends FragmentPagerAdapter {

        PinChePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
