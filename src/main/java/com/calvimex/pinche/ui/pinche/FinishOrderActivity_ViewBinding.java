/*
 * Connects a FinishOrderActivity's view fields to the views under a root view, attaching a click
 * listener only to the return row, and undoes this in unbind. Every view is a required lookup, so
 * the layout must contain all of them or binding fails before the activity's own code touches any
 * field. unbind clears each field and the listener, and may be called only once.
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

import com.renlavex.widget.ObservableScrollView;
import com.renlavex.widget.RoundImageView1;
import com.calvimex.pinche.R;

public class FinishOrderActivity_ViewBinding<T extends FinishOrderActivity> implements Unbinder {
  /**
   * unbind clears this field; a null here marks the bindings as already released.
   */
  protected T target;

  /**
   * The return row is also held here, so unbind can still remove its listener after it has cleared
   * the activity's own field.
   */
  private View view2131624106;

  @UiThread
  public FinishOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with this field's description if the id is missing or the view
    // has another type. A layout mismatch therefore fails at bind time rather than as a later null
    // dereference.
    target.returnImg = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'returnImg'", ImageView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.dataTxt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'dataTxt'", TextView.class);
    target.numTxt = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'numTxt'", TextView.class);
    target.pincheTxt = Utils.findRequiredViewAsType(source, R.id.pinche_txt, "field 'pincheTxt'", TextView.class);
    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundImageView1.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
    target.yearTxt = Utils.findRequiredViewAsType(source, R.id.year_txt, "field 'yearTxt'", TextView.class);
    target.workTxt = Utils.findRequiredViewAsType(source, R.id.work_txt, "field 'workTxt'", TextView.class);
    target.cartypeTxt = Utils.findRequiredViewAsType(source, R.id.cartype_txt, "field 'cartypeTxt'", TextView.class);
    target.payTxt = Utils.findRequiredViewAsType(source, R.id.pay_txt, "field 'payTxt'", TextView.class);
    target.payRel = Utils.findRequiredViewAsType(source, R.id.pay_rel, "field 'payRel'", RelativeLayout.class);
    // The return row is both a field and a click source. It is looked up untyped first and cast
    // afterwards, which keeps the plain view for removing the listener later.
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    view2131624106 = view;
    // Debouncing drops rapid repeat taps. Each accepted tap goes to the activity's onClick, which
    // closes the screen for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.InfoTxt = Utils.findRequiredViewAsType(source, R.id.Info_txt, "field 'InfoTxt'", TextView.class);
    target.menuLin = Utils.findRequiredViewAsType(source, R.id.menu_lin, "field 'menuLin'", LinearLayout.class);
    target.orderfinishLin = Utils.findRequiredViewAsType(source, R.id.orderfinish_lin, "field 'orderfinishLin'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.isnightImg = Utils.findRequiredViewAsType(source, R.id.isnight_img, "field 'isnightImg'", ImageView.class);
    target.haveadvice_lin = Utils.findRequiredViewAsType(source, R.id.haveadvice_lin, "field 'haveadvice_lin'", LinearLayout.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.exitreason_txt, "field 'reason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnImg = null;
    target.lin = null;
    target.dataTxt = null;
    target.numTxt = null;
    target.pincheTxt = null;
    target.startTxt = null;
    target.endTxt = null;
    target.headImg = null;
    target.nameTxt = null;
    target.sexImg = null;
    target.vImg = null;
    target.carImg = null;
    target.payImg = null;
    target.yearTxt = null;
    target.workTxt = null;
    target.cartypeTxt = null;
    target.payTxt = null;
    target.payRel = null;
    target.returnLin = null;
    target.InfoTxt = null;
    target.menuLin = null;
    target.orderfinishLin = null;
    target.scrollView = null;
    target.isnightImg = null;
    target.haveadvice_lin = null;
    target.reason = null;

    // Removing the listener stops the view from reaching the activity through the anonymous
    // listener it holds.
    view2131624106.setOnClickListener(null);
    view2131624106 = null;

    this.target = null;
  }
}
