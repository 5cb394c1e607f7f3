/*
 * Connects ProfileCompileActivity to its inflated layout. Ten views are looked up inside source
 * and stored on the activity. Two further views, back and drawer_back, get only debounced click
 * listeners that forward to target.onClick, so onClick must tell them apart by view id. unbind
 * clears the ten fields, detaches both listeners and drops target; calling it again throws.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.PagerSlidingTabStrip;
import com.calvimex.pinche.R;
import com.calvimex.pinche.widget.DrawerMenuLayout;

/**
 * Binds ProfileCompileActivity's views and routes the back and drawer-back clicks to onClick.
 */
public class ProfileCompileActivity_ViewBinding<T extends ProfileCompileActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind. The activity has no field for this view, so this reference is the sole
   * way to remove its listener later.
   */
  private View backView;

  private View drawerBackView;

  @UiThread
  public ProfileCompileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw IllegalStateException with the
    // quoted field name. The layout must therefore keep each of these ids with a compatible view
    // type.
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.pagerTabStrip = Utils.findRequiredViewAsType(source, R.id.pagerTabStrip, "field 'pagerTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.menu1 = Utils.findRequiredViewAsType(source, R.id.menu1, "field 'menu1'", LinearLayout.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // menu2 must be the project's DrawerMenuLayout, while menu1 can be any LinearLayout.
    target.menu2 = Utils.findRequiredViewAsType(source, R.id.menu2, "field 'menu2'", DrawerMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The listener captures target, so unbind has to detach it; otherwise the view would keep the
    // activity reachable after unbinding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reuses the local view variable; the previous view is already saved in backView, so nothing
    // is lost.
    view = Utils.findRequiredView(source, R.id.drawer_back, "method 'onClick'");
    drawerBackView = view;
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
    // Guards against a second unbind, which would otherwise dereference the nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.return_img = null;
    target.tvTitle = null;
    target.pagerTabStrip = null;
    target.viewPager = null;
    target.menu1 = null;
    target.drawerlayout = null;
    target.tvIndustry = null;
    target.listview = null;
    target.rlTitle = null;
    target.menu2 = null;

    backView.setOnClickListener(null);
    backView = null;
    drawerBackView.setOnClickListener(null);
    drawerBackView = null;

    this.target = null;
  }
}
