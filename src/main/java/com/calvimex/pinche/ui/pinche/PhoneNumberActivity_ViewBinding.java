/*
 * Wires PhoneNumberActivity to its inflated layout. The constructor looks up six views inside
 * source and writes them into the activity's fields. It then gives the change button and the back
 * row debounced click listeners that both call the same target.onClick, so onClick must tell them
 * apart by view id. unbind reverses all of this, may run only once, and leaves the binding holding
 * no reference to the activity.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

/**
 * Binds PhoneNumberActivity's views by id and routes clicks on back and the change button to
 * target.onClick.
 */
public class PhoneNumberActivity_ViewBinding<T extends PhoneNumberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener. The same object is also stored in
   * target.btnChangePhonenumber, which unbind nulls first.
   */
  private View btnChangePhonenumberView;

  private View llPhoneBackView;

  @UiThread
  public PhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field when source
    // lacks the id or the view has another type, so a layout change fails here rather than as a
    // later null.
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", RelativeLayout.class);
    target.InfoTxt = Utils.findRequiredViewAsType(source, R.id.Info_txt, "field 'InfoTxt'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    View view;
    // Found once as a plain View and then cast for the field, so one lookup serves both the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_change_phonenumber, "field 'btnChangePhonenumber' and method 'onClick'");
    target.btnChangePhonenumber = Utils.castView(view, R.id.btn_change_phonenumber, "field 'btnChangePhonenumber'", Button.class);
    btnChangePhonenumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why unbind must clear it; otherwise the
        // view would keep the activity reachable.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_back, "field 'llPhoneBack' and method 'onClick'");
    target.llPhoneBack = Utils.castView(view, R.id.ll_phone_back, "field 'llPhoneBack'", LinearLayout.class);
    llPhoneBackView = view;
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
    // A second unbind throws instead of dereferencing the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.return_img = null;
    target.titleLine = null;
    target.InfoTxt = null;
    target.tvPhoneNumber = null;
    target.btnChangePhonenumber = null;
    target.llPhoneBack = null;

    btnChangePhonenumberView.setOnClickListener(null);
    btnChangePhonenumberView = null;
    llPhoneBackView.setOnClickListener(null);
    llPhoneBackView = null;

    this.target = null;
  }
}
