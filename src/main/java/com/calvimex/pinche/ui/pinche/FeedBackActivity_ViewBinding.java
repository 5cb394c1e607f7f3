/*
 * Attaches a FeedBackActivity's view fields to views found under a root view, sends clicks on
 * three of them to the activity's single onClick method, and undoes all of this in unbind. The
 * constructor needs the layout already inflated, because every lookup is required and fails at
 * once if an id is absent. unbind may run only once, and afterwards the binder holds no reference
 * to the activity.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.MyGridView;
import com.calvimex.pinche.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Clickable views are also kept here, so unbind can still remove their listeners after it has
   * cleared the activity's own fields.
   */
  private View view2131624036;

  private View view2131624065;

  private View view2131624072;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This is a required lookup: a missing id throws at once with an exception naming this field
    // and method, instead of leaving a null field. castView then fails the same way if the view is
    // not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_set_back, "field 'llSetBack' and method 'onClick'");
    target.llSetBack = Utils.castView(view, R.id.ll_set_back, "field 'llSetBack'", LinearLayout.class);
    view2131624036 = view;
    // The debouncing listener suppresses rapid repeat taps. All three clickable views here forward
    // to the same activity handler, which receives the tapped view and so must tell them apart
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    target.tabTv2 = Utils.findRequiredViewAsType(source, R.id.tab_tv_2, "field 'tabTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kuang, "field 'llKuang' and method 'onClick'");
    target.llKuang = Utils.castView(view, R.id.ll_kuang, "field 'llKuang'", LinearLayout.class);
    view2131624065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customMessage = Utils.findRequiredViewAsType(source, R.id.custom_message, "field 'customMessage'", EditText.class);
    target.imgGrid = Utils.findRequiredViewAsType(source, R.id.img_grid, "field 'imgGrid'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131624072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabIv2 = Utils.findRequiredViewAsType(source, R.id.tab_iv_2, "field 'tabIv2'", ImageView.class);
    target.tabIv3 = Utils.findRequiredViewAsType(source, R.id.tab_iv_3, "field 'tabIv3'", ImageView.class);
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSetBack = null;
    target.return_img = null;
    target.tabTv2 = null;
    target.llKuang = null;
    target.customMessage = null;
    target.imgGrid = null;
    target.btnSubmit = null;
    target.tabIv2 = null;
    target.tabIv3 = null;
    target.titleLine = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping the activity reachable.
    view2131624036.setOnClickListener(null);
    view2131624036 = null;
    view2131624065.setOnClickListener(null);
    view2131624065 = null;
    view2131624072.setOnClickListener(null);
    view2131624072 = null;

    this.target = null;
  }
}
