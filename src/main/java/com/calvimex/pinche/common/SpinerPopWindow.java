/*
 * A focusable, outside-touchable popup wraps a ListView. The caller supplies the adapter and an
 * item listener, and showAsDropDown sizes the popup before showing it under the anchor.
 */
package com.calvimex.pinche.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvimex.pinche.R;
import com.calvimex.pinche.adapter.SpinerPopWindowAdapter;

/**
 * Drop-down list of choices under an anchor; a tap reports the row's position and closes it,
 * as does a tap outside.
 */
public class SpinerPopWindow extends PopupWindow {

    private final ListView listView;
    private final int width;
    /**
     * May stay null; taps then only close the popup.
     */
    private SpinerPopWindowAdapter.IOnItemSelectListener itemListener;

    public SpinerPopWindow(Context context) {
        this(context, 0);
    }

    /** @param width popup width in px; 0 takes the anchor's width when shown */
    public SpinerPopWindow(Context context, int width) {
        super(context);
        this.width = width;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_spiner_popwindow, null);
        listView = (ListView) view.findViewById(R.id.spiner_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dismissed before the listener runs, so the listener may open it again.
                dismiss();
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set, makes the popup close on
        // outside taps and the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setAdatper(SpinerPopWindowAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setItemListener(SpinerPopWindowAdapter.IOnItemSelectListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Width is read at each show, so with width 0 the anchor must already be laid out; e.g. a
        // 300 px anchor gives a 300 px popup.
        setWidth(width > 0 ? width : anchor.getWidth());
        super.showAsDropDown(anchor);
    }
}
