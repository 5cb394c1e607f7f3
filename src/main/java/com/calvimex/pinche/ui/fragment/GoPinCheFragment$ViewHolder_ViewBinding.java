/*
 * Looks up the seven row views of a GoPinCheFragment.ViewHolder in an inflated row and later
 * clears them. The constructor finds each id in source with Butter Knife's helpers, which throw if
 * a view is missing or has the wrong type. ButterKnife.bind in the holder's constructor reaches
 * this class. unbind nulls the same fields and then drops the target.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

public class GoPinCheFragment$ViewHolder_ViewBinding<T extends GoPinCheFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoPinCheFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.dataTxt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'dataTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'priceTxt'", TextView.class);
    target.itemLin = Utils.findRequiredViewAsType(source, R.id.item_lin, "field 'itemLin'", LinearLayout.class);
    // line_bg is looked up as a plain View, so no type check is made for it.
    target.line_bg = Utils.findRequiredView(source, R.id.line_bg, "field 'line_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTxt = null;
    target.dataTxt = null;
    target.endTxt = null;
    target.distanceTxt = null;
    target.priceTxt = null;
    target.itemLin = null;
    target.line_bg = null;

    this.target = null;
  }
}
