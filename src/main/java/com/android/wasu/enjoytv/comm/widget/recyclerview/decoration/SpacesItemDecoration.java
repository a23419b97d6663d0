package com.android.wasu.enjoytv.comm.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around RecyclerView items: space on the left and right of each item, vertical
 * space above and below it.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int verticalSpace;

    public SpacesItemDecoration(int space, int verticalSpace) {
        this.space = space;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = verticalSpace;
        outRect.bottom = verticalSpace;
    }
}
