/*
 * Wires a DrawerMenuLayout to the views in its inflated content. The constructor finds the back
 * area, title text, title bar and three list views by id and assigns them to the layout's fields.
 * The back area also gets a click listener that forwards to the layout's onClick. That view is
 * kept in returnLinView so unbind can remove the listener after clearing every bound field.
 */
package com.calvimex.pinche.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

public class DrawerMenuLayout_ViewBinding<T extends DrawerMenuLayout> implements Unbinder {
    protected T target;

    private View returnLinView;

    @UiThread
    public DrawerMenuLayout_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.return_lin, "field 'returnLin' and method 'onClick'");
        target.returnLin = Utils.castView(view, R.id.return_lin, "field 'returnLin'", LinearLayout.class);
        returnLinView = view;
        // The debouncing listener filters clicks that arrive in rapid succession, so a quick
        // double tap on the back area is not forwarded twice to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
        target.titleRel = Utils.findRequiredViewAsType(source, R.id.title_rel, "field 'titleRel'", RelativeLayout.class);
        target.listview0 = Utils.findRequiredViewAsType(source, R.id.listview0, "field 'listview0'", ListView.class);
        target.listview1 = Utils.findRequiredViewAsType(source, R.id.listview1, "field 'listview1'", ListView.class);
        target.listview2 = Utils.findRequiredViewAsType(source, R.id.listview2, "field 'listview2'", ListView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a second unbind throws instead of
        // touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.returnLin = null;
        target.txt = null;
        target.titleRel = null;
        target.listview0 = null;
        target.listview1 = null;
        target.listview2 = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // target layout, from the back view.
        returnLinView.setOnClickListener(null);
        returnLinView = null;

        this.target = null;
    }
}
