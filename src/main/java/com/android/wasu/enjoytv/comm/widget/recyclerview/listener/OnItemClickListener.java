/*
 * Turns single taps on a RecyclerView into item clicks by feeding every touch it sees to a
 * GestureDetectorCompat without claiming the touch stream, so rows and their children still
 * receive their own events. A tap is reported only when it lands on a child of a BaseQuickAdapter
 * whose adapter position is a data row.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.wasu.enjoytv.comm.widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * Item touch listener of a RecyclerView showing a BaseQuickAdapter: a tap on a data row calls
 * onSimpleItemClick with its position; the load-more footer is not a row.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is built on the first touch and rebuilt if this listener is added to
        // another RecyclerView, so the tap handler looks up children in the current one.
        if (recyclerView != rv) {
            recyclerView = rv;
            mGestureDetector = new GestureDetectorCompat(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = recyclerView.findChildViewUnder(ev.getX(), ev.getY());
                    if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                        return false;
                    }
                    BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                    int position = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION covers a child whose position is not known yet, and a position
                    // equal to the data size is the load-more footer, so neither is reported.
                    if (position == RecyclerView.NO_POSITION || position >= adapter.getData().size()) {
                        return false;
                    }
                    onSimpleItemClick(adapter, child, position);
                    return true;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        // Returning false keeps this listener an observer, so the touch still reaches the rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
