/*
 * Callbacks for an item swipe. They cover its start, the completed swipe, clearView when the
 * item's view is reset, and each move with its x and y offsets and a canvas to draw on. Every
 * callback except the move callback also gets the item's position.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * Description:监听Item侧滑行为
 */
public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * @param isCurrentlyActive 当IsCurrentlyActive为false时，并且dX大于0的情况下，为像右侧拉剩余的长度。
     *                         当IsCurrentlyActive为false时，并且dX小于0的情况下，为像左侧拉剩余的长度。
     */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
