/*
 * Binds PossessionsDialog with ButterKnife. The constructor finds each view by id, stores it in
 * the dialog's fields, and wires cancel and btnConfirm to onClick; unbind undoes both. A missing
 * id, or a view of another type, fails at bind time with a message naming the field.
 */
package com.calvimex.pinche.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

/**
 * Binds PossessionsDialog's two lists, buttons, root and progress bar; cancel and confirm go to
 * onClick.
 */
public class PossessionsDialog_ViewBinding<T extends PossessionsDialog> implements Unbinder {
  /**
   * Cleared in unbind, where null marks the bindings as already released.
   */
  protected T target;

  /**
   * Clicked views are kept here so unbind can remove their listeners.
   */
  private View cancelView;

  private View btnConfirmView;

  @UiThread
  public PossessionsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.num_list = Utils.findRequiredViewAsType(source, R.id.num_list, "field 'num_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops clicks that arrive before the previous one is handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.num_list = null;
    target.cancel = null;
    target.btnConfirm = null;
    target.root = null;
    target.progress = null;

    // Removing the listeners drops the views' references to the dialog; nulling the fields drops
    // the dialog's references to the views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
