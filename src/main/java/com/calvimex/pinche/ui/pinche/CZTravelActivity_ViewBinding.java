/*
 * Binds a CZTravelActivity's fields to views under a source view and sends clicks from btn1, btn2,
 * return_lin and call_lin to the activity's onClick. The constructor does all lookups and listener
 * setup, while unbind undoes them once and throws if repeated. The four private view fields exist
 * so unbind can detach listeners, including from return_lin and call_lin, which have no field on
 * the activity.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renlavex.widget.RoundImageView1;
import com.calvimex.pinche.R;

public class CZTravelActivity_ViewBinding<T extends CZTravelActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses its null state to reject a
   * second call.
   */
  protected T target;

  private View view2131624269;

  private View view2131624270;

  private View view2131624106;

  private View view2131624271;

  /**
   * Runs on the UI thread. Each required lookup throws if its id is absent from source or the view
   * is not of the named class, and the error quotes the description string.
   */
  @UiThread
  public CZTravelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Field names need not match ids: title is filled from title_txt, and btn_rel below from
    // publish_rel.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    view2131624269 = view;
    // All four listeners call the same target.onClick with the tapped view, so that method must
    // branch on the view. The debouncing base class filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    view2131624270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_rel = Utils.findRequiredViewAsType(source, R.id.publish_rel, "field 'btn_rel'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundImageView1.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
    target.yearTxt = Utils.findRequiredViewAsType(source, R.id.year_txt, "field 'yearTxt'", TextView.class);
    target.workTxt = Utils.findRequiredViewAsType(source, R.id.work_txt, "field 'workTxt'", TextView.class);
    target.goTxt = Utils.findRequiredViewAsType(source, R.id.go_txt, "field 'goTxt'", TextView.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.numTxt = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'numTxt'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // Click-only bindings assign no target field; the view is kept here just so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.return_lin, "method 'onClick'");
    view2131624106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_lin, "method 'onClick'");
    view2131624271 = view;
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
    // A local copy, so the check and the nulling work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set is nulled so the activity no longer holds these views.
    target.title = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn_rel = null;
    target.headImg = null;
    target.nameTxt = null;
    target.sexImg = null;
    target.vImg = null;
    target.carImg = null;
    target.payImg = null;
    target.yearTxt = null;
    target.workTxt = null;
    target.goTxt = null;
    target.typeImg = null;
    target.startTxt = null;
    target.endTxt = null;
    target.distanceTxt = null;
    target.numTxt = null;
    target.mMapView = null;

    // Detaching the listeners stops the views from keeping the activity reachable through each
    // listener's captured target.
    view2131624269.setOnClickListener(null);
    view2131624269 = null;
    view2131624270.setOnClickListener(null);
    view2131624270 = null;
    view2131624106.setOnClickListener(null);
    view2131624106 = null;
    view2131624271.setOnClickListener(null);
    view2131624271 = null;

    // Set last, so any later unbind call throws at the check above.
    this.target = null;
  }
}
