/*
 * Gives ListView subclasses the shared count, item and id logic over mSource, so they only have to
 * supply row views. A null source counts as zero rows, and each item's id is simply its position.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter base holding the source list (mSource); subclasses write getView.
 */
public abstract class BaseLVAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mSource;

    public BaseLVAdapter(Context context, List<T> source) {
        mContext = context;
        mSource = source;
    }

    @Override
    public int getCount() {
        return mSource == null ? 0 : mSource.size();
    }

    @Override
    public T getItem(int position) {
        return mSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
