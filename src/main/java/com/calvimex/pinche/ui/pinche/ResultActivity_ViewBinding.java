/*
 * Connects ResultActivity to its layout. Seventeen views are stored on the activity, and ten views
 * get debounced click listeners that all forward to target.onClick, so onClick has to branch on
 * the view id to tell the ten apart. A private reference per clickable view is kept only so unbind
 * can detach it. unbind clears the fields, then the listeners, then target, and throws if called
 * again.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.MyListView;
import com.calvimex.pinche.R;

public class ResultActivity_ViewBinding<T extends ResultActivity> implements Unbinder {
  protected T target;

  /**
   * Declared first but assigned last in the constructor, after every other lookup. Its view is
   * bound only for the click and is never stored on the activity.
   */
  private View backView;

  private View todayView;

  private View tomorrowView;

  private View theDayAfterTomorrowView;

  private View theDayUnknowView;

  private View linearIndicatorView;

  private View tvGoWorkView;

  private View tvGoHomeView;

  private View tvTargetAddressView;

  private View tvStationView;

  @UiThread
  public ResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted field name when source
    // lacks the id or the view has another type. A layout edit that drops or retypes a view
    // therefore fails at bind time.
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    // The four views from here follow one pattern: a single lookup is cast into the activity field
    // and also given the listener. Field and clickable view are therefore the same object.
    view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'onClick'");
    target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
    todayView = view;
    // Debounced: further clicks on any debounced view are ignored until the main thread runs the
    // posted re-enable, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'", TextView.class);
    // Field and id names differ here: result_list is looked up by R.id.listview, so renaming
    // either side must keep this pairing.
    target.result_list = Utils.findRequiredViewAsType(source, R.id.listview, "field 'result_list'", MyListView.class);
    // Also clickable, so onClick receives linearIndicator itself as the view and must match it by
    // R.id.linear_indicator.
    view = Utils.findRequiredView(source, R.id.linear_indicator, "field 'linearIndicator' and method 'onClick'");
    target.linearIndicator = Utils.castView(view, R.id.linear_indicator, "field 'linearIndicator'", LinearLayout.class);
    linearIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    // tvGoWork and tvGoHome are bound the same way as the day views and land in the same onClick,
    // so that method alone decides how the two relate.
    view = Utils.findRequiredView(source, R.id.tvGoWork, "field 'tvGoWork' and method 'onClick'");
    target.tvGoWork = Utils.castView(view, R.id.tvGoWork, "field 'tvGoWork'", TextView.class);
    tvGoWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoHome, "field 'tvGoHome' and method 'onClick'");
    target.tvGoHome = Utils.castView(view, R.id.tvGoHome, "field 'tvGoHome'", TextView.class);
    tvGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTargetAddress, "field 'tvTargetAddress' and method 'onClick'");
    target.tvTargetAddress = Utils.castView(view, R.id.tvTargetAddress, "field 'tvTargetAddress'", TextView.class);
    tvTargetAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStation, "field 'tvStation' and method 'onClick'");
    target.tvStation = Utils.castView(view, R.id.tvStation, "field 'tvStation'", TextView.class);
    tvStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlRefresh and two_try are looked up by ids named common_no_data_layout and
    // common_click_retry_tv. The activity's layout must contain views with those ids, of these
    // types.
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.common_no_data_layout, "field 'rlRefresh'", LinearLayout.class);
    target.two_try = Utils.findRequiredViewAsType(source, R.id.common_click_retry_tv, "field 'two_try'", TextView.class);
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", RelativeLayout.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'", TextView.class);
    // back has no activity field; onClick reaches it only through the view argument, matched by
    // R.id.back.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call rather than dereferencing the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before the listeners, and target last, so the guard stays valid
    // throughout unbind.
    target.return_img = null;
    target.today = null;
    target.tomorrow = null;
    target.theDayAfterTomorrow = null;
    target.theDayUnknow = null;
    target.tvCondition = null;
    target.result_list = null;
    target.linearIndicator = null;
    target.swiperefresh = null;
    target.tvGoWork = null;
    target.tvGoHome = null;
    target.tvTargetAddress = null;
    target.tvStation = null;
    target.rlRefresh = null;
    target.two_try = null;
    target.tlTitle = null;
    target.contentTxt = null;

    // Each listener captured target. Removing it stops the view from keeping the activity
    // reachable after unbind.
    todayView.setOnClickListener(null);
    todayView = null;
    tomorrowView.setOnClickListener(null);
    tomorrowView = null;
    theDayAfterTomorrowView.setOnClickListener(null);
    theDayAfterTomorrowView = null;
    theDayUnknowView.setOnClickListener(null);
    theDayUnknowView = null;
    linearIndicatorView.setOnClickListener(null);
    linearIndicatorView = null;
    tvGoWorkView.setOnClickListener(null);
    tvGoWorkView = null;
    tvGoHomeView.setOnClickListener(null);
    tvGoHomeView = null;
    tvTargetAddressView.setOnClickListener(null);
    tvTargetAddressView = null;
    tvStationView.setOnClickListener(null);
    tvStationView = null;
    // backView is detached last here, matching its assignment at the end of the constructor.
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last so any later unbind call hits the guard above and throws.
    this.target = null;
  }
}
