/*
 * Looks up the adapter's two text fields, again and backAgain, inside the given source view and
 * stores them on the target. unbind empties both fields and drops the target. A missing id fails
 * at once, naming the field, and a second unbind throws because the target is already null.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

public class ChildFriendsFragment$ListViewAdapter_ViewBinding<T extends ChildFriendsFragment.ListViewAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public ChildFriendsFragment$ListViewAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.again = Utils.findRequiredViewAsType(source, R.id.again, "field 'again'", TextView.class);
    target.backAgain = Utils.findRequiredViewAsType(source, R.id.back_again, "field 'backAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.again = null;
    target.backAgain = null;

    this.target = null;
  }
}
