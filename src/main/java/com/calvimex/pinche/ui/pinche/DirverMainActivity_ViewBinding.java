/*
 * Connects the activity's view fields to views found under a layout root, and sends clicks on the
 * two containers return_lin and add_lin to the activity's onClick. The constructor looks up every
 * id under source and casts each view to its field's type, failing if a view is missing or has the
 * wrong type. It keeps the two clickable views in fields so that unbind can detach their listeners
 * later. The activity may use the fields only after the constructor has run, and unbind may be
 * called only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.RoundImageView1;
import com.calvimex.pinche.R;

public class DirverMainActivity_ViewBinding<T extends DirverMainActivity> implements Unbinder {
  /**
   * Held until unbind; setting it to null afterwards is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; addLinView plays the same
   * role for add_lin.
   */
  private View returnLinView;

  private View addLinView;

  @UiThread
  public DirverMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.returnImg = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'returnImg'", ImageView.class);
    View view;
    // One lookup serves both the field and the click listener, and the description string names
    // both so an error message points at either use.
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    returnLinView = view;
    // The debouncing listener ignores a click that comes right after another one, so a fast double
    // tap reaches onClick once; the clicked view is passed on so the receiver can tell the two
    // containers apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.heart_img = Utils.findRequiredViewAsType(source, R.id.heart_img, "field 'heart_img'", ImageView.class);
    target.go_lin = Utils.findRequiredViewAsType(source, R.id.go_lin, "field 'go_lin'", LinearLayout.class);
    target.down_lin = Utils.findRequiredViewAsType(source, R.id.down_lin, "field 'down_lin'", LinearLayout.class);
    target.InfoTxt = Utils.findRequiredViewAsType(source, R.id.Info_txt, "field 'InfoTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_lin, "field 'addLin' and method 'onClick'");
    target.addLin = Utils.castView(view, R.id.add_lin, "field 'addLin'", LinearLayout.class);
    addLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleLin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'titleLin'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.message_txt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'message_txt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
    target.yearTxt = Utils.findRequiredViewAsType(source, R.id.year_txt, "field 'yearTxt'", TextView.class);
    target.workTxt = Utils.findRequiredViewAsType(source, R.id.work_txt, "field 'workTxt'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundImageView1.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.cartypeTxt = Utils.findRequiredViewAsType(source, R.id.cartype_txt, "field 'cartypeTxt'", TextView.class);
    target.colorTxt = Utils.findRequiredViewAsType(source, R.id.color_txt, "field 'colorTxt'", TextView.class);
    target.lookLin = Utils.findRequiredViewAsType(source, R.id.look_lin, "field 'lookLin'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.goTxt = Utils.findRequiredViewAsType(source, R.id.go_txt, "field 'goTxt'", TextView.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.toTxt = Utils.findRequiredViewAsType(source, R.id.to_txt, "field 'toTxt'", TextView.class);
    target.type1Img = Utils.findRequiredViewAsType(source, R.id.type1_img, "field 'type1Img'", ImageView.class);
    target.start1Txt = Utils.findRequiredViewAsType(source, R.id.start1_txt, "field 'start1Txt'", TextView.class);
    target.end2Txt = Utils.findRequiredViewAsType(source, R.id.end2_txt, "field 'end2Txt'", TextView.class);
    target.totalTxt = Utils.findRequiredViewAsType(source, R.id.total_txt, "field 'totalTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the null check reject a second call before any field is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnImg = null;
    target.returnLin = null;
    target.heart_img = null;
    target.go_lin = null;
    target.down_lin = null;
    target.InfoTxt = null;
    target.addLin = null;
    target.titleLin = null;
    target.img = null;
    target.message_txt = null;
    target.nameTxt = null;
    target.sexImg = null;
    target.vImg = null;
    target.carImg = null;
    target.payImg = null;
    target.yearTxt = null;
    target.workTxt = null;
    target.headImg = null;
    target.txt = null;
    target.cartypeTxt = null;
    target.colorTxt = null;
    target.lookLin = null;
    target.line = null;
    target.goTxt = null;
    target.typeImg = null;
    target.startTxt = null;
    target.endTxt = null;
    target.toTxt = null;
    target.type1Img = null;
    target.start1Txt = null;
    target.end2Txt = null;
    target.totalTxt = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    returnLinView.setOnClickListener(null);
    returnLinView = null;
    addLinView.setOnClickListener(null);
    addLinView = null;

    // Clearing target last means a later unbind call throws IllegalStateException instead of
    // silently doing nothing.
    this.target = null;
  }
}
