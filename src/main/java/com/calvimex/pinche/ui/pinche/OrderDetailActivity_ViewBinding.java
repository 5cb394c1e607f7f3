/*
 * Connects the views of OrderDetailActivity's layout to its fields and routes clicks on two of
 * them to its onClick, as ButterKnife.bind expects. The constructor looks up each view by id and
 * casts it to its field's type. It keeps the two clickable views so that unbind can detach their
 * listeners after clearing every field.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.RoundImageView1;
import com.calvimex.pinche.R;

/**
 * The type parameter lets a subclass of the activity use this binding; target is non-null from
 * construction until unbind.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View returnLinView;

  private View searchTxtView;

  /**
   * findRequiredView and castView throw when an id is missing from source or the view is of
   * another class; the description string names the field and method in that error. Must run on
   * the UI thread.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    returnLinView = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted reset,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    target.dataTxt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'dataTxt'", TextView.class);
    target.numTxt = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'numTxt'", TextView.class);
    target.pincheTxt = Utils.findRequiredViewAsType(source, R.id.pinche_txt, "field 'pincheTxt'", TextView.class);
    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundImageView1.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
    target.yearTxt = Utils.findRequiredViewAsType(source, R.id.year_txt, "field 'yearTxt'", TextView.class);
    target.workTxt = Utils.findRequiredViewAsType(source, R.id.work_txt, "field 'workTxt'", TextView.class);
    target.cartypeTxt = Utils.findRequiredViewAsType(source, R.id.cartype_txt, "field 'cartypeTxt'", TextView.class);
    target.carcolorTxt = Utils.findRequiredViewAsType(source, R.id.carcolor_txt, "field 'carcolorTxt'", TextView.class);
    target.carinfoLin = Utils.findRequiredViewAsType(source, R.id.carinfo_lin, "field 'carinfoLin'", LinearLayout.class);
    target.becaseTxt = Utils.findRequiredViewAsType(source, R.id.becase_txt, "field 'becaseTxt'", TextView.class);
    // Same pattern as return_lin: search_txt is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.search_txt, "field 'searchTxt' and method 'onClick'");
    target.searchTxt = Utils.castView(view, R.id.search_txt, "field 'searchTxt'", TextView.class);
    searchTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.isnightImg = Utils.findRequiredViewAsType(source, R.id.isnight_img, "field 'isnightImg'", ImageView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnLin = null;
    target.lin = null;
    target.img = null;
    target.return_img = null;
    target.dataTxt = null;
    target.numTxt = null;
    target.pincheTxt = null;
    target.startTxt = null;
    target.endTxt = null;
    target.headImg = null;
    target.tvName = null;
    target.sexImg = null;
    target.vImg = null;
    target.carImg = null;
    target.payImg = null;
    target.yearTxt = null;
    target.workTxt = null;
    target.cartypeTxt = null;
    target.carcolorTxt = null;
    target.carinfoLin = null;
    target.becaseTxt = null;
    target.searchTxt = null;
    target.isnightImg = null;
    target.contentTxt = null;

    // Removing the listeners stops clicks from reaching onClick after unbinding; the views are
    // then released.
    returnLinView.setOnClickListener(null);
    returnLinView = null;
    searchTxtView.setOnClickListener(null);
    searchTxtView = null;

    this.target = null;
  }
}
