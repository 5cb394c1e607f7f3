/*
 * Connects RecommendPriceActivity to its layout. Six views are stored on the activity, and nine
 * views get debounced click listeners that all forward to target.click, which must branch on the
 * clicked view's id. Two of the clickable views, return_lin and changecard_txt, are both stored on
 * the activity and listened to. The other seven exist here only as private references. unbind
 * undoes both halves and may be called only once.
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

import com.calvimex.pinche.R;

/**
 * Binds RecommendPriceActivity's views by id and routes clicks on back, rules, the share targets
 * and the exchange to target.click.
 */
public class RecommendPriceActivity_ViewBinding<T extends RecommendPriceActivity> implements Unbinder {
  protected T target;

  /**
   * One private reference per clickable view, used solely so unbind can remove its listener.
   */
  private View returnLinView;

  private View changecardTxtView;

  /**
   * This and the six references below are the only handles this class keeps on those views; the
   * activity gets no fields for them.
   */
  private View rulesLinView;

  private View wxLinView;

  private View friendLinView;

  private View QQLinView;

  private View QQZoneLinView;

  private View wbLinView;

  private View faceLinView;

  @UiThread
  public RecommendPriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view has another type.
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    View view;
    // A single lookup feeds both the field cast and the listener, so the activity field and the
    // clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'click'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    returnLinView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable. A fast double tap therefore calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.titleLin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'titleLin'", RelativeLayout.class);
    target.getmoneyTxt = Utils.findRequiredViewAsType(source, R.id.getmoney_txt, "field 'getmoneyTxt'", TextView.class);
    target.totalnumTxt = Utils.findRequiredViewAsType(source, R.id.totalnum_txt, "field 'totalnumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changecard_txt, "field 'changecardTxt' and method 'click'");
    target.changecardTxt = Utils.castView(view, R.id.changecard_txt, "field 'changecardTxt'", TextView.class);
    changecardTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound for its click only; click receives it as the view argument and must match it by
    // R.id.rules_lin.
    view = Utils.findRequiredView(source, R.id.rules_lin, "method 'click'");
    rulesLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The five share targets from here on follow the same click-only pattern, each with its own id
    // and saved reference.
    view = Utils.findRequiredView(source, R.id.wx_lin, "method 'click'");
    wxLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_lin, "method 'click'");
    friendLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.QQ_lin, "method 'click'");
    QQLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.QQZone_lin, "method 'click'");
    QQZoneLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wb_lin, "method 'click'");
    wbLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_lin, "method 'click'");
    faceLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of dereferencing the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before the listeners, and both happen before target is dropped, so the
    // guard above stays valid until the very end.
    target.return_img = null;
    target.returnLin = null;
    target.titleLin = null;
    target.getmoneyTxt = null;
    target.totalnumTxt = null;
    target.changecardTxt = null;

    // Each anonymous listener captured target. Clearing it drops the view's path back to the
    // activity, so the views no longer keep the activity alive.
    returnLinView.setOnClickListener(null);
    returnLinView = null;
    changecardTxtView.setOnClickListener(null);
    changecardTxtView = null;
    rulesLinView.setOnClickListener(null);
    rulesLinView = null;
    wxLinView.setOnClickListener(null);
    wxLinView = null;
    friendLinView.setOnClickListener(null);
    friendLinView = null;
    QQLinView.setOnClickListener(null);
    QQLinView = null;
    QQZoneLinView.setOnClickListener(null);
    QQZoneLinView = null;
    wbLinView.setOnClickListener(null);
    wbLinView = null;
    faceLinView.setOnClickListener(null);
    faceLinView = null;

    // Cleared last so any later unbind call hits the guard and throws.
    this.target = null;
  }
}
