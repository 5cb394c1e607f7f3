/*
 * Binds SettingActivity's layout to the fields of a given activity and wires its clickable rows to
 * one handler. The constructor finds each view in source by id, casts it to the field's declared
 * widget type and stores it on target. For eleven of those views it also keeps its own reference
 * and installs a listener that passes the clicked view to target.onClick. unbind reverses this: it
 * nulls all sixteen view fields on target, detaches the eleven listeners through the kept
 * references, then drops target. After that, a second unbind call throws.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

/**
 * Binds SettingActivity's views by id and routes clicks on its rows and buttons to target.onClick.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind finishes, and unbind
   * uses its null value to detect a repeated call.
   */
  protected T target;

  /**
   * Like the other View fields below, this holds the same view that is stored on target, so unbind
   * can still reach it to remove its listener after target's field has been nulled.
   */
  private View llSetBackView;

  private View btnExitView;

  private View llSetSoundView;

  private View llSetInviteView;

  private View llSetPhoneView;

  private View llRecruitOwnerView;

  private View llAboutUsView;

  private View llGoodCommentView;

  private View rlUpVersionView;

  private View llUserGuideView;

  private View llFeedbackView;

  /**
   * Must run on the main thread, after the activity's content view exists. Any id missing from
   * source makes findRequiredView throw an IllegalStateException, and a view of the wrong widget
   * class makes castView throw. Either failure ends binding partway through.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is absent, naming
    // both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.ll_set_back, "field 'setBack' and method 'onClick'");
    target.setBack = Utils.castView(view, R.id.ll_set_back, "field 'setBack'", LinearLayout.class);
    llSetBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the reset posted by an earlier
    // click has run on the main thread. A rapid double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view itself, so the single onClick on the activity must
        // tell the rows apart from that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_sound, "field 'setSound' and method 'onClick'");
    target.setSound = Utils.castView(view, R.id.ll_set_sound, "field 'setSound'", LinearLayout.class);
    llSetSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_invite, "field 'setInvite' and method 'onClick'");
    target.setInvite = Utils.castView(view, R.id.ll_set_invite, "field 'setInvite'", LinearLayout.class);
    llSetInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_phone, "field 'setPhone' and method 'onClick'");
    target.setPhone = Utils.castView(view, R.id.ll_set_phone, "field 'setPhone'", LinearLayout.class);
    llSetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recruit_owner, "field 'recruitOwner' and method 'onClick'");
    target.recruitOwner = Utils.castView(view, R.id.ll_recruit_owner, "field 'recruitOwner'", LinearLayout.class);
    llRecruitOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = Utils.castView(view, R.id.ll_about_us, "field 'aboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_comment, "field 'goodComment' and method 'onClick'");
    target.goodComment = Utils.castView(view, R.id.ll_good_comment, "field 'goodComment'", LinearLayout.class);
    llGoodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two image views and, further down, titleLine, return_img and txt1 are only looked up and
    // typed. Nothing here gives them click listeners, so taps on them are not routed to onClick.
    target.btn1Change = Utils.findRequiredViewAsType(source, R.id.iv_btn1_change, "field 'btn1Change'", ImageView.class);
    target.btn2Change = Utils.findRequiredViewAsType(source, R.id.iv_btn2_change, "field 'btn2Change'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_up_version, "field 'upVersion' and method 'onClick'");
    // This row is cast to RelativeLayout while the other rows are LinearLayout. Changing the
    // layout's root widget for this id requires changing the field type to match, or castView
    // throws.
    target.upVersion = Utils.castView(view, R.id.rl_up_version, "field 'upVersion'", RelativeLayout.class);
    rlUpVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_guide, "field 'userGuide' and method 'onClick'");
    target.userGuide = Utils.castView(view, R.id.ll_user_guide, "field 'userGuide'", LinearLayout.class);
    llUserGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'feedback' and method 'onClick'");
    target.feedback = Utils.castView(view, R.id.ll_feedback, "field 'feedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", RelativeLayout.class);
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
  }

  /**
   * Subclasses that override this must call super (CallSuper), or the listeners and references set
   * up above stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared only at the very end, so this check turns a second unbind into an
    // exception rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setBack = null;
    target.btnExit = null;
    target.setSound = null;
    target.setInvite = null;
    target.setPhone = null;
    target.recruitOwner = null;
    target.aboutUs = null;
    target.goodComment = null;
    target.btn1Change = null;
    target.btn2Change = null;
    target.upVersion = null;
    target.userGuide = null;
    target.feedback = null;
    target.titleLine = null;
    target.return_img = null;
    target.txt1 = null;

    // Removing the listener matters because each anonymous listener holds target. Until it is
    // detached, any view that outlives the activity keeps the activity reachable.
    llSetBackView.setOnClickListener(null);
    llSetBackView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    llSetSoundView.setOnClickListener(null);
    llSetSoundView = null;
    llSetInviteView.setOnClickListener(null);
    llSetInviteView = null;
    llSetPhoneView.setOnClickListener(null);
    llSetPhoneView = null;
    llRecruitOwnerView.setOnClickListener(null);
    llRecruitOwnerView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llGoodCommentView.setOnClickListener(null);
    llGoodCommentView = null;
    rlUpVersionView.setOnClickListener(null);
    rlUpVersionView = null;
    llUserGuideView.setOnClickListener(null);
    llUserGuideView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;

    // Done last so that everything above could still use target and the field references.
    this.target = null;
  }
}
