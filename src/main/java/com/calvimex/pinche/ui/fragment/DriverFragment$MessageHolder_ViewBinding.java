/*
 * Looks up a message row's text, container and divider views inside the row's view and stores them
 * on the holder; unbind nulls them again. A missing id or a wrong view type throws during
 * construction, so no holder is left half bound.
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

/**
 * Binds the order-notice row's MessageHolder fields to the views of maininfo_item.
 */
public class DriverFragment$MessageHolder_ViewBinding<T extends DriverFragment.MessageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DriverFragment$MessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'", TextView.class);
    target.itemLin = Utils.findRequiredViewAsType(source, R.id.item_lin, "field 'itemLin'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTxt = null;
    target.itemLin = null;
    target.line = null;

    this.target = null;
  }
}
