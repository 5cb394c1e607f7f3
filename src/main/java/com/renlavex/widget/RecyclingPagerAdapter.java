package com.renlavex.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that hands pages removed from the pager back to {@link #getView} for reuse,
 * in the way a ListAdapter reuses its rows.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> scrap = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The most recently removed page is reused, whatever its old position. getView gets null
        // when none is spare, so it must build a view then and fully rebind a reused one.
        View convertView = scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The page is kept after removal so the next instantiateItem can hand it back.
        scrap.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
