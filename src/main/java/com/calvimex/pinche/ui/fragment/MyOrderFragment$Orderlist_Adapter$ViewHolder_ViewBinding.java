/*
 * Binds the fifteen views of one order row to the matching fields of a `ViewHolder` and releases
 * them again. The constructor looks up each id inside the row's `source` view and assigns the
 * result, cast to the field's type, straight into the holder. `unbind` nulls the same fields and
 * then drops `target`, so a binding can be undone only once.
 */
package com.calvimex.pinche.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlavex.widget.RoundImageView;
import com.calvimex.pinche.R;

public class MyOrderFragment$Orderlist_Adapter$ViewHolder_ViewBinding<T extends MyOrderFragment.Orderlist_Adapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MyOrderFragment$Orderlist_Adapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws, naming the quoted field, when the id is not found under
        // `source` or the view is not of the given class. Every id bound here must therefore exist
        // in the row layout.
        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", RoundImageView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
        target.dataTxt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'dataTxt'", TextView.class);
        target.typeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'typeTxt'", TextView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
        target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
        target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", ImageView.class);
        target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
        target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
        target.yearTxt = Utils.findRequiredViewAsType(source, R.id.year_txt, "field 'yearTxt'", TextView.class);
        target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
        target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
        target.carTxt = Utils.findRequiredViewAsType(source, R.id.car_txt, "field 'carTxt'", TextView.class);
        target.moneyTxt = Utils.findRequiredViewAsType(source, R.id.money_txt, "field 'moneyTxt'", TextView.class);
        target.item_lin = Utils.findRequiredViewAsType(source, R.id.item_lin, "field 'item_lin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because `target` is cleared at the end of the first `unbind`, a second call reaches this
        // check and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imageHead = null;
        target.btn = null;
        target.dataTxt = null;
        target.typeTxt = null;
        target.nameTxt = null;
        target.sexImg = null;
        target.vImg = null;
        target.carImg = null;
        target.payImg = null;
        target.yearTxt = null;
        target.startTxt = null;
        target.endTxt = null;
        target.carTxt = null;
        target.moneyTxt = null;
        target.item_lin = null;

        // Dropping the reference is what marks the binding as used, and it stops this object from
        // keeping the holder alive.
        this.target = null;
    }
}
