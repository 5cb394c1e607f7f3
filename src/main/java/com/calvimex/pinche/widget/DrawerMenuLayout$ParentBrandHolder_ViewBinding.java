/*
 * Binds a ParentBrandHolder to its row view. The constructor looks up the letter and brandname
 * text views in the given view and stores them on the holder. unbind clears both fields and drops
 * the held target, so a second unbind throws IllegalStateException.
 */
package com.calvimex.pinche.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvimex.pinche.R;

public class DrawerMenuLayout$ParentBrandHolder_ViewBinding<T extends DrawerMenuLayout.ParentBrandHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DrawerMenuLayout$ParentBrandHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", TextView.class);
        target.brandName = Utils.findRequiredViewAsType(source, R.id.brandname, "field 'brandName'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.letter = null;
        target.brandName = null;

        this.target = null;
    }
}
