/*
 * Connects CustomerFragment to its inflated layout. The constructor finds each view by id and
 * stores it on the fragment. For the clickable ids it also attaches a listener that forwards to
 * the fragment's onClick, and it keeps the clicked view in a private field. unbind later nulls the
 * fragment's fields and detaches every stored listener, so each binding is built with the fragment
 * and its root view and then unbound at most once.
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

/**
 * Binds CustomerFragment's fields from its inflated view and routes its seven clickable ids to
 * target.onClick.
 */
public class CustomerFragment_ViewBinding<T extends CustomerFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields holds the view whose listener is set right after it is assigned
   * below, so that unbind can remove that listener; for example view2131361942 holds go_offimg.
   */
  private View view2131361942;

  private View view2131361941;

  private View view2131361938;

  private View view2131361947;

  private View view2131361946;

  private View view2131361943;

  private View view2131361949;

  @UiThread
  public CustomerFragment_ViewBinding(final T target, View source) {
    // target is stored first because unbind reads it back, and a null here later marks the binding
    // as cleared.
    this.target = target;

    // view is reused for every clickable id. It is looked up untyped so that the same object can
    // be cast into the typed field and also receive the listener.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicater_container = Utils.findRequiredViewAsType(source, R.id.indicater_container, "field 'indicater_container'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", LinearLayout.class);
    // findRequiredView throws when go_offimg is absent, and the quoted text names the field and
    // method in that error; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.go_offimg, "field 'goOffimg' and method 'onClick'");
    target.goOffimg = Utils.castView(view, R.id.go_offimg, "field 'goOffimg'", ImageView.class);
    view2131361942 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // re-enable, so a double tap on this or any other debounced view within one frame reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so that this anonymous class can capture it, which keeps the fragment
        // reachable from the view until unbind detaches the listener.
        target.onClick(p0);
      }
    });
    target.goImg = Utils.findRequiredViewAsType(source, R.id.go_img, "field 'goImg'", ImageView.class);
    target.goTxt = Utils.findRequiredViewAsType(source, R.id.go_txt, "field 'goTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_updateimg, "field 'goUpdateimg' and method 'onClick'");
    target.goUpdateimg = Utils.castView(view, R.id.go_updateimg, "field 'goUpdateimg'", ImageView.class);
    view2131361941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_lin, "field 'goLin' and method 'onClick'");
    target.goLin = Utils.castView(view, R.id.go_lin, "field 'goLin'", LinearLayout.class);
    view2131361938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_offimg, "field 'downOffimg' and method 'onClick'");
    target.downOffimg = Utils.castView(view, R.id.down_offimg, "field 'downOffimg'", ImageView.class);
    view2131361947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.downImg = Utils.findRequiredViewAsType(source, R.id.down_img, "field 'downImg'", ImageView.class);
    target.downTxt = Utils.findRequiredViewAsType(source, R.id.down_txt, "field 'downTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.down_updateimg, "field 'downUpdateimg' and method 'onClick'");
    target.downUpdateimg = Utils.castView(view, R.id.down_updateimg, "field 'downUpdateimg'", ImageView.class);
    view2131361946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_lin, "field 'downLin' and method 'onClick'");
    target.downLin = Utils.castView(view, R.id.down_lin, "field 'downLin'", LinearLayout.class);
    view2131361943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // scrollView, the three message containers and line are bound only as fields and get no
    // listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.message_lin = Utils.findRequiredViewAsType(source, R.id.message_lin, "field 'message_lin'", LinearLayout.class);
    target.publistafter_lin = Utils.findRequiredViewAsType(source, R.id.publistafter_lin, "field 'publistafter_lin'", LinearLayout.class);
    target.msgline_lin = Utils.findRequiredViewAsType(source, R.id.msgline_lin, "field 'msgline_lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.publish_rel, "field 'publishRel' and method 'onClick'");
    target.publishRel = Utils.castView(view, R.id.publish_rel, "field 'publishRel'", RelativeLayout.class);
    view2131361949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the null check and the clearing use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment holds no views after unbind; any later use of them meets
    // null.
    target.viewPager = null;
    target.indicater_container = null;
    target.ivImage = null;
    target.goOffimg = null;
    target.goImg = null;
    target.goTxt = null;
    target.goUpdateimg = null;
    target.goLin = null;
    target.downOffimg = null;
    target.downImg = null;
    target.downTxt = null;
    target.downUpdateimg = null;
    target.downLin = null;
    target.scrollView = null;
    target.message_lin = null;
    target.publistafter_lin = null;
    target.msgline_lin = null;
    target.publishRel = null;
    target.line = null;

    // Removing each listener breaks the path from the views back to target, and then the stored
    // view itself is dropped.
    view2131361942.setOnClickListener(null);
    view2131361942 = null;
    view2131361941.setOnClickListener(null);
    view2131361941 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;
    view2131361947.setOnClickListener(null);
    view2131361947 = null;
    view2131361946.setOnClickListener(null);
    view2131361946 = null;
    view2131361943.setOnClickListener(null);
    view2131361943 = null;
    view2131361949.setOnClickListener(null);
    view2131361949 = null;

    // Clearing target last makes the next unbind throw at the check above.
    this.target = null;
  }
}
