/*
 * Binds a CZTravelDetail's view fields to views under a source view and routes clicks on btn_rel,
 * return_lin, agree_txt and cancle_txt to one onClick method on the target. The constructor
 * performs every lookup and attaches the listeners. unbind clears the target's fields and the
 * listeners once, throwing on a repeat call. Here return_lin is both a field and a click target,
 * while btn is a field without a listener.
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

import com.baidu.mapapi.map.MapView;
import com.renlavex.widget.ObservableScrollView;
import com.renlavex.widget.RoundImageView1;
import com.calvimex.pinche.R;

public class CZTravelDetail_ViewBinding<T extends CZTravelDetail> implements Unbinder {
  /**
   * Holds the bound object until unbind sets it to null, and that null then guards against a
   * second unbind.
   */
  protected T target;

  /**
   * These private view references exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View view2131624236;

  private View view2131624106;

  private View view2131624238;

  private View view2131624239;

  /**
   * Must run on the UI thread. source has to contain every id below with a view of the named
   * class, or the lookup throws with the quoted description string in its message.
   */
  @UiThread
  public CZTravelDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found untyped and then cast for the field, so one instance serves both as the field and as
    // the stored listener reference.
    view = Utils.findRequiredView(source, R.id.btn_rel, "field 'btnRel' and method 'onClick'");
    target.btnRel = Utils.castView(view, R.id.btn_rel, "field 'btnRel'", RelativeLayout.class);
    view2131624236 = view;
    // Each listener passes the tapped view to target.onClick, which must tell the four views apart
    // itself. The debouncing base class filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn gets a field only, with no listener, so unbind has nothing to detach for it.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    // Unlike a click-only binding, return_lin here also fills returnLin on the target.
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    view2131624106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundImageView1.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
    target.yearTxt = Utils.findRequiredViewAsType(source, R.id.year_txt, "field 'yearTxt'", TextView.class);
    target.workTxt = Utils.findRequiredViewAsType(source, R.id.work_txt, "field 'workTxt'", TextView.class);
    target.cartypeTxt = Utils.findRequiredViewAsType(source, R.id.cartype_txt, "field 'cartypeTxt'", TextView.class);
    target.carcolorTxt = Utils.findRequiredViewAsType(source, R.id.carcolor_txt, "field 'carcolorTxt'", TextView.class);
    target.callImg = Utils.findRequiredViewAsType(source, R.id.call_img, "field 'callImg'", ImageView.class);
    target.goTxt = Utils.findRequiredViewAsType(source, R.id.go_txt, "field 'goTxt'", TextView.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.numTxt = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'numTxt'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.agree_txt, "field 'agreeTxt' and method 'onClick'");
    target.agreeTxt = Utils.castView(view, R.id.agree_txt, "field 'agreeTxt'", TextView.class);
    view2131624238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle_txt, "field 'cancleTxt' and method 'onClick'");
    target.cancleTxt = Utils.castView(view, R.id.cancle_txt, "field 'cancleTxt'", TextView.class);
    view2131624239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the check and the clearing act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field the constructor set so the target stops holding these views.
    target.btnRel = null;
    target.btn = null;
    target.returnLin = null;
    target.headImg = null;
    target.nameTxt = null;
    target.sexImg = null;
    target.vImg = null;
    target.carImg = null;
    target.payImg = null;
    target.yearTxt = null;
    target.workTxt = null;
    target.cartypeTxt = null;
    target.carcolorTxt = null;
    target.callImg = null;
    target.goTxt = null;
    target.typeImg = null;
    target.startTxt = null;
    target.endTxt = null;
    target.distanceTxt = null;
    target.numTxt = null;
    target.mMapView = null;
    target.scrollView = null;
    target.agreeTxt = null;
    target.cancleTxt = null;
    target.lin = null;

    // The listeners are removed because each one captures target; leaving them would keep the
    // target reachable from the views.
    view2131624236.setOnClickListener(null);
    view2131624236 = null;
    view2131624106.setOnClickListener(null);
    view2131624106 = null;
    view2131624238.setOnClickListener(null);
    view2131624238 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;

    // Cleared last, so a repeat unbind fails at the check above.
    this.target = null;
  }
}
