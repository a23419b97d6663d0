/*
 * Receives a clicked list item: its view, position and data object.
 */
package com.android.wasu.enjoytv.comm.widget.adapter;

import android.view.View;

/**
 * RecycleView Item点击事件
 *
 */

public interface OnRvItemClickListener<T> {
    void onItemClick(View view, int position, T t);
}
