/*
 * Wires the views of a PayActivity layout into that activity's fields and sends clicks from five
 * of them to its single onClick method, then undoes all of it on unbind. The constructor looks up
 * each required view by id in the given root view and stores it in the matching target field. It
 * also keeps the clickable views in its own fields so that unbind can detach their listeners
 * later. unbind must run at most once, after the constructor; it nulls every target field, clears
 * the listeners and drops the target.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.RoundImageView1;
import com.calvimex.pinche.R;

/**
 * The type bound T lets the same binding serve PayActivity and any subclass, with every field
 * access going through the typed target.
 */
public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the marker that the bindings are
   * still live.
   */
  protected T target;

  /**
   * Each of the five view fields keeps a view that got a click listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View view2131624106;

  private View view2131624462;

  private View view2131624465;

  private View view2131624459;

  private View view2131624322;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    // castView also checks the view's class and throws if return_lin is not a LinearLayout.
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    view2131624106 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // with the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick, so that method has to tell the views
        // apart by the id of the view passed in.
        target.onClick(p0);
      }
    });
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.paymoneyTxt = Utils.findRequiredViewAsType(source, R.id.paymoney_txt, "field 'paymoneyTxt'", TextView.class);
    target.dataTxt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'dataTxt'", TextView.class);
    target.isnightImg = Utils.findRequiredViewAsType(source, R.id.isnight_img, "field 'isnightImg'", ImageView.class);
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
    target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.balance_txt, "field 'balanceTxt'", TextView.class);
    target.wxpayTxt = Utils.findRequiredViewAsType(source, R.id.wxpay_txt, "field 'wxpayTxt'", TextView.class);
    target.payTxt = Utils.findRequiredViewAsType(source, R.id.pay_txt, "field 'payTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_txt, "field 'wxTxt' and method 'onClick'");
    target.wxTxt = Utils.castView(view, R.id.wx_txt, "field 'wxTxt'", TextView.class);
    view2131624462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipy_txt, "field 'alipyTxt' and method 'onClick'");
    target.alipyTxt = Utils.castView(view, R.id.alipy_txt, "field 'alipyTxt'", TextView.class);
    view2131624465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.milege_pay, "field 'milegePay' and method 'onClick'");
    target.milegePay = Utils.castView(view, R.id.milege_pay, "field 'milegePay'", TextView.class);
    view2131624459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pay_rel is bound only for clicks and has no target field; this view field is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.pay_rel, "method 'onClick'");
    view2131624322 = view;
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
    // Reads the field once into a local so the null check and the nulling below use the same
    // instance.
    T target = this.target;
    // A second call to unbind, or a call after the target was cleared, fails here instead of
    // hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnLin = null;
    target.distanceTxt = null;
    target.paymoneyTxt = null;
    target.dataTxt = null;
    target.isnightImg = null;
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
    target.balanceTxt = null;
    target.wxpayTxt = null;
    target.payTxt = null;
    target.wxTxt = null;
    target.alipyTxt = null;
    target.milegePay = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // left holding one would keep the activity reachable after unbind.
    view2131624106.setOnClickListener(null);
    view2131624106 = null;
    view2131624462.setOnClickListener(null);
    view2131624462 = null;
    view2131624465.setOnClickListener(null);
    view2131624465 = null;
    view2131624459.setOnClickListener(null);
    view2131624459 = null;
    view2131624322.setOnClickListener(null);
    view2131624322 = null;

    // Clearing this last is what makes the guard above reject any later call.
    this.target = null;
  }
}
