/*
 * Listener called when a refresh should begin.
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

/**
 * 刷新的监听器
 */

public interface OnRefreshListener {
    void onRefresh();
}
