/*
 * Backs the rows of a drop-down list: refreshData copies the choices and the current text, and
 * getView draws each choice's desc, marking as selected every row whose desc equals that text. The
 * alignment is fixed for the adapter by type, and item ids are simply positions.
 */
package com.calvimex.pinche.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.model.ParamsModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a {@link com.calvimex.pinche.common.SpinerPopWindow}: each choice's text, the one
 * equal to the current text marked. Type 0 aligns the text left, type 1 centres it.
 */
public class SpinerPopWindowAdapter extends BaseAdapter {

    private final Context context;
    private final int type;
    private final List<ParamsModle> list = new ArrayList<>();
    private String current;

    public SpinerPopWindowAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Copies the given list, so later changes to the caller's list show only after another
     * refresh; null data leaves the list empty.
     */
    public void refreshData(List<ParamsModle> data, String current) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        this.current = current;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_spiner_item, parent, false);
        }
        // Text, gravity and selected state are all set on each call, so a recycled row never keeps
        // a previous row's look.
        TextView text = (TextView) convertView.findViewById(R.id.spiner_item_text);
        String desc = list.get(position).getDesc();
        text.setText(desc);
        // Only type 0 aligns left; any other value centres.
        text.setGravity(type == 0 ? Gravity.CENTER_VERTICAL | Gravity.LEFT : Gravity.CENTER);
        text.setSelected(desc != null && desc.equals(current));
        return convertView;
    }

    /** Told the position of the chosen row. */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }
}
