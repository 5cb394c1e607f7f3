/*
 * Fills the hour and min wheels and the ok and cancel text views of a TimePickDialog from its
 * layout by id. Both buttons go through a debouncing click listener to onClick, and unbind clears
 * everything again; it may run only once.
 */
package com.calvimex.pinche.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

import kankan.wheel.widget.WheelView;

/**
 * Binds the two wheels and the two buttons of a TimePickDialog; clicks on ok and cancel go to
 * target.onClick.
 */
public class TimePickDialog_ViewBinding<T extends TimePickDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  @UiThread
  public TimePickDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a WheelView, fails here with a message naming the field.
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // A repeat click that arrives before the first is handled is dropped, so one double tap cannot
    // fire ok twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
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
    // unbind nulls target last, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hour = null;
    target.min = null;
    target.cancel = null;
    target.ok = null;

    // Only the two buttons got listeners, so only they need detaching.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
