/*
 * Shows four day selectors above a two-page tabbed pager whose pages are ChildFriendsFragment
 * instances. onCreateView binds the views with Butterknife, then initailze labels the fourth day
 * and wires the pager to the tab strip, and setColor picks one of two color schemes from MyApp's
 * status. Tapping a day moves the selected state to that selector and posts a day code from 1 to 4
 * on EventBus with the tag "refreshData" for subscribers to act on. Only one day selector is
 * selected at a time.
 */
package com.calvimex.pinche.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.widget.PagerSlidingTabStrip;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;

import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class FriendsFragment extends Fragment {

    @BindView(R.id.pagerTabStrip)
    PagerSlidingTabStrip pagerTabStrip;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.tomorrow)
    TextView tomorrow;
    @BindView(R.id.the_day_after_tomorrow)
    TextView theDayAfterTomorrow;
    @BindView(R.id.the_day_unknow)
    TextView theDayUnknow;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    public MyApp myApp;
    /**
     * Order fixes each selector's index: today 0, tomorrow 1, day after 2, fourth 3; changeDay and
     * selectedDay use these indices.
     */
    private TextView[] tvDays;
    /**
     * Index into tvDays of the currently selected day, starting at 0 for today.
     */
    private int selectedDay;
    private Context mContext;
    String[] tabTitles;
    /**
     * Holds the day index plus one, from 1 to 4, as posted on EventBus.
     */
    private int check_data;  //判断日期
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_friends, container,false);

        // Binding must come before initailze and setColor, which both read the bound views.
        ButterKnife.bind(this, inflate);
        initailze();
        setColor();

         return  inflate;
    }


    private void initailze() {
        tvDays= new TextView[]{today, tomorrow, theDayAfterTomorrow, theDayUnknow};
        selectedDay=0;
        tvDays[selectedDay].setSelected(true);

        // 第四个标签显示三天后的日期
        Calendar instance = Calendar.getInstance();
        // Calendar.add rolls over month and year, so on Jan 30 of a non-leap year the label gets
        // Feb 2.
        instance.add(Calendar.DATE, 3);
        int day = instance.get(Calendar.DATE);
        int month = instance.get(Calendar.MONTH);

        // Calendar.MONTH is zero-based, hence the plus one; for Feb 2 the string receives 2 and 2.
        theDayUnknow.setText(getString(R.string.the_day_unknow,month+1,day));

        // Indexed by getPageTitle, so its length must cover every position up to getCount.
        tabTitles = new String[]{getString(R.string.goto_work),getString(R.string.goto_home)};

        // With two pages, a limit of 2 keeps both child fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyPagerAdapter( getChildFragmentManager()));
        pagerTabStrip.setViewPager(viewPager);
    }

    private void setColor() {
        // Status 0 selects the first color set; any other value selects the second.
        int status = MyApp.getInstance().getStatus();
        if (status==0){
            pagerTabStrip.setIndicatorColor(getResources().getColor(R.color.color_303667));
            pagerTabStrip.setTextColor(getResources().getColorStateList(R.color.friends_tab_textcolor_selector));
            today.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_tab_text_bg_blue_selector));
            tomorrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_tab_text_bg_blue_selector));
            theDayAfterTomorrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_tab_text_bg_blue_selector));
            theDayUnknow.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_tab_text_bg_blue_selector));
        }else{
            pagerTabStrip.setIndicatorColor(getResources().getColor(R.color.color_dd5d4b));
            pagerTabStrip.setTextColor(getResources().getColorStateList(R.color.friends_tab_textcolor_selector_red));
            today.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_text_bg_selector1));
            tomorrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_text_bg_selector1));
            theDayAfterTomorrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_text_bg_selector1));
            theDayUnknow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_text_bg_selector1));
        }
    }

    /**
     * Each case selects the tapped day by its tvDays index and posts that index plus one, so
     * tapping tomorrow selects index 1 and posts 2.
     */
    @OnClick({R.id.today, R.id.tomorrow, R.id.the_day_after_tomorrow, R.id.the_day_unknow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.today:
                changeDay(0);
                check_data=1;
                // simple-eventbus delivers this to subscribers registered for the "refreshData"
                // tag.
                EventBus.getDefault().post(check_data,"refreshData");
                break;
            case R.id.tomorrow:
                changeDay(1);
                check_data=2;
                EventBus.getDefault().post(check_data,"refreshData");
                break;
            case R.id.the_day_after_tomorrow:
                changeDay(2);
                check_data=3;
                EventBus.getDefault().post(check_data,"refreshData");
                break;
            case R.id.the_day_unknow:
                changeDay(3);
                check_data=4;
                EventBus.getDefault().post(check_data,"refreshData");
                break;
        }

    }

    private void changeDay(int position) {
        // The old selector is cleared before selectedDay changes, otherwise it would stay
        // highlighted.
        tvDays[selectedDay].setSelected(false);

        selectedDay=position;

        tvDays[selectedDay].setSelected(true);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //每个tab 要显示的内容
        @Override
        public Fragment getItem(int position) {
            // The page index is passed as a string, "0" or "1".
            return ChildFriendsFragment.getInstance(position+"");
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two entries in tabTitles.
            return 2 ;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //返回每个tab显示的标题

            return tabTitles[position];

        }
    }

}
