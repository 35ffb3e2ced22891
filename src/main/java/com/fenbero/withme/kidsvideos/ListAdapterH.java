/*
 * Adapts a String array to a ListView of one-line text rows, reusing a recycled row view when the
 * list supplies one.
 */
package com.fenbero.withme.kidsvideos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows one row for each category label. The row id is the position, so repeated labels stay
 * separate rows.
 */
public class ListAdapterH extends BaseAdapter {

    Activity context;
    String[] names;

    public ListAdapterH(Activity context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, two rows with the same label, such as rows 1 and 3,
        // still report different ids to click listeners.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is recycled; the cast below relies on the root of
        // simple_list_item_1 being a TextView.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(names[position]);
        return convertView;
    }
}
