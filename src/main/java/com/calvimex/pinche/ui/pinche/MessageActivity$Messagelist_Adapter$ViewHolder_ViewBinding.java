/*
 * Wires the twelve views of one message-list row into the fields of a row holder, and later clears
 * them. The constructor looks up each view by id inside the row's root view and casts it to the
 * field's type. unbind sets every field, and the stored holder, back to null. Construction must
 * come first, and unbind may succeed only once per instance.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

/**
 * T is the row holder whose package-visible fields get filled. The generic bound lets this binding
 * accept the holder type or any subclass of it.
 */
public class MessageActivity$Messagelist_Adapter$ViewHolder_ViewBinding<T extends MessageActivity.Messagelist_Adapter.ViewHolder>
  implements Unbinder {
  /**
   * Kept only so unbind can reach the holder. A null value means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public MessageActivity$Messagelist_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has the wrong
    // class, and the quoted text names the field in that error. Such a failure stops the
    // constructor before the later fields are set.
    target.isseeImg = Utils.findRequiredViewAsType(source, R.id.issee_img, "field 'isseeImg'",
        ImageView.class);
    target.isseeImg0 = Utils.findRequiredViewAsType(source, R.id.issee_img0, "field 'isseeImg0'",
        ImageView.class);
    target.pincheTxt = Utils.findRequiredViewAsType(source, R.id.pinche_txt, "field 'pincheTxt'",
        TextView.class);
    target.isnightImg = Utils.findRequiredViewAsType(source, R.id.isnight_img, "field 'isnightImg'",
        ImageView.class);
    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'",
        TextView.class);
    target.btnTxt = Utils.findRequiredViewAsType(source, R.id.btn_txt, "field 'btnTxt'",
        TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'",
        TextView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'typeTxt'",
        TextView.class);
    target.itemRel = Utils.findRequiredViewAsType(source, R.id.item_rel, "field 'itemRel'",
        RelativeLayout.class);
    target.systemmsg_lin = Utils.findRequiredViewAsType(source, R.id.systemmsg_lin,
        "field 'systemmsg_lin'", LinearLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'",
        TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isseeImg = null;
    target.isseeImg0 = null;
    target.pincheTxt = null;
    target.isnightImg = null;
    target.startTxt = null;
    target.btnTxt = null;
    target.endTxt = null;
    target.typeTxt = null;
    target.itemRel = null;
    target.systemmsg_lin = null;
    target.titleTxt = null;
    target.contentTxt = null;

    this.target = null;
  }
}
