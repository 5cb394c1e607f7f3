/*
 * Fills each view field of a list row's holder from the row view passed in, and empties those
 * fields again on unbind. The constructor looks up seventeen ids inside the source view and casts
 * each one to the field's declared type. If an id is missing or has the wrong type, the lookup
 * fails at once and the message names the field. unbind sets the same seventeen fields to null and
 * then drops the target, so a second call throws.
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

public class ChildFriendsFragment$ListViewAdapter$ViewHolder_ViewBinding<T extends ChildFriendsFragment.ListViewAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the target until unbind; null here means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public ChildFriendsFragment$ListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run only inside the source view, so every id must exist in the row layout that the
    // holder was built from.
    target.again = Utils.findRequiredViewAsType(source, R.id.again, "field 'again'", TextView.class);
    target.back_again = Utils.findRequiredViewAsType(source, R.id.back_again, "field 'back_again'", TextView.class);
    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.metro = Utils.findRequiredViewAsType(source, R.id.metro, "field 'metro'", TextView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'carName'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.pincheType = Utils.findRequiredViewAsType(source, R.id.pincheType, "field 'pincheType'", TextView.class);
    // The field and id names differ here and for keyImg, so renaming either side means updating
    // this pairing.
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.industryname = Utils.findRequiredViewAsType(source, R.id.industryname, "field 'industryname'", TextView.class);
    target.sex_img = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sex_img'", ImageView.class);
    target.userisapply = Utils.findRequiredViewAsType(source, R.id.userisapply, "field 'userisapply'", ImageView.class);
    target.driverapply = Utils.findRequiredViewAsType(source, R.id.driverapply, "field 'driverapply'", ImageView.class);
    target.ispayment = Utils.findRequiredViewAsType(source, R.id.ispayment, "field 'ispayment'", ImageView.class);
    target.keyImg = Utils.findRequiredViewAsType(source, R.id.key_img, "field 'keyImg'", ImageView.class);
    target.item_rel = Utils.findRequiredViewAsType(source, R.id.item_rel, "field 'item_rel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check allows unbind to run only once per binding; a repeated call fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.again = null;
    target.back_again = null;
    target.image_head = null;
    target.tvName = null;
    target.tvAddress = null;
    target.metro = null;
    target.carName = null;
    target.age = null;
    target.pincheType = null;
    target.typeImg = null;
    target.industryname = null;
    target.sex_img = null;
    target.userisapply = null;
    target.driverapply = null;
    target.ispayment = null;
    target.keyImg = null;
    target.item_rel = null;

    // Clearing the target last lets the check above catch any later unbind call.
    this.target = null;
  }
}
