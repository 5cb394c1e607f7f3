/*
 * Finds ChildMessageFragment's list, refresh layout, retry text, no-data layout and content text
 * in the inflated view and stores them in its fields. unbind sets them back to null, once; no
 * click listeners are involved.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavex.widget.MyListView;
import com.calvimex.pinche.R;

public class ChildMessageFragment_ViewBinding<T extends ChildMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChildMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup fails at bind time, naming the field, when an id is absent from the layout or
    // belongs to a view of another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.commonClickRetryTv = Utils.findRequiredViewAsType(source, R.id.common_click_retry_tv, "field 'commonClickRetryTv'", TextView.class);
    target.commonNoDataLayout = Utils.findRequiredViewAsType(source, R.id.common_no_data_layout, "field 'commonNoDataLayout'", LinearLayout.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.swiperefresh = null;
    target.commonClickRetryTv = null;
    target.commonNoDataLayout = null;
    target.contentTxt = null;

    this.target = null;
  }
}
