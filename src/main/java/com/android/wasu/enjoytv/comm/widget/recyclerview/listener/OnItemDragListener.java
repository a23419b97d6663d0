/*
 * Callbacks for an item drag. They cover the start at one position, each move from a source
 * position to a target position, and the end at the final position.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Description: 监听Item拖拽行为
 */

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
