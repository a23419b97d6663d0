package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter base: subclasses name the row layout per position and fill it in
 * onInitView; get(view, id) finds a child once per row view and caches it on that view.
 */
public abstract class BaseHolderAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public BaseHolderAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getContentView(int position);

    public abstract void onInitView(View view, int position);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = getContentView(position);
        // A recycled row is reused only if it was inflated from the same layout.
        if (convertView == null || !Integer.valueOf(layout).equals(convertView.getTag(layout))) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            convertView.setTag(layout, layout);
        }
        onInitView(convertView, position);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(View view, int id) {
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray<>();
            view.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            views.put(id, child);
        }
        return (V) child;
    }
}
