/*
 * Shows a list of items in a popup sized to its anchor. Items are rendered through their string
 * form, and one position is marked as selected. refreshData replaces the items and the marked
 * position. A tap moves the mark to the tapped row, redraws, and then reports the item and
 * position to the listener, if one is set. Nothing here dismisses the popup.
 */
package com.calvimex.pinche.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvimex.pinche.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list under an anchor view; a tap on an item marks it and reports it with its
 * position. The caller opens and closes the list.
 */
public class SpinnerPopuWindow<T> extends PopupWindow {

    private final Context context;
    /**
     * This class owns its own list. refreshData copies into it, so later changes to the caller's
     * list are not shown until refreshData runs again.
     */
    private final List<T> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * Position of the marked row. -1, or any value outside the list, marks no row because no
     * position equals it.
     */
    private int selected = -1;
    private OnPopuItemClickListener<T> listener;

    public SpinnerPopuWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_spinner_popu, null);
        ListView listView = (ListView) view.findViewById(R.id.spinner_popu_list);
        listView.setAdapter(adapter);
        // The mark is updated and redrawn before the listener runs, so a listener that dismisses
        // or refreshes the popup sees the new selection. With no listener set, a tap only moves
        // the mark.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selected = position;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onPopuItemClick(items.get(position), position);
                }
            }
        });
        setContentView(view);
        // Only the height is fixed here; the width is set from the anchor each time the popup is
        // shown.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setOnPopuItemClickListener(OnPopuItemClickListener<T> listener) {
        this.listener = listener;
    }

    /** Shows these items, marking the one at {@code selected}. */
    public void refreshData(List<T> list, int selected) {
        // A null list leaves the popup empty rather than failing.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.selected = selected;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Called before super so the popup opens exactly as wide as the anchor, even if the anchor
        // has been resized since the last show.
        setWidth(anchor.getWidth());
        super.showAsDropDown(anchor);
    }

    public interface OnPopuItemClickListener<T> {
        void onPopuItemClick(T item, int position);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so text and selected state are reset on every call.
            // Otherwise a reused row could keep an old mark.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.widget_spinner_popu_item, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(R.id.spinner_popu_item_text);
            // String.valueOf shows a null item as the text "null" instead of throwing.
            text.setText(String.valueOf(items.get(position)));
            // Only the text view's selected state changes; how a marked row looks depends on the
            // item layout's styling.
            text.setSelected(position == selected);
            return convertView;
        }
    }
}
