/*
 * Connects AddInfoActivity to its layout. Eleven views are stored on the activity, and three of
 * them (rightTxt, linearClass, linearAge) also get listeners. Four more ids (back, sava_rel,
 * linear_head, drawer_back) get listeners only and no field. All seven listeners forward to the
 * activity's single onClick, which has to tell them apart from the View it gets. unbind nulls the
 * eleven fields, detaches the seven listeners and clears the target, once.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.RoundImageView;
import com.calvimex.pinche.R;

/**
 * Binds AddInfoActivity's profile rows, avatar and industry drawer, and routes its seven clickable
 * views to onClick.
 */
public class AddInfoActivity_ViewBinding<T extends AddInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Seven fields, one per clickable view, held only so that unbind can detach each listener; for
   * the four views without an activity field, these are the only references the binding keeps.
   */
  private View view2131624301;

  private View view2131624302;

  private View view2131624303;

  private View view2131624304;

  private View view2131624305;

  private View view2131624306;

  private View view2131624307;

  @UiThread
  public AddInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    // findRequiredView throws if right_txt is missing, and castView throws if it is not a
    // TextView; either way the binding is never returned.
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onClick'");
    target.rightTxt = Utils.castView(view, R.id.right_txt, "field 'rightTxt'", TextView.class);
    view2131624301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without listeners are looked up and type-checked in a single call.
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.menu1 = Utils.findRequiredViewAsType(source, R.id.menu1, "field 'menu1'", LinearLayout.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", RoundImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.linear_class, "field 'linearClass' and method 'onClick'");
    target.linearClass = Utils.castView(view, R.id.linear_class, "field 'linearClass'", LinearLayout.class);
    view2131624302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_age, "field 'linearAge' and method 'onClick'");
    target.linearAge = Utils.castView(view, R.id.linear_age, "field 'linearAge'", LinearLayout.class);
    view2131624303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    // No field receives this view, so the text names only the method in a lookup error; the view
    // is still stored here for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131624304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sava_rel, "method 'onClick'");
    view2131624305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_head, "method 'onClick'");
    view2131624306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like every id here, drawer_back must be inside source, or construction throws.
    view = Utils.findRequiredView(source, R.id.drawer_back, "method 'onClick'");
    view2131624307 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the activity's fields are nulled here; the four listener-only views have nothing to
    // clear on the activity.
    target.drawerlayout = null;
    target.rightTxt = null;
    target.tvAge = null;
    target.menu1 = null;
    target.rgGroup = null;
    target.imageHead = null;
    target.listview = null;
    target.linearClass = null;
    target.tvClass = null;
    target.linearAge = null;
    target.tvIndustry = null;

    // Each of the seven stored views loses its listener, including the four that the activity
    // never holds as fields.
    view2131624301.setOnClickListener(null);
    view2131624301 = null;
    view2131624302.setOnClickListener(null);
    view2131624302 = null;
    view2131624303.setOnClickListener(null);
    view2131624303 = null;
    view2131624304.setOnClickListener(null);
    view2131624304 = null;
    view2131624305.setOnClickListener(null);
    view2131624305 = null;
    view2131624306.setOnClickListener(null);
    view2131624306 = null;
    view2131624307.setOnClickListener(null);
    view2131624307 = null;

    // A second unbind now fails at the null check.
    this.target = null;
  }
}
