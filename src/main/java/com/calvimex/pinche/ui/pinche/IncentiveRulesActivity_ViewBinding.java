/*
 * Connects an IncentiveRulesActivity to the views of its layout: the constructor looks up each
 * required view by id, casts it into the matching field and attaches a debounced click listener on
 * return_lin that forwards to onClick. unbind reverses all of this. The binder holds the target
 * until unbind, and a second unbind throws because target is null by then.
 */
package com.calvimex.pinche.ui.pinche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

public class IncentiveRulesActivity_ViewBinding<T extends IncentiveRulesActivity> implements Unbinder {
  protected T target;

  private View view2131624106;

  @UiThread
  public IncentiveRulesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is absent from source, so
    // the layout and the fields must stay in step.
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    // The clicked view is kept so unbind can take its listener off again.
    view2131624106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
    target.txt4 = Utils.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", TextView.class);
    target.title_lin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'title_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and that is reported as an illegal state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.return_img = null;
    target.returnLin = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.title_lin = null;

    // Clearing the listener stops later taps from calling onClick on an activity whose fields are
    // already null.
    view2131624106.setOnClickListener(null);
    view2131624106 = null;

    this.target = null;
  }
}
