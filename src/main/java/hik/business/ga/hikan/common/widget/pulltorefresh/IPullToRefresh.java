/*
 * Declares what a pull-to-refresh container offers over a wrapped view of type T: the allowed pull
 * directions, the refresh callback, starting and ending a refresh, and turning header or footer
 * refresh on and off.
 */
package hik.business.ga.hikan.common.widget.pulltorefresh;

import android.view.View;

/**
 * Pull-to-refresh contract: which ends may be pulled, the refresh callback and its completion.
 */
public interface IPullToRefresh<T extends View> {

    /**
     * 可拉动的方向：不可拉、只可下拉(头部刷新)、只可上拉(底部加载)、两端均可
     */
    enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * True for PULL_FROM_START and BOTH. Together with permitsPullFromEnd, this means DISABLED
         * allows neither end.
         */
        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 刷新回调，headerOrFooter为true表示头部下拉刷新，false表示底部上拉加载更多
     */
    interface OnRefreshListener<V extends View> {
        /**
         * Receives the container that is refreshing, so one listener can serve several lists.
         */
        void onRefresh(PullToRefreshBase<V> refreshView, boolean headerOrFooter);
    }

    /**
     * The wrapped view, such as the list, that scrolls inside the container.
     */
    T getRefreshableView();

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener<T> listener);

    /** 显示刷新状态并触发刷新回调 */
    void setRefreshing();

    /** 刷新/加载结束，收起头部或底部 */
    void onRefreshComplete();

    boolean isRefreshing();

    /** 关闭后下拉不再触发刷新 */
    void setHeaderRefreshEnabled(boolean enabled);

    /** 关闭后上拉不再触发加载更多（没有更多数据时） */
    void setFooterRefreshEnabled(boolean enabled);
}
