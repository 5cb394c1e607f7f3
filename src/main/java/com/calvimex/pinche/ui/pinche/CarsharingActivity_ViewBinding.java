/*
 * Binds CarsharingActivity's views from the inflated source to its fields and sends clicks on
 * lin1, lin2, blacklist and back to target.onClick, which must tell them apart by the view it
 * receives. The constructor runs on the UI thread once per layout. unbind undoes the binding
 * exactly once: it nulls the target's fields, then detaches the four listeners through the views
 * kept in the private fields.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvimex.pinche.R;

public class CarsharingActivity_ViewBinding<T extends CarsharingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeat call.
   */
  protected T target;

  /**
   * lin1View, lin2View, blacklistView and backView keep the clickable views so unbind can still
   * reach them to remove listeners after the target's fields are set to null.
   */
  private View lin1View;

  private View lin2View;

  private View blacklistView;

  private View backView;

  @UiThread
  public CarsharingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing from source, so a layout lacking any of
    // these ids fails here and not at first use.
    target.returnImg = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'returnImg'", ImageView.class);
    // A clickable view is looked up once as a plain View and then cast for the field, so the
    // field, the kept reference and the listener all refer to the same object.
    view = Utils.findRequiredView(source, R.id.lin1, "field 'lin1' and method 'onClick'");
    target.lin1 = Utils.castView(view, R.id.lin1, "field 'lin1'", LinearLayout.class);
    lin1View = view;
    // The listener captures target, so it must be removed in unbind. DebouncingOnClickListener
    // ignores a click that arrives before the previous click's re-enable has run on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin2, "field 'lin2' and method 'onClick'");
    target.lin2 = Utils.castView(view, R.id.lin2, "field 'lin2'", LinearLayout.class);
    lin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friends = Utils.findRequiredViewAsType(source, R.id.friends, "field 'friends'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.blacklist, "field 'blacklist' and method 'onClick'");
    target.blacklist = Utils.castView(view, R.id.blacklist, "field 'blacklist'", TextView.class);
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RippleView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // container and titleRel, like returnImg, friends and message, are bound without any listener.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.titleRel = Utils.findRequiredViewAsType(source, R.id.title_rel, "field 'titleRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnImg = null;
    target.lin1 = null;
    target.lin2 = null;
    target.friends = null;
    target.message = null;
    target.blacklist = null;
    target.back = null;
    target.container = null;
    target.titleRel = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    lin1View.setOnClickListener(null);
    lin1View = null;
    lin2View.setOnClickListener(null);
    lin2View = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
