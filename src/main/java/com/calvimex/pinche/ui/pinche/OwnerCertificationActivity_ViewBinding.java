/*
 * Binds the views of OwnerCertificationActivity into its fields and routes clicks on the
 * next-step, return and licence-image views to its onClick. The constructor must run on the UI
 * thread after the layout exists; each lookup is required and fails if a view is missing or has
 * the wrong type. unbind reverses every binding.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.KeyboardLayout1;
import com.calvimex.pinche.R;

public class OwnerCertificationActivity_ViewBinding<T extends OwnerCertificationActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View nextSetupView;

  private View returnLinView;

  private View imgLienceView;

  @UiThread
  public OwnerCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.nameEdt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'nameEdt'", EditText.class);
    target.numEdt = Utils.findRequiredViewAsType(source, R.id.num_edt, "field 'numEdt'", EditText.class);
    target.titleRel = Utils.findRequiredViewAsType(source, R.id.title_rel, "field 'titleRel'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", KeyboardLayout1.class);
    View view;
    // The view is found first and cast separately, so the untyped reference can keep its listener.
    view = Utils.findRequiredView(source, R.id.nextSetup, "field 'nextSetup' and method 'onClick'");
    target.nextSetup = Utils.castView(view, R.id.nextSetup, "field 'nextSetup'", TextView.class);
    nextSetupView = view;
    // A DebouncingOnClickListener ignores rapid repeated clicks before forwarding one to the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    returnLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lience, "field 'imgLience' and method 'onClick'");
    target.imgLience = Utils.castView(view, R.id.img_lience, "field 'imgLience'", ImageView.class);
    imgLienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInputLience = Utils.findRequiredViewAsType(source, R.id.tv_input_lience, "field 'tvInputLience'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdt = null;
    target.numEdt = null;
    target.titleRel = null;
    target.root = null;
    target.nextSetup = null;
    target.returnLin = null;
    target.imgLience = null;
    target.tvInputLience = null;
    target.imgBack = null;

    // Removing the listeners stops these views from keeping the activity reachable through their
    // click callbacks.
    nextSetupView.setOnClickListener(null);
    nextSetupView = null;
    returnLinView.setOnClickListener(null);
    returnLinView = null;
    imgLienceView.setOnClickListener(null);
    imgLienceView = null;

    this.target = null;
  }
}
