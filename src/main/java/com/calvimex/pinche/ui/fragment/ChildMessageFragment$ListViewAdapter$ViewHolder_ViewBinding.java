/*
 * Binds one message row. The constructor finds seventeen views inside the row view and stores them
 * in the ViewHolder's fields, and unbind sets them all back to null. No listeners are set here,
 * not even on cancel and agree. Each instance serves the one holder it was created for.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavex.widget.RoundImageView;
import com.calvimex.pinche.R;

public class ChildMessageFragment$ListViewAdapter$ViewHolder_ViewBinding<T extends ChildMessageFragment.ListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * source is the row's root view. Every id must be in the row layout; a missing one, or a view of
   * another type, fails with a message naming the field.
   */
  @UiThread
  public ChildMessageFragment$ListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // Two ids share a prefix: type_img fills typeImg, and type_txt fills the field named type.
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.metro = Utils.findRequiredViewAsType(source, R.id.metro, "field 'metro'", TextView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'carName'", TextView.class);
    target.sex_img = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sex_img'", ImageView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.userisapply = Utils.findRequiredViewAsType(source, R.id.userisapply, "field 'userisapply'", ImageView.class);
    target.ispayment = Utils.findRequiredViewAsType(source, R.id.ispayment, "field 'ispayment'", ImageView.class);
    target.driverapply = Utils.findRequiredViewAsType(source, R.id.driverapply, "field 'driverapply'", ImageView.class);
    target.industryname = Utils.findRequiredViewAsType(source, R.id.industryname, "field 'industryname'", TextView.class);
    // The view with this id must be the imported RoundImageView; a plain ImageView fails the type
    // check.
    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", RoundImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'type'", TextView.class);
    target.item_rel = Utils.findRequiredViewAsType(source, R.id.item_rel, "field 'item_rel'", RelativeLayout.class);
    target.pincheType = Utils.findRequiredViewAsType(source, R.id.pincheType, "field 'pincheType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.typeImg = null;
    target.tvAddress = null;
    target.metro = null;
    target.carName = null;
    target.sex_img = null;
    target.age = null;
    target.userisapply = null;
    target.ispayment = null;
    target.driverapply = null;
    target.industryname = null;
    target.image_head = null;
    target.cancel = null;
    target.agree = null;
    target.type = null;
    target.item_rel = null;
    target.pincheType = null;

    this.target = null;
  }
}
