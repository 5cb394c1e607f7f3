/*
 * Connects FriendsFragment to its layout. The tab strip and pager are stored as fields, while the
 * four day labels are stored and also get a listener that forwards each click to the fragment's
 * onClick. unbind clears the six fields, detaches the four listeners and then drops the target,
 * and it may run only once.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.PagerSlidingTabStrip;
import com.calvimex.pinche.R;

public class FriendsFragment_ViewBinding<T extends FriendsFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the day views that carry listeners so that unbind can detach them; the
   * fragment's own fields are nulled separately.
   */
  private View todayView;

  private View tomorrowView;

  private View theDayAfterTomorrowView;

  private View theDayUnknowView;

  @UiThread
  public FriendsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pagerTabStrip = Utils.findRequiredViewAsType(source, R.id.pagerTabStrip, "field 'pagerTabStrip'", PagerSlidingTabStrip.class);
    // Each day label is fetched untyped, cast to TextView into the fragment field, remembered here
    // and given a debounced listener; a missing id or a view that is not a TextView throws, and no
    // binding is returned.
    view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'onClick'");
    target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four labels call the same onClick, which has to tell them apart by the View it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tomorrow, "field 'tomorrow' and method 'onClick'");
    target.tomorrow = Utils.castView(view, R.id.tomorrow, "field 'tomorrow'", TextView.class);
    tomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.the_day_after_tomorrow, "field 'theDayAfterTomorrow' and method 'onClick'");
    target.theDayAfterTomorrow = Utils.castView(view, R.id.the_day_after_tomorrow, "field 'theDayAfterTomorrow'", TextView.class);
    theDayAfterTomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.the_day_unknow, "field 'theDayUnknow' and method 'onClick'");
    target.theDayUnknow = Utils.castView(view, R.id.the_day_unknow, "field 'theDayUnknow'", TextView.class);
    theDayUnknowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerTabStrip = null;
    target.today = null;
    target.tomorrow = null;
    target.theDayAfterTomorrow = null;
    target.theDayUnknow = null;
    target.viewPager = null;

    // Both steps are needed: nulling the fields alone would still leave each view holding a
    // listener that captured target.
    todayView.setOnClickListener(null);
    todayView = null;
    tomorrowView.setOnClickListener(null);
    tomorrowView = null;
    theDayAfterTomorrowView.setOnClickListener(null);
    theDayAfterTomorrowView = null;
    theDayUnknowView.setOnClickListener(null);
    theDayUnknowView = null;

    this.target = null;
  }
}
