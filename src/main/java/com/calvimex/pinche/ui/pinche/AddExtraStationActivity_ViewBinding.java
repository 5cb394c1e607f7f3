/*
 * Connects AddExtraStationActivity to its layout. The title bar, map view, address field, result
 * list, empty view and list container are stored as fields. back, locationBtn and ok are stored as
 * fields and also get listeners. Each click on those three goes to the activity's single onClick,
 * which receives the clicked View. unbind reverses all of this once, and a second call throws.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.MyListView;
import com.calvimex.pinche.R;

/**
 * Binds the station picker's views and routes clicks on back, ok and locationBtn to
 * target.onClick.
 */
public class AddExtraStationActivity_ViewBinding<T extends AddExtraStationActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that carry listeners, held here so that unbind can remove those listeners.
   */
  private View backView;

  private View locationBtnView;

  private View okView;

  @UiThread
  public AddExtraStationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Looked up untyped, cast to LinearLayout for the field, then kept for its listener; a missing
    // id or a wrong type throws with this text.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map view, address field and list views are bound as fields only, with no listener.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baiduMap, "field 'mMapView'", MapView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", CustomClearEditText.class);
    view = Utils.findRequiredView(source, R.id.locationBtn, "field 'locationBtn' and method 'onClick'");
    target.locationBtn = Utils.castView(view, R.id.locationBtn, "field 'locationBtn'", ImageButton.class);
    locationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_View, "field 'emptyView'", TextView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    // Like the other listeners it is debounced: a second tap before the main thread re-enables
    // clicks is dropped, so one double tap cannot fire ok twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first and the listeners removed afterwards; after this the activity must
    // not reach the bound views through its fields.
    target.titleLinear = null;
    target.imgBack = null;
    target.back = null;
    target.mMapView = null;
    target.addressText = null;
    target.locationBtn = null;
    target.listview = null;
    target.emptyView = null;
    target.listContainer = null;
    target.ok = null;

    backView.setOnClickListener(null);
    backView = null;
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
    okView.setOnClickListener(null);
    okView = null;

    // A null target marks the binding as cleared.
    this.target = null;
  }
}
