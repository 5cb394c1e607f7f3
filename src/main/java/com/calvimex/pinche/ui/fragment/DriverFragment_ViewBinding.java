/*
 * Binds the views of a DriverFragment layout to the fragment's fields and routes clicks on seven
 * of them to the fragment's single onClick method, then undoes all of it in unbind. The
 * constructor looks up each view in source by resource id and casts it; a missing view or wrong
 * type throws there, so the layout must contain every listed id. The seven clickable views are
 * also kept in this class's own fields, because unbind needs them to detach their listeners.
 * unbind can run only once per binding: it clears target last, and a second call finds it null and
 * throws.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlavex.widget.ObservableScrollView;
import com.calvimex.pinche.R;

public class DriverFragment_ViewBinding<T extends DriverFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value here is how unbind
   * detects that bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the six like it below keep each clickable view, so unbind can still remove its
   * listener after the fragment's own fields have been nulled.
   */
  private View view2131624252;

  private View view2131624254;

  private View view2131624256;

  private View view2131624257;

  private View view2131624258;

  private View view2131624261;

  private View view2131624262;

  /**
   * Must run on the UI thread; source is the root view that holds every id looked up below,
   * typically the fragment's inflated layout.
   */
  @UiThread
  public DriverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message raised when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.publish_rel, "field 'publishRel' and method 'onClick'");
    target.publishRel = Utils.castView(view, R.id.publish_rel, "field 'publishRel'", RelativeLayout.class);
    view2131624252 = view;
    // Butterknife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so fast double taps reach target.onClick once; the clicked view is
    // passed through so onClick can tell the seven views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no click handler are found and cast in one call and are not kept in this
    // class, since unbind has no listener to remove from them.
    target.goImg = Utils.findRequiredViewAsType(source, R.id.go_img, "field 'goImg'", ImageView.class);
    target.goTxt = Utils.findRequiredViewAsType(source, R.id.go_txt, "field 'goTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_lin, "field 'goLin' and method 'onClick'");
    target.goLin = Utils.castView(view, R.id.go_lin, "field 'goLin'", LinearLayout.class);
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_offimg, "field 'goOffimg' and method 'onClick'");
    target.goOffimg = Utils.castView(view, R.id.go_offimg, "field 'goOffimg'", ImageView.class);
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_updateimg, "field 'goUpdateimg' and method 'onClick'");
    target.goUpdateimg = Utils.castView(view, R.id.go_updateimg, "field 'goUpdateimg'", ImageView.class);
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.downImg = Utils.findRequiredViewAsType(source, R.id.down_img, "field 'downImg'", ImageView.class);
    target.downTxt = Utils.findRequiredViewAsType(source, R.id.down_txt, "field 'downTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.down_lin, "field 'downLin' and method 'onClick'");
    target.downLin = Utils.castView(view, R.id.down_lin, "field 'downLin'", LinearLayout.class);
    view2131624258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_offimg, "field 'downOffimg' and method 'onClick'");
    target.downOffimg = Utils.castView(view, R.id.down_offimg, "field 'downOffimg'", ImageView.class);
    view2131624261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_updateimg, "field 'downUpdateimg' and method 'onClick'");
    target.downUpdateimg = Utils.castView(view, R.id.down_updateimg, "field 'downUpdateimg'", ImageView.class);
    view2131624262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publistafterLin = Utils.findRequiredViewAsType(source, R.id.publistafter_lin, "field 'publistafterLin'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicater_container = Utils.findRequiredViewAsType(source, R.id.indicater_container, "field 'indicater_container'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    target.msgline_lin = Utils.findRequiredViewAsType(source, R.id.msgline_lin, "field 'msgline_lin'", LinearLayout.class);
    target.message_lin = Utils.findRequiredViewAsType(source, R.id.message_lin, "field 'message_lin'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version or the listeners
   * and fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; without it the listener fields below would already be null
    // and the calls would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields drops its references to the destroyed view tree, and any
    // later use of them in the fragment will see null.
    target.publishRel = null;
    target.goImg = null;
    target.goTxt = null;
    target.goLin = null;
    target.lin = null;
    target.goOffimg = null;
    target.goUpdateimg = null;
    target.downImg = null;
    target.downTxt = null;
    target.downLin = null;
    target.downOffimg = null;
    target.downUpdateimg = null;
    target.publistafterLin = null;
    target.viewPager = null;
    target.indicater_container = null;
    target.ivImage = null;
    target.scrollView = null;
    target.tvPublish = null;
    target.msgline_lin = null;
    target.message_lin = null;

    // The listener must be removed before the field is nulled, because once the field is cleared
    // this class has no other way to reach the view.
    view2131624252.setOnClickListener(null);
    view2131624252 = null;
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624258.setOnClickListener(null);
    view2131624258 = null;
    view2131624261.setOnClickListener(null);
    view2131624261 = null;
    view2131624262.setOnClickListener(null);
    view2131624262 = null;

    // Cleared last so the null check at the top of unbind fires on any repeat call.
    this.target = null;
  }
}
