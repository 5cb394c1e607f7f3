/*
 * Connects a CarInfoFragment to the views of its layout and later releases them. The constructor
 * looks up each view by resource id under the source view, casts it to the field's type and stores
 * it on the target. Seven of those views also get a debouncing click listener that passes every
 * click to the target's single onClick method. Those seven views are also kept in this object's
 * own fields so that unbind can detach their listeners, null the target's fields and drop its own
 * reference. The constructor runs first, and unbind may succeed only once.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.CustomEditText;
import com.renlavex.widget.RoundImageView;
import com.calvimex.pinche.R;

public class CarInfoFragment_ViewBinding<T extends CarInfoFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which makes any later unbind call fail its null check.
   */
  protected T target;

  /**
   * The clickable views are held here as well as on the target because unbind nulls the target's
   * fields first and still needs these references to remove the listeners.
   */
  private View joinDriverTextView;

  private View plateNumberView;

  private View carTypeAndColorView;

  private View carRegisterTimeView;

  private View submitCarCompileView;

  private View imgLience0View;

  private View imgLience1View;

  /**
   * Each required lookup throws if its id is missing under source, and the description string
   * names the field in the error, so a layout lacking any of these ids fails here rather than on
   * first use.
   */
  @UiThread
  public CarInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.join_driver_text, "field 'joinDriverText' and method 'onClick'");
    target.joinDriverText = Utils.castView(view, R.id.join_driver_text, "field 'joinDriverText'", TextView.class);
    joinDriverTextView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession. The target
    // tells the seven views apart only by the View passed to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one step and are not kept in this object.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", RoundImageView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'realName'", CustomClearEditText.class);
    target.licenceNumber = Utils.findRequiredViewAsType(source, R.id.licenceNumber, "field 'licenceNumber'", CustomClearEditText.class);
    view = Utils.findRequiredView(source, R.id.plateNumber, "field 'plateNumber' and method 'onClick'");
    target.plateNumber = Utils.castView(view, R.id.plateNumber, "field 'plateNumber'", TextView.class);
    plateNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carOwnerName = Utils.findRequiredViewAsType(source, R.id.carOwnerName, "field 'carOwnerName'", CustomClearEditText.class);
    view = Utils.findRequiredView(source, R.id.carTypeAndColor, "field 'carTypeAndColor' and method 'onClick'");
    target.carTypeAndColor = Utils.castView(view, R.id.carTypeAndColor, "field 'carTypeAndColor'", TextView.class);
    carTypeAndColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carRegisterTime, "field 'carRegisterTime' and method 'onClick'");
    target.carRegisterTime = Utils.castView(view, R.id.carRegisterTime, "field 'carRegisterTime'", TextView.class);
    carRegisterTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_car_compile, "field 'submitCarCompile' and method 'onClick'");
    target.submitCarCompile = Utils.castView(view, R.id.submit_car_compile, "field 'submitCarCompile'", TextView.class);
    submitCarCompileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearUnapply = Utils.findRequiredViewAsType(source, R.id.linear_unapply, "field 'linearUnapply'", LinearLayout.class);
    target.linearApply = Utils.findRequiredViewAsType(source, R.id.linear_apply, "field 'linearApply'", LinearLayout.class);
    target.editCarNum = Utils.findRequiredViewAsType(source, R.id.edit_car_num, "field 'editCarNum'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.img_lience0, "field 'imgLience0' and method 'onClick'");
    target.imgLience0 = Utils.castView(view, R.id.img_lience0, "field 'imgLience0'", ImageView.class);
    imgLience0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lience1, "field 'imgLience1' and method 'onClick'");
    target.imgLience1 = Utils.castView(view, R.id.img_lience1, "field 'imgLience1'", ImageView.class);
    imgLience1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this returns, every view field on the fragment is null, so fragment code must not touch
   * them until a new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here, because the first call clears this.target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.joinDriverText = null;
    target.imageHead = null;
    target.realName = null;
    target.licenceNumber = null;
    target.plateNumber = null;
    target.carOwnerName = null;
    target.carTypeAndColor = null;
    target.carRegisterTime = null;
    target.submitCarCompile = null;
    target.linearUnapply = null;
    target.linearApply = null;
    target.editCarNum = null;
    target.imgLience0 = null;
    target.imgLience1 = null;

    // The anonymous listeners capture the target, so removing them stops these views from keeping
    // the fragment reachable.
    joinDriverTextView.setOnClickListener(null);
    joinDriverTextView = null;
    plateNumberView.setOnClickListener(null);
    plateNumberView = null;
    carTypeAndColorView.setOnClickListener(null);
    carTypeAndColorView = null;
    carRegisterTimeView.setOnClickListener(null);
    carRegisterTimeView = null;
    submitCarCompileView.setOnClickListener(null);
    submitCarCompileView = null;
    imgLience0View.setOnClickListener(null);
    imgLience0View = null;
    imgLience1View.setOnClickListener(null);
    imgLience1View = null;

    // Cleared last, which turns on the guard above for any later call.
    this.target = null;
  }
}
