package com.android.wasu.enjoytv.comm.widget.recyclerview.loadmore;

import android.view.View;
import android.view.ViewGroup;

/**
 * Footer shown by BaseQuickAdapter while paging: it creates its view and shows the current status.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public abstract View createView(ViewGroup parent);

    /** Shows mLoadMoreStatus on a view made by createView. */
    public abstract void convert(View view);
}
