/*
 * Fills the title, local and item_lin fields of a LocationSelectActivity row holder from that
 * row's inflated view, and on unbind nulls them and drops the holder. Unbinding twice throws an
 * IllegalStateException, since target is null after the first call.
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

public class LocationSelectActivity$viewHolder_ViewBinding<T extends LocationSelectActivity.viewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LocationSelectActivity$viewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the row layout; a missing view throws an exception naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local_txt, "field 'local'", TextView.class);
    target.item_lin = Utils.findRequiredViewAsType(source, R.id.item_lin, "field 'item_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.local = null;
    target.item_lin = null;

    this.target = null;
  }
}
