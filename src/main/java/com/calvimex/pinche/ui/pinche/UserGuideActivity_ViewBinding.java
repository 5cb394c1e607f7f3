/*
 * Binds UserGuideActivity's layout to the fields of a given activity and sends clicks on its guide
 * entries, both back controls and the exit button to target.onClick. The constructor looks up each
 * view by id, casts it to the field type and stores it on target. For eleven views it also keeps a
 * local reference and attaches a debouncing listener. unbind nulls all thirteen target fields,
 * then removes the eleven listeners through those references and clears target. Calling unbind
 * again afterwards throws.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

/**
 * Binds UserGuideActivity's views by id and routes clicks on the guide rows, back and exit to
 * target.onClick.
 */
public class UserGuideActivity_ViewBinding<T extends UserGuideActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these View fields mirrors a clickable field on target and exists only so unbind can
   * detach its listener.
   */
  private View llGuideBackView;

  private View llGuideKaView;

  private View llGuideDingdanView;

  private View llGuideRenzhenView;

  private View llGuidePayView;

  private View llGuideMessageView;

  private View llGuideKefuView;

  private View llGuideSafetyView;

  private View btnExitView;

  private View llGuideJubaoView;

  private View rlGuideBackView;

  /**
   * Requires the main thread and a source view that already contains every id below. A missing id
   * or a mismatched widget type throws an IllegalStateException, leaving earlier fields bound and
   * later ones unset.
   */
  @UiThread
  public UserGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both this id and the one bound last are cast to LinearLayout. The layout must keep that
    // widget type at both ids, or castView throws.
    view = Utils.findRequiredView(source, R.id.ll_guide_back, "field 'rlGuideBack' and method 'onClick'");
    target.rlGuideBack = Utils.castView(view, R.id.ll_guide_back, "field 'rlGuideBack'", LinearLayout.class);
    llGuideBackView = view;
    // A click arriving before the reset posted by an earlier debounced click has run is ignored,
    // so quick repeat taps on any bound row reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged; onClick has to identify which entry was
        // tapped from it.
        target.onClick(p0);
      }
    });
    // return_img and titleLine are only looked up and typed. They get no click listener here, so
    // taps on them do not reach onClick.
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_guide_ka, "field 'guideKa' and method 'onClick'");
    target.guideKa = Utils.castView(view, R.id.ll_guide_ka, "field 'guideKa'", LinearLayout.class);
    llGuideKaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_dingdan, "field 'guideDingdan' and method 'onClick'");
    target.guideDingdan = Utils.castView(view, R.id.ll_guide_dingdan, "field 'guideDingdan'", LinearLayout.class);
    llGuideDingdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_renzhen, "field 'guideRenzhen' and method 'onClick'");
    target.guideRenzhen = Utils.castView(view, R.id.ll_guide_renzhen, "field 'guideRenzhen'", LinearLayout.class);
    llGuideRenzhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_pay, "field 'guidePay' and method 'onClick'");
    target.guidePay = Utils.castView(view, R.id.ll_guide_pay, "field 'guidePay'", LinearLayout.class);
    llGuidePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_message, "field 'guideMessage' and method 'onClick'");
    target.guideMessage = Utils.castView(view, R.id.ll_guide_message, "field 'guideMessage'", LinearLayout.class);
    llGuideMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_kefu, "field 'guideKefu' and method 'onClick'");
    target.guideKefu = Utils.castView(view, R.id.ll_guide_kefu, "field 'guideKefu'", LinearLayout.class);
    llGuideKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_safety, "field 'guideSafety' and method 'onClick'");
    target.guideSafety = Utils.castView(view, R.id.ll_guide_safety, "field 'guideSafety'", LinearLayout.class);
    llGuideSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The exit button is the only Button in this binding; its field type must stay Button for the
    // cast to succeed.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_jubao, "field 'rlGuideJubao' and method 'onClick'");
    target.rlGuideJubao = Utils.castView(view, R.id.ll_guide_jubao, "field 'rlGuideJubao'", LinearLayout.class);
    llGuideJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guide_back, "field 'guideBack' and method 'onClick'");
    target.guideBack = Utils.castView(view, R.id.rl_guide_back, "field 'guideBack'", LinearLayout.class);
    rlGuideBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overriding classes must call super (CallSuper) to get the fields and listeners released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlGuideBack = null;
    target.return_img = null;
    target.titleLine = null;
    target.guideKa = null;
    target.guideDingdan = null;
    target.guideRenzhen = null;
    target.guidePay = null;
    target.guideMessage = null;
    target.guideKefu = null;
    target.guideSafety = null;
    target.btnExit = null;
    target.rlGuideJubao = null;
    target.guideBack = null;

    // Detaching each listener breaks the link from the view back to target, since every anonymous
    // listener captured it. Nulling the local reference afterwards stops this binding from holding
    // the view.
    llGuideBackView.setOnClickListener(null);
    llGuideBackView = null;
    llGuideKaView.setOnClickListener(null);
    llGuideKaView = null;
    llGuideDingdanView.setOnClickListener(null);
    llGuideDingdanView = null;
    llGuideRenzhenView.setOnClickListener(null);
    llGuideRenzhenView = null;
    llGuidePayView.setOnClickListener(null);
    llGuidePayView = null;
    llGuideMessageView.setOnClickListener(null);
    llGuideMessageView = null;
    llGuideKefuView.setOnClickListener(null);
    llGuideKefuView = null;
    llGuideSafetyView.setOnClickListener(null);
    llGuideSafetyView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    llGuideJubaoView.setOnClickListener(null);
    llGuideJubaoView = null;
    rlGuideBackView.setOnClickListener(null);
    rlGuideBackView = null;

    // Cleared only after all fields and listeners are released, so the code above can rely on
    // target.
    this.target = null;
  }
}
