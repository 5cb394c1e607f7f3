/*
 * Connects a `MineActivity` to its layout. The constructor looks up each annotated id in a source
 * view, casts the result and stores it in the matching target field. It also attaches a debouncing
 * click listener that forwards to `target.onClick` for the nine clickable ids. `unbind` clears
 * every target field and listener and drops the target, so it can run only once after
 * construction.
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

import com.renlavex.widget.RoundImageView1;
import com.calvimex.pinche.R;

/**
 * Keeps the target and each clicked view in fields, because `unbind` needs them to detach the
 * listeners it added.
 */
public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  /**
   * Non-null from construction until `unbind`. A second `unbind` sees null here and throws.
   */
  protected T target;

  /**
   * Each of these view fields holds one clickable view, so its listener can be removed in
   * `unbind`.
   */
  private View view2131624106;

  private View view2131624107;

  private View view2131624085;

  private View view2131624108;

  private View view2131624121;

  private View view2131624123;

  private View view2131624126;

  private View view2131624129;

  private View view2131624132;

  /**
   * Each lookup throws `IllegalStateException` when the id is absent from the source or the view
   * has the wrong type. The description string names the field, and the method when there is one,
   * for that message.
   */
  @UiThread
  public MineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.num_lin = Utils.findRequiredViewAsType(source, R.id.num_lin, "field 'num_lin'", LinearLayout.class);
    // One local is reused for every clickable view, because the view must be kept both as a typed
    // field and as a listener holder.
    View view;
    view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
    target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
    view2131624106 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // posted re-enable has run. This holds across all such listeners, so a double tap opens at
    // most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view unchanged, so `onClick` can tell the buttons apart by id.
        target.onClick(p0);
      }
    });
    target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu_set, "field 'menuSet' and method 'onClick'");
    target.menuSet = Utils.castView(view, R.id.menu_set, "field 'menuSet'", LinearLayout.class);
    view2131624107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", RoundImageView1.class);
    view2131624085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only read or restyled by the activity, so they get plain typed lookups with
    // no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
    target.gexingqm = Utils.findRequiredViewAsType(source, R.id.tv_gexingqm, "field 'gexingqm'", TextView.class);
    target.saveCarbon = Utils.findRequiredViewAsType(source, R.id.tv_save_carbon, "field 'saveCarbon'", TextView.class);
    target.totalChainage = Utils.findRequiredViewAsType(source, R.id.tv_total_chainage, "field 'totalChainage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_editor, "field 'btnEditor' and method 'onClick'");
    target.btnEditor = Utils.castView(view, R.id.btn_editor, "field 'btnEditor'", Button.class);
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_dingdan, "field 'myDingdan' and method 'onClick'");
    target.myDingdan = Utils.castView(view, R.id.ll_my_dingdan, "field 'myDingdan'", LinearLayout.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_friends, "field 'myFriends' and method 'onClick'");
    target.myFriends = Utils.castView(view, R.id.ll_my_friends, "field 'myFriends'", LinearLayout.class);
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_money, "field 'myMoney' and method 'onClick'");
    target.myMoney = Utils.castView(view, R.id.ll_my_money, "field 'myMoney'", LinearLayout.class);
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_cash, "field 'myCash' and method 'onClick'");
    target.myCash = Utils.castView(view, R.id.ll_my_cash, "field 'myCash'", LinearLayout.class);
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_recommend, "field 'myRecommend' and method 'onClick'");
    target.myRecommend = Utils.castView(view, R.id.ll_my_recommend, "field 'myRecommend'", LinearLayout.class);
    view2131624132 = view;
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
    target.txt5 = Utils.findRequiredViewAsType(source, R.id.txt5, "field 'txt5'", TextView.class);
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", RelativeLayout.class);
    target.InfoTxt = Utils.findRequiredViewAsType(source, R.id.Info_txt, "field 'InfoTxt'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.industry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'industry'", TextView.class);
    target.wodeImg1 = Utils.findRequiredViewAsType(source, R.id.wode_img1, "field 'wodeImg1'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated call instead of throwing a `NullPointerException` on the cleared
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field, in any order, stops the activity from holding on to views it no longer
    // shows.
    target.num_lin = null;
    target.returnLin = null;
    target.return_img = null;
    target.menuSet = null;
    target.headImg = null;
    target.tvName = null;
    target.sexImg = null;
    target.vImg = null;
    target.carImg = null;
    target.payImg = null;
    target.gexingqm = null;
    target.saveCarbon = null;
    target.totalChainage = null;
    target.btnEditor = null;
    target.myDingdan = null;
    target.myFriends = null;
    target.myMoney = null;
    target.myCash = null;
    target.myRecommend = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.txt5 = null;
    target.titleLine = null;
    target.InfoTxt = null;
    target.age = null;
    target.industry = null;
    target.wodeImg1 = null;
    target.linear = null;

    // Removing each listener matters because each listener captures `target`, so a view that
    // outlives the binding would otherwise keep the activity reachable.
    view2131624106.setOnClickListener(null);
    view2131624106 = null;
    view2131624107.setOnClickListener(null);
    view2131624107 = null;
    view2131624085.setOnClickListener(null);
    view2131624085 = null;
    view2131624108.setOnClickListener(null);
    view2131624108 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
