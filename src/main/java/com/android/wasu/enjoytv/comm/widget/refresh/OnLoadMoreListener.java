/*
 * Listener called when more items should be loaded.
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

/**
 * 加载更多操作的监听器
 */

public interface OnLoadMoreListener {
    void onLoadMore();
}
