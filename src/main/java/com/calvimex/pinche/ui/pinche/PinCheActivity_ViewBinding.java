/*
 * Attaches the views of the PinCheActivity layout to the target's fields and sends clicks on the
 * return bar and the rules text to the target's onclick. The constructor looks up each id under
 * source, and Butterknife's Utils throws when a required view is missing or has the wrong type.
 * unbind reverses the setup: it clears the fields, detaches the listeners and drops the target. A
 * second unbind finds target null and throws.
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

import com.renlavex.widget.NoScrollViewPager;
import com.calvimex.pinche.R;
import com.calvimex.pinche.widget.AnimationLinearLayout;

public class PinCheActivity_ViewBinding<T extends PinCheActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners after the
     * target's fields have been nulled.
     */
    private View returnLinView;
    private View rulesView;

    @UiThread
    public PinCheActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onclick'");
        target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
        returnLinView = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier click has
        // finished dispatching, so a rapid double tap reaches onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.InfoTxt = Utils.findRequiredViewAsType(source, R.id.Info_txt, "field 'InfoTxt'", ImageView.class);
        target.return_img = Utils.findRequiredViewAsType(source, R.id.return_img, "field 'return_img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rules_txt, "field 'rules' and method 'onclick'");
        target.rules = Utils.castView(view, R.id.rules_txt, "field 'rules'", TextView.class);
        rulesView = view;
        // Both clickable views share target.onclick, which receives the view that was clicked as
        // its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.goTxt = Utils.findRequiredViewAsType(source, R.id.go_txt, "field 'goTxt'", TextView.class);
        target.downTxt = Utils.findRequiredViewAsType(source, R.id.down_txt, "field 'downTxt'", TextView.class);
        target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", AnimationLinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        target.titleLin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'titleLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails at
        // once instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.returnLin = null;
        target.InfoTxt = null;
        target.return_img = null;
        target.rules = null;
        target.goTxt = null;
        target.downTxt = null;
        target.lin = null;
        target.viewPager = null;
        target.titleLin = null;

        // The listeners are removed before the references are dropped, because the anonymous
        // listeners capture target and would otherwise keep it reachable through the views.
        returnLinView.setOnClickListener(null);
        returnLinView = null;
        rulesView.setOnClickListener(null);
        rulesView = null;

        this.target = null;
    }
}
