/*
 * Connects a LocationSelectActivity's views to its fields and sends clicks on three of them to the
 * activity's onclick method, using Butter Knife's lookup helpers. The constructor finds each view
 * by id inside the given source view. It fails if a view is missing or has the wrong type, and it
 * attaches debouncing click listeners. unbind later clears those fields and listeners. Call unbind
 * only once after construction, because a second call throws.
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

import com.renlavex.widget.MyListView;
import com.calvimex.pinche.R;

public class LocationSelectActivity_ViewBinding<T extends LocationSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable view so unbind can detach its listener later; returnLinView and cityView
   * below serve the same purpose.
   */
  private View selectImgView;

  private View returnLinView;

  private View cityView;

  @UiThread
  public LocationSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_lin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'title_lin'", RelativeLayout.class);
    target.style_lin = Utils.findRequiredViewAsType(source, R.id.style_lin, "field 'style_lin'", LinearLayout.class);
    // Using findRequiredView followed by castView, instead of findRequiredViewAsType, keeps the
    // plain View reference that the listener setup and unbind both need.
    view = Utils.findRequiredView(source, R.id.select_img, "field 'select_img' and method 'onclick'");
    target.select_img = Utils.castView(view, R.id.select_img, "field 'select_img'", ImageView.class);
    selectImgView = view;
    // DebouncingOnClickListener ignores quick repeated clicks, so a burst of taps does not call
    // onclick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.Info_txt, "field 'titleText'", TextView.class);
    target.area_list = Utils.findRequiredViewAsType(source, R.id.area_list, "field 'area_list'", MyListView.class);
    target.select_edt = Utils.findRequiredViewAsType(source, R.id.select_edt, "field 'select_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onclick'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    returnLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_View, "field 'emptyView'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onclick'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws here instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_lin = null;
    target.style_lin = null;
    target.select_img = null;
    target.return_img = null;
    target.titleText = null;
    target.area_list = null;
    target.select_edt = null;
    target.returnLin = null;
    target.emptyView = null;
    target.root = null;
    target.city = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    selectImgView.setOnClickListener(null);
    selectImgView = null;
    returnLinView.setOnClickListener(null);
    returnLinView = null;
    cityView.setOnClickListener(null);
    cityView = null;

    // Clearing target last marks the binding as released, which the null check above relies on.
    this.target = null;
  }
}
