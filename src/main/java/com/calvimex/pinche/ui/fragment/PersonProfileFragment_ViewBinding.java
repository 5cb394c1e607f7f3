/*
 * Connects PersonProfileFragment's annotated fields to the views of an inflated layout and routes
 * taps on the head, age and class rows to its onClick. The constructor looks up each view by id in
 * source, casts it to the field's type, and wraps each click target in a
 * DebouncingOnClickListener. unbind reverses this by nulling the fields, detaching the three click
 * listeners and clearing target; a second call then throws.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.EditTextContent;
import com.renlavex.widget.RoundImageView;
import com.calvimex.pinche.R;

public class PersonProfileFragment_ViewBinding<T extends PersonProfileFragment> implements Unbinder {
  protected T target;

  /**
   * The three click targets are kept so unbind can remove their listeners.
   */
  private View linearClassView;

  private View linearAgeView;

  private View linearHeadView;

  @UiThread
  public PersonProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type makes these lookups throw, with the quoted field name in the
    // message.
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", EditTextContent.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", CustomClearEditText.class);
    target.customStyle = Utils.findRequiredViewAsType(source, R.id.custom_style, "field 'customStyle'", CustomClearEditText.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", RoundImageView.class);
    // The age row is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.linear_age, "field 'linearAge' and method 'onClick'");
    target.linearAge = Utils.castView(view, R.id.linear_age, "field 'linearAge'", LinearLayout.class);
    linearAgeView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the next main-thread frame,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbtnMan = Utils.findRequiredViewAsType(source, R.id.rbtn_man, "field 'rbtnMan'", RadioButton.class);
    target.rbtnWoman = Utils.findRequiredViewAsType(source, R.id.rbtn_woman, "field 'rbtnWoman'", RadioButton.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_class, "field 'linearClass' and method 'onClick'");
    target.linearClass = Utils.castView(view, R.id.linear_class, "field 'linearClass'", LinearLayout.class);
    linearClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head row has no field; it is looked up only to wire its click.
    view = Utils.findRequiredView(source, R.id.linear_head, "method 'onClick'");
    linearHeadView = view;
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
    // target doubles as the bound flag: it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNick = null;
    target.rgGroup = null;
    target.tvAge = null;
    target.phoneNumber = null;
    target.customStyle = null;
    target.imageHead = null;
    target.linearAge = null;
    target.rbtnMan = null;
    target.rbtnWoman = null;
    target.tvClass = null;
    target.linearClass = null;

    // Clearing the listeners drops their references to target, so the views no longer hold the
    // fragment.
    linearClassView.setOnClickListener(null);
    linearClassView = null;
    linearAgeView.setOnClickListener(null);
    linearAgeView = null;
    linearHeadView.setOnClickListener(null);
    linearHeadView = null;

    this.target = null;
  }
}
