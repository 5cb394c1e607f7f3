/*
 * Binds UnReachDialog's text and root views by id and routes clicks on sure_txt to its onClick.
 * unbind clears the fields and the listener, once.
 */
package com.calvimex.pinche.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

public class UnReachDialog_ViewBinding<T extends UnReachDialog> implements Unbinder {
  protected T target;

  private View sureTxtView;

  @UiThread
  public UnReachDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // sure_txt has a click binding but no field, so its view is held only here, for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.sure_txt, "method 'onClick'");
    sureTxtView = view;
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
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTxt = null;
    target.root = null;

    // Afterwards no listener still holds the dialog.
    sureTxtView.setOnClickListener(null);
    sureTxtView = null;

    this.target = null;
  }
}
