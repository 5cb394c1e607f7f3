/*
 * Binds a SelectLineActivity.ViewHolder to one inflated list row: the constructor finds six views
 * by id in the row and stores them in the holder's fields, and unbind clears them again.
 * findRequiredViewAsType throws if a view is missing or has another type, naming the field in its
 * message.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

public class SelectLineActivity$ViewHolder_ViewBinding<T extends SelectLineActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectLineActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'priceTxt'", TextView.class);
    target.itemLin = Utils.findRequiredViewAsType(source, R.id.item_lin, "field 'itemLin'", LinearLayout.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTxt = null;
    target.endTxt = null;
    target.distanceTxt = null;
    target.priceTxt = null;
    target.itemLin = null;
    target.lin = null;

    this.target = null;
  }
}
