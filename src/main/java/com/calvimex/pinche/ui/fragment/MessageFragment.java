/*
 * Hosts two pages of invitations in a ViewPager with a tab header above it. Both counts must be
 * set through the setters before the view is created, because onCreateView reads them once to fill
 * each tab's dot; later setter calls change nothing on screen. Selecting a page, by swipe or by a
 * tap on a tab, marks only that tab's title as selected. The fragment receives bus messages only
 * between onCreateView and onDestroyView.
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

import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Invitations received: a friends tab ("0") and a strangers tab ("1") of ChildMessageFragment,
 * each title carrying its pending count as a dot until "clearpoint" reports the tab empty.
 */
public class MessageFragment extends Fragment {

    /**
     * Set in onAttach and used to inflate the layout, so onCreateView relies on the fragment
     * having been attached first.
     */
    private Context mContext;
    private int friendnum;
    private int nofriendnum;
    private TextView[] titles;
    private TextView[] points;
    private ViewPager viewPager;

    public void setFriendnum(int friendnum) {
        this.friendnum = friendnum;
    }

    public void setNofriendnum(int nofriendnum) {
        this.nofriendnum = nofriendnum;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_message, container, false);
        titles = new TextView[]{(TextView) view.findViewById(R.id.message_title0),
                (TextView) view.findViewById(R.id.message_title1)};
        points = new TextView[]{(TextView) view.findViewById(R.id.message_num0),
                (TextView) view.findViewById(R.id.message_num1)};
        // Index 0 pairs the friends count with title0 and dot0, and index 1 pairs the other count
        // with title1 and dot1, matching the page positions.
        int[] counts = {friendnum, nofriendnum};
        for (int i = 0; i < 2; i++) {
            // App status 0 picks one colour selector and any other status picks the alternative;
            // the colour then follows the selected state that selectTab sets.
            titles[i].setTextColor(getResources().getColorStateList(MyApp.getInstance().getStatus() == 0
                    ? R.color.friends_tab_textcolor_selector : R.color.friends_tab_textcolor_selector_red));
            points[i].setText(counts[i] + "");
            // A count of 0 or below hides the dot; for example friendnum 3 shows "3" on tab 0,
            // while nofriendnum 0 leaves tab 1 without a dot.
            points[i].setVisibility(counts[i] > 0 ? View.VISIBLE : View.GONE);
        }
        viewPager = (ViewPager) view.findViewById(R.id.message_pager);
        // With only two pages, a limit of 1 keeps both child fragments alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Tab taps only move the pager, and the title highlight follows through onPageSelected.
        view.findViewById(R.id.message_tab0).setOnClickListener(v -> viewPager.setCurrentItem(0));
        view.findViewById(R.id.message_tab1).setOnClickListener(v -> viewPager.setCurrentItem(1));
        // onPageSelected is not sent for the page shown at start, so tab 0 is highlighted here
        // directly.
        selectTab(0);
        EventBus.getDefault().register(this);
        return view;
    }

    private void selectTab(int position) {
        titles[0].setSelected(position == 0);
        titles[1].setSelected(position == 1);
    }

    /** 0 = the friends tab came back empty, 1 = the strangers tab. */
    @Subscriber(tag = "clearpoint")
    private void clearPoint(int tab) {
        // tab must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        points[tab].setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView, so each created view registers once and
        // is unregistered when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    class MessagePagerAdapter extends FragmentPagerAdapter {

        MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 becomes "0" and position 1 becomes "1", the key ChildMessageFragment is
            // built with; FragmentPagerAdapter calls this only when the child manager does not
            // already hold that page's fragment.
            return ChildMessageFragment.getInstance(position + "");
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
