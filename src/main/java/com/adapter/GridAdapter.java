/*
 * Supplies the dial pad grid with twelve plain TextViews built in code, so no layout file is
 * needed. A cell's text is taken from keys by its position. A recycled cell keeps its height,
 * gravity and colour and only gets new text and a new text size.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Keys of the dial pad, in the order PhoneRecord's item listener reads them by position. */
public class GridAdapter extends BaseAdapter {
    /**
     * Positions 0 to 8 hold the digits 1 to 9, position 9 is the clear key, 10 is zero and 11 is
     * delete; getView's smaller text size for positions 9 and 11 relies on this order.
     */
    private final String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "清空", "0", "删除"};
    private final Context context;

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(context);
            // Converts 56dp to pixels for the current screen, e.g. 112px at density 2, so every
            // row has the same height.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.BLACK);
        }
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 9 || position == 11 ? 16 : 24);
        key.setText(keys[position]);
        return key;
    }
}
