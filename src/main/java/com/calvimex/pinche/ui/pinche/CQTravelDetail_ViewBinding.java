/*
 * Attaches a CQTravelDetail's view fields to views found under a source view and routes clicks on
 * four of those views to the target's single onClick method. The constructor must run first. It
 * looks up every view by id, casts it to the field's type, stores it on the target and keeps each
 * clickable view in a private field. unbind then reverses that work once, nulling the target's
 * fields and detaching the listeners. Calling unbind a second time throws.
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

public class CQTravelDetail_ViewBinding<T extends CQTravelDetail> implements Unbinder {
  /**
   * The bound object is set by the constructor and nulled at the end of unbind, which is how
   * unbind detects a repeated call.
   */
  protected T target;

  /**
   * These are held only so unbind can remove the listeners it set. The four such fields cover
   * btn_rel, agree_txt, cancle_txt and return_lin, and the last of these has no field on the
   * target.
   */
  private View view2131624236;

  private View view2131624238;

  private View view2131624239;

  private View view2131624106;

  /**
   * Must be called on the UI thread with a source view that contains every id below. A missing
   * view, or one of the wrong class, makes the lookup throw an exception whose message includes
   * the quoted description string.
   */
  @UiThread
  public CQTravelDetail_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    View view;
    // Views that are both fields and click targets are found untyped first, so the same instance
    // can be cast for the field and stored for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_rel, "field 'btnRel' and method 'onClick'");
    target.btnRel = Utils.castView(view, R.id.btn_rel, "field 'btnRel'", RelativeLayout.class);
    view2131624236 = view;
    // Every listener forwards the clicked view to target.onClick, so that method must tell the
    // buttons apart by the view passed in. The debouncing base class filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnTxt = Utils.findRequiredViewAsType(source, R.id.btn_txt, "field 'btnTxt'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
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
    target.titleLin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'titleLin'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    // return_lin is bound for its click only, so nothing is assigned on the target and the stored
    // private field is the only reference kept here.
    view = Utils.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view2131624106 = view;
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
    // Reads the field into a local so the null check and the clearing below act on one value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the target drop its view references, and any target code touching
    // them after unbind will see null.
    target.mMapView = null;
    target.btnRel = null;
    target.btnTxt = null;
    target.titleTxt = null;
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
    target.agreeTxt = null;
    target.cancleTxt = null;
    target.lin = null;
    target.titleLin = null;
    target.scrollView = null;

    // Removing the listeners breaks the path from each view back to the target through the
    // anonymous listener, which captures target.
    view2131624236.setOnClickListener(null);
    view2131624236 = null;
    view2131624238.setOnClickListener(null);
    view2131624238 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;
    view2131624106.setOnClickListener(null);
    view2131624106 = null;

    // Clearing target last marks the binding as used up, so a second unbind hits the exception
    // above.
    this.target = null;
  }
}
