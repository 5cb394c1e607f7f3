/*
 * Connects RegisterActivity's two edit fields and two text views to its fields. Clicks on
 * getverifycode, sign_in and new_user go to its onClick with the clicked view. unbind reverses all
 * of this and may run only once.
 */
package com.renlavex.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

/**
 * Binds RegisterActivity's phone and code fields and routes its three clickable views to onClick.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Null after unbind, which lets unbind detect a repeat call.
   */
  protected T target;

  private View view2131624180;

  private View view2131624182;

  private View view2131624183;

  /**
   * Any missing id makes its lookup throw here, at bind time, rather than leaving a null field.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPhonenumber = Utils.findRequiredViewAsType(source, R.id.edit_phonenumber, "field 'editPhonenumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getverifycode, "field 'getverifycode' and method 'onClick'");
    target.getverifycode = Utils.castView(view, R.id.getverifycode, "field 'getverifycode'", TextView.class);
    view2131624180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editVerifycode = Utils.findRequiredViewAsType(source, R.id.edit_verifycode, "field 'editVerifycode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onClick'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", TextView.class);
    view2131624182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // new_user has no field in the activity. It only gets the click listener, which is kept here
    // so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.new_user, "method 'onClick'");
    view2131624183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the four target fields and removes the three listeners, so the views and the activity
   * stop referring to each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhonenumber = null;
    target.getverifycode = null;
    target.editVerifycode = null;
    target.signIn = null;

    view2131624180.setOnClickListener(null);
    view2131624180 = null;
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
    view2131624183.setOnClickListener(null);
    view2131624183 = null;

    this.target = null;
  }
}
