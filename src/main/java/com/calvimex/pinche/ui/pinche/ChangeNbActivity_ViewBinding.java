/*
 * Connects ChangeNbActivity's annotated fields to views found under a given root view and sends
 * clicks on the back row, the code button and the confirm button to the activity's onClick. The
 * constructor does every lookup at once; a missing view, or one of the wrong type, makes Utils
 * throw an error that quotes the field description. unbind clears every field and click listener
 * and may run only once.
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

import com.renlavex.widget.CustomEditText;
import com.calvimex.pinche.R;

public class ChangeNbActivity_ViewBinding<T extends ChangeNbActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The three view fields keep the clickable views so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view2131624054;

  private View view2131624059;

  private View view2131624061;

  @UiThread
  public ChangeNbActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails at once with the quoted description if R.id.return_img is absent or is not an
    // ImageView.
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    // The view is looked up once and serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_phone_back, "field 'llPhoneBack' and method 'onClick'");
    target.llPhoneBack = Utils.castView(view, R.id.ll_phone_back, "field 'llPhoneBack'", LinearLayout.class);
    view2131624054 = view;
    // DebouncingOnClickListener drops a second click that arrives in rapid succession, so a double
    // tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.etxtMobile, "field 'phoneNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btnValidate, "field 'btnValidate' and method 'onClick'");
    target.btnValidate = Utils.castView(view, R.id.btnValidate, "field 'btnValidate'", Button.class);
    view2131624059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regValidate = Utils.findRequiredViewAsType(source, R.id.etxtRegValidate, "field 'regValidate'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.btnConfirm, "field 'confirm'", Button.class);
    view2131624061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", RelativeLayout.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.return_img = null;
    target.llPhoneBack = null;
    target.phoneNumber = null;
    target.btnValidate = null;
    target.regValidate = null;
    target.confirm = null;
    target.root = null;
    target.titleLine = null;
    target.txt1 = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity alive.
    view2131624054.setOnClickListener(null);
    view2131624054 = null;
    view2131624059.setOnClickListener(null);
    view2131624059 = null;
    view2131624061.setOnClickListener(null);
    view2131624061 = null;

    this.target = null;
  }
}
