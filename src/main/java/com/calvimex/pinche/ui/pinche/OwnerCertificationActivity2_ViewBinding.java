/*
 * Finds OwnerCertificationActivity2's form, title and drawer views in the inflated source and
 * assigns them to the activity's fields. Each view wired for clicks gets a debounced listener and
 * is also kept in a private field. unbind reverses both steps once: it nulls all fourteen target
 * fields, detaches the listeners through the kept views and clears target, so a second call
 * throws.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.CustomClearEditText;
import com.calvimex.pinche.R;
import com.calvimex.pinche.widget.DrawerMenuLayout;

/**
 * Binds OwnerCertificationActivity2's views and routes its six clickable views to onClick.
 */
public class OwnerCertificationActivity2_ViewBinding<T extends OwnerCertificationActivity2> implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind relies on that.
   */
  protected T target;

  /**
   * carEdtView through numEdtView keep the clickable views, so their listeners can still be
   * removed after the target's fields are nulled.
   */
  private View carEdtView;

  private View dataEdtView;

  private View addImgView;

  private View submitView;

  private View returnLinView;

  private View numEdtView;

  @UiThread
  public OwnerCertificationActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with no listener are found and cast in one call. The lookup throws, naming the quoted
    // field, if the id is missing or the view is of another type.
    target.nameEdt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'nameEdt'", CustomClearEditText.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", CustomClearEditText.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_edt, "field 'carEdt' and method 'onClick'");
    target.carEdt = Utils.castView(view, R.id.car_edt, "field 'carEdt'", TextView.class);
    carEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_edt, "field 'dataEdt' and method 'onClick'");
    // dataEdt is an EditText with a click listener. A focusable EditText takes focus on its first
    // touch, so that tap may focus it instead of reaching onClick, depending on the layout's focus
    // settings.
    target.dataEdt = Utils.castView(view, R.id.data_edt, "field 'dataEdt'", EditText.class);
    dataEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onClick'");
    target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInputLience = Utils.findRequiredViewAsType(source, R.id.tv_input_lience, "field 'tvInputLience'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.titleRel = Utils.findRequiredViewAsType(source, R.id.title_rel, "field 'titleRel'", RelativeLayout.class);
    // All clickable views share one onClick, so the activity has to switch on the view id.
    // Debouncing drops a click that comes before the previous click's re-enable has run on the
    // main thread.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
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
    // menuConent and drawerlayout are bound as fields only, with no listener.
    target.menuConent = Utils.findRequiredViewAsType(source, R.id.menuConent, "field 'menuConent'", DrawerMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.num_edt, "field 'numEdt' and method 'onClick'");
    target.numEdt = Utils.castView(view, R.id.num_edt, "field 'numEdt'", TextView.class);
    numEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdt = null;
    target.editNumber = null;
    target.txt = null;
    target.carEdt = null;
    target.dataEdt = null;
    target.addImg = null;
    target.tvInputLience = null;
    target.imgBack = null;
    target.titleRel = null;
    target.submit = null;
    target.returnLin = null;
    target.menuConent = null;
    target.numEdt = null;
    target.drawerlayout = null;

    // Listeners are removed through the kept views because the target's matching fields were
    // already nulled above. Without this, each listener would keep the activity reachable through
    // its captured target.
    carEdtView.setOnClickListener(null);
    carEdtView = null;
    dataEdtView.setOnClickListener(null);
    dataEdtView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    returnLinView.setOnClickListener(null);
    returnLinView = null;
    numEdtView.setOnClickListener(null);
    numEdtView = null;

    // Cleared last so the guard above fires on any later call.
    this.target = null;
  }
}
