/*
 * Binds views from a GoPinCheFragment layout to fields on that fragment and sends their clicks to
 * its one onClick method. The constructor looks up each id in the inflated source view, casts it
 * to the field's type and assigns it. For each of the sixteen clickable views it also keeps the
 * view in a private field and attaches a debouncing listener that forwards the clicked view to
 * target.onClick. unbind undoes this: it nulls the fragment's fields, removes every stored
 * listener and drops the target, so it can run only once per binding.
 */
package com.calvimex.pinche.ui.fragment;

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

import com.renlavex.widget.AutoNextLineLinearlayout;
import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.ObservableScrollView;
import com.calvimex.pinche.R;

/**
 * The type parameter accepts the fragment class or a subclass, and the binding writes that
 * fragment's fields directly, so those fields must be visible from this package.
 */
public class GoPinCheFragment_ViewBinding<T extends GoPinCheFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null here means unbind has already
   * run.
   */
  protected T target;

  /**
   * Each of the sixteen xxxView fields keeps a clickable view only so that unbind can still reach
   * it and remove its listener after the fragment's own field has been nulled.
   */
  private View publishRelView;

  private View homeLinView;

  private View homelocalLinView;

  private View companyLinView;

  private View companylocalLinView;

  private View check1View;

  private View check2View;

  private View check3View;

  private View check4View;

  private View localImgView;

  private View orderinfoImgView;

  private View linearPicktimeView;

  private View check5View;

  private View tvSubView;

  private View tvAddView;

  private View addTxtView;

  /**
   * Runs on the main thread after the layout holding every id below has been inflated into source.
   * If an id is missing, the lookup throws with the field named in the message, so binding stops
   * at the first missing view and the fields already assigned stay assigned.
   */
  @UiThread
  public GoPinCheFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view; it holds the raw lookup result just long
    // enough to cast it, store it and attach the listener.
    View view;
    // The description string appears only in the error text; it names both the field and the
    // method because this view gets a listener as well as a field.
    view = Utils.findRequiredView(source, R.id.publish_rel, "field 'publishRel' and method 'onClick'");
    // castView checks the view against RelativeLayout and throws, with the same id and name, if
    // the layout declares another type there.
    target.publishRel = Utils.castView(view, R.id.publish_rel, "field 'publishRel'", RelativeLayout.class);
    publishRelView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // been posted back to the main thread, so a fast double tap reaches onClick once. Every
    // listener here passes p0, the clicked view, to the same onClick, which can tell the sources
    // apart only from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in a private
    // field, because unbind has no listener to remove from them.
    target.goTxt = Utils.findRequiredViewAsType(source, R.id.go_txt, "field 'goTxt'", TextView.class);
    target.peoplenumTxt = Utils.findRequiredViewAsType(source, R.id.peoplenum_txt, "field 'peoplenumTxt'", TextView.class);
    target.peopleTxt = Utils.findRequiredViewAsType(source, R.id.people_txt, "field 'peopleTxt'", TextView.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.numTxt = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'numTxt'", CustomClearEditText.class);
    target.homeTxt = Utils.findRequiredViewAsType(source, R.id.home_txt, "field 'homeTxt'", TextView.class);
    target.homeImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'homeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_lin, "field 'homeLin' and method 'onClick'");
    target.homeLin = Utils.castView(view, R.id.home_lin, "field 'homeLin'", LinearLayout.class);
    homeLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homelocal_lin, "field 'homelocalLin' and method 'onClick'");
    target.homelocalLin = Utils.castView(view, R.id.homelocal_lin, "field 'homelocalLin'", LinearLayout.class);
    homelocalLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.companyTxt = Utils.findRequiredViewAsType(source, R.id.company_txt, "field 'companyTxt'", TextView.class);
    target.companyImg = Utils.findRequiredViewAsType(source, R.id.company_img, "field 'companyImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.company_lin, "field 'companyLin' and method 'onClick'");
    target.companyLin = Utils.castView(view, R.id.company_lin, "field 'companyLin'", LinearLayout.class);
    companyLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.companylocal_lin, "field 'companylocalLin' and method 'onClick'");
    target.companylocalLin = Utils.castView(view, R.id.companylocal_lin, "field 'companylocalLin'", LinearLayout.class);
    companylocalLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check1, "field 'check1' and method 'onClick'");
    target.check1 = Utils.castView(view, R.id.check1, "field 'check1'", TextView.class);
    check1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check2, "field 'check2' and method 'onClick'");
    target.check2 = Utils.castView(view, R.id.check2, "field 'check2'", TextView.class);
    check2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check3, "field 'check3' and method 'onClick'");
    target.check3 = Utils.castView(view, R.id.check3, "field 'check3'", TextView.class);
    check3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check4, "field 'check4' and method 'onClick'");
    target.check4 = Utils.castView(view, R.id.check4, "field 'check4'", TextView.class);
    check4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weekTxt = Utils.findRequiredViewAsType(source, R.id.week_txt, "field 'weekTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_img, "field 'localImg' and method 'onClick'");
    target.localImg = Utils.castView(view, R.id.local_img, "field 'localImg'", ImageView.class);
    localImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderinfo_img, "field 'orderinfo_img' and method 'onClick'");
    target.orderinfo_img = Utils.castView(view, R.id.orderinfo_img, "field 'orderinfo_img'", ImageView.class);
    orderinfoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weekRel = Utils.findRequiredViewAsType(source, R.id.week_rel, "field 'weekRel'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LinearLayout.class);
    // Custom widget classes are checked like any other; if the layout puts a different view class
    // at this id, castView throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.linear_picktime, "field 'linearPicktime' and method 'onClick'");
    target.linearPicktime = Utils.castView(view, R.id.linear_picktime, "field 'linearPicktime'", LinearLayout.class);
    linearPicktimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addStation = Utils.findRequiredViewAsType(source, R.id.add_station, "field 'addStation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check5, "field 'check5' and method 'onClick'");
    target.check5 = Utils.castView(view, R.id.check5, "field 'check5'", TextView.class);
    check5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDriverNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_number, "field 'tvDriverNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearDriverNumber = Utils.findRequiredViewAsType(source, R.id.linear_driver_number, "field 'linearDriverNumber'", LinearLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_txt, "field 'addTxt' and method 'onClick'");
    target.addTxt = Utils.castView(view, R.id.add_txt, "field 'addTxt'", TextView.class);
    addTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stationLin = Utils.findRequiredViewAsType(source, R.id.station_lin, "field 'stationLin'", AutoNextLineLinearlayout.class);
  }

  /**
   * Clears in a fixed order: first the fragment's view fields, then each stored view's listener,
   * then the target. The listeners must be removed because each anonymous listener holds the final
   * target parameter and would otherwise keep calling onClick on a fragment whose fields are
   * already null. Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.publishRel = null;
    target.goTxt = null;
    target.peoplenumTxt = null;
    target.peopleTxt = null;
    target.typeImg = null;
    target.numTxt = null;
    target.homeTxt = null;
    target.homeImg = null;
    target.homeLin = null;
    target.homelocalLin = null;
    target.companyTxt = null;
    target.companyImg = null;
    target.companyLin = null;
    target.companylocalLin = null;
    target.check1 = null;
    target.check2 = null;
    target.check3 = null;
    target.check4 = null;
    target.weekTxt = null;
    target.localImg = null;
    target.orderinfo_img = null;
    target.weekRel = null;
    target.listView = null;
    target.scrollView = null;
    target.linearPicktime = null;
    target.addStation = null;
    target.check5 = null;
    target.tvSub = null;
    target.tvDriverNumber = null;
    target.tvAdd = null;
    target.linearDriverNumber = null;
    target.titleTxt = null;
    target.carImg = null;
    target.addTxt = null;
    target.stationLin = null;

    // The stored views are used without null checks because the constructor either set all sixteen
    // or threw, so a completed binding always has them.
    publishRelView.setOnClickListener(null);
    publishRelView = null;
    homeLinView.setOnClickListener(null);
    homeLinView = null;
    homelocalLinView.setOnClickListener(null);
    homelocalLinView = null;
    companyLinView.setOnClickListener(null);
    companyLinView = null;
    companylocalLinView.setOnClickListener(null);
    companylocalLinView = null;
    check1View.setOnClickListener(null);
    check1View = null;
    check2View.setOnClickListener(null);
    check2View = null;
    check3View.setOnClickListener(null);
    check3View = null;
    check4View.setOnClickListener(null);
    check4View = null;
    localImgView.setOnClickListener(null);
    localImgView = null;
    orderinfoImgView.setOnClickListener(null);
    orderinfoImgView = null;
    linearPicktimeView.setOnClickListener(null);
    linearPicktimeView = null;
    check5View.setOnClickListener(null);
    check5View = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    addTxtView.setOnClickListener(null);
    addTxtView = null;

    // Nulled last, after the stored views, so the guard above trips only once all clearing has
    // finished.
    this.target = null;
  }
}
