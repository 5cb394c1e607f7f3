/*
 * Fills the sixteen view fields of a ResultActivity.myAdapter.ViewHolder by looking each id up
 * inside source, and clears them again in unbind. No listeners are attached, so the constructor's
 * target need not be final and unbind has only fields to reset. Each lookup throws
 * IllegalStateException naming the field if source lacks the id or holds a view of another type.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavex.widget.RoundImageView;
import com.calvimex.pinche.R;

/**
 * The bound on T lets the same binding fill a subclass of the holder. target is kept so unbind can
 * reach the same fields.
 */
public class ResultActivity$myAdapter$ViewHolder_ViewBinding<T extends ResultActivity.myAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ResultActivity$myAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups search only within source, so each of these ids must exist in the view passed in,
    // not elsewhere in the activity.
    target.dataTxt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'dataTxt'", TextView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'typeTxt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.yearTxt = Utils.findRequiredViewAsType(source, R.id.year_txt, "field 'yearTxt'", TextView.class);
    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.carTxt = Utils.findRequiredViewAsType(source, R.id.car_txt, "field 'carTxt'", TextView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", ImageView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
    // imageHead must be a RoundImageView or a subclass; a plain ImageView with this id fails the
    // type check.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", RoundImageView.class);
    target.keyImg = Utils.findRequiredViewAsType(source, R.id.key_img, "field 'keyImg'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    // item_lin keeps its underscore name. Renaming the holder field means changing this line and
    // its counterpart in unbind together.
    target.item_lin = Utils.findRequiredViewAsType(source, R.id.item_lin, "field 'item_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing fields on an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataTxt = null;
    target.typeTxt = null;
    target.nameTxt = null;
    target.sexImg = null;
    target.yearTxt = null;
    target.startTxt = null;
    target.endTxt = null;
    target.carTxt = null;
    target.carImg = null;
    target.distanceTxt = null;
    target.vImg = null;
    target.payImg = null;
    target.imageHead = null;
    target.keyImg = null;
    target.btn = null;
    target.item_lin = null;

    // Dropping target last lets the null check above detect repeat calls.
    this.target = null;
  }
}
