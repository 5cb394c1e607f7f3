/*
 * Looks up MainActivity's header, pager, no-network and badge views in the inflated source and
 * assigns them to the activity's fields. Each clickable one gets a debounced listener that passes
 * the clicked view to the activity's handler and is also kept in a private field for unbind. The
 * constructor must run on the UI thread once per inflated layout. unbind may be called only once:
 * it nulls every bound field on the activity, detaches every listener and clears target.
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

import com.renlavex.widget.NoScrollViewPager;
import com.calvimex.pinche.R;

/**
 * Binds MainActivity's header views and routes its seven clickable ids to target.onclick.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind treats null here as already cleared and
   * refuses a repeat call.
   */
  protected T target;

  /**
   * Each of the seven view fields below keeps one clickable view found in the constructor, so its
   * listener can be cleared in unbind. For head_lin and message_lin these fields are the only
   * reference, because the activity has no field for them.
   */
  private View view2131361922;

  private View view2131361920;

  private View view2131361921;

  private View view2131361924;

  private View view2131361926;

  private View view2131361915;

  private View view2131361917;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with no listener are found and cast in one call. A missing id or a view of another
    // type throws, naming the quoted field in the message.
    target.titleLin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'titleLin'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.rlNoNet = Utils.findRequiredViewAsType(source, R.id.rlNoNet, "field 'rlNoNet'", RelativeLayout.class);
    // For clickable views the lookup and the cast are split, so the uncast View can be stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.num_txt, "field 'numTxt' and method 'onclick'");
    target.numTxt = Utils.castView(view, R.id.num_txt, "field 'numTxt'", TextView.class);
    view2131361922 = view;
    // Every listener calls the same onclick, which must tell the views apart by p0's id.
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so rapid double taps reach onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_txt, "field 'customerTxt' and method 'onclick'");
    target.customerTxt = Utils.castView(view, R.id.customer_txt, "field 'customerTxt'", TextView.class);
    view2131361920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carsowner_txt, "field 'carsownerTxt' and method 'onclick'");
    target.carsownerTxt = Utils.castView(view, R.id.carsowner_txt, "field 'carsownerTxt'", TextView.class);
    view2131361921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // messageTxt, friendmsgTxt and msgTxt are display-only here and get no listener.
    target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
    target.friendmsgTxt = Utils.findRequiredViewAsType(source, R.id.friendmsg_txt, "field 'friendmsgTxt'", TextView.class);
    target.msgTxt = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'msgTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_img, "field 'friendImg' and method 'onclick'");
    target.friendImg = Utils.castView(view, R.id.friend_img, "field 'friendImg'", ImageView.class);
    view2131361924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // head_img, info_img and pincheTxt are likewise bound only as fields, with no click handling.
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    target.info_img = Utils.findRequiredViewAsType(source, R.id.info_img, "field 'info_img'", ImageView.class);
    target.pincheTxt = Utils.findRequiredViewAsType(source, R.id.pinche_txt, "field 'pincheTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_rel, "field 'message_rel' and method 'onclick'");
    target.message_rel = Utils.castView(view, R.id.message_rel, "field 'message_rel'", LinearLayout.class);
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // head_lin is registered for clicks only, with no field on the activity, so the message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.head_lin, "method 'onclick'");
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_lin, "method 'onclick'");
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the guard and all the nulling act on one value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so the activity stops holding any view from this layout.
    target.titleLin = null;
    target.viewPager = null;
    target.rlNoNet = null;
    target.numTxt = null;
    target.customerTxt = null;
    target.carsownerTxt = null;
    target.messageTxt = null;
    target.friendmsgTxt = null;
    target.msgTxt = null;
    target.friendImg = null;
    target.head_img = null;
    target.info_img = null;
    target.pincheTxt = null;
    target.message_rel = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the activity reachable after unbind.
    view2131361922.setOnClickListener(null);
    view2131361922 = null;
    view2131361920.setOnClickListener(null);
    view2131361920 = null;
    view2131361921.setOnClickListener(null);
    view2131361921 = null;
    view2131361924.setOnClickListener(null);
    view2131361924 = null;
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131361917.setOnClickListener(null);
    view2131361917 = null;

    // Cleared last, which makes the guard above throw on any later call.
    this.target = null;
  }
}
