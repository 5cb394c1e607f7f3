/*
 * Shows the owner's orders in three swipeable pages under a tab strip. The adapter builds one
 * CZMyOrderFragment per page and passes it the status code found at the same index in types, so
 * titles and types must keep the same length and order. onCreate sets the adapter first, then
 * picks the start page from the intent's "type" extra, and links the strip to the pager last.
 */
package com.calvimex.pinche.ui.pinche;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvimex.pinche.R;
import com.calvimex.pinche.ui.fragment.CZMyOrderFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.PagerSlidingTabStrip;

/**
 * 我的订单（车主）：待完成、已取消、已完成
 */
public class CZMyOrderActivity extends BaseActivity {

    @ViewInject(R.id.pagerTabStrip)
    PagerSlidingTabStrip pagerTabStrip;
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;

    /**
     * titles and types are read by the same position, so position 1 shows the second title and its
     * fragment gets "2".
     */
    private String[] titles = {"待完成", "已取消", "已完成"};
    //订单状态 1-已完成，2-已取消，3-待完成
    private String[] types = {"3", "2", "1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.czmyorder_layout);
        ViewUtils.inject(this);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        // type 来自首页提醒：1 待完成，2 已取消
        int type = getIntent().getIntExtra("type", 1);
        // For example, an extra of 2 selects index 1, the second title, whose fragment gets status
        // "2". A missing extra defaults to 1 and index 0. Values such as 0 or 4 fail the range
        // check, and the pager stays on its first page.
        if (type >= 1 && type <= titles.length) {
            viewPager.setCurrentItem(type - 1);
        }
        pagerTabStrip.setIndicatorColor(getResources().getColor(R.color.color_dd5d4b));
        pagerTabStrip.setTextColor(getResources().getColorStateList(R.color.friends_tab_textcolor_selector_red));
        pagerTabStrip.setViewPager(viewPager);
    }

    @OnClick({R.id.return_lin})
    public void onClick(View view) {
        finish();
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position that has no fragment in the
            // manager yet, so each page's "type" argument is set once and kept.
            CZMyOrderFragment fragment = new CZMyOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", types[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
