/*
 * Two flags, mRefreshing and mLoadingMore, gate each other: a pull can start only when neither is
 * set, and an upward drag starts loading only when not refreshing. A release past the refresh
 * height calls setRefreshing(true), which opens the header to the refresh height and calls the
 * refresh listener; the caller's setRefreshing(false) folds it back. Loading more just shows the
 * footer and calls its listener until setLoadingMore(false).
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Swipe down to refresh and up to load more around its content children; the listeners start the
 * work and the caller ends it with setRefreshing(false) / setLoadingMore(false).
 */
public class SwipeToLoadLayout extends PullLayout {
    private final TextView mHeader;
    private final TextView mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = label(context, "下拉刷新");
        mFooter = label(context, "正在加载...");
        // The two labels become PullLayout's header and footer.
        setViews(mHeader, mFooter);
    }

    private static TextView label(Context context, String text) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public void setRefreshing(boolean refreshing) {
        // A repeated call with the same value does nothing, so the listener runs once per refresh.
        if (refreshing == mRefreshing) return;
        mRefreshing = refreshing;
        if (refreshing) {
            mHeader.setText("正在刷新...");
            // Opens the header from its current height to the refresh height; e.g. released at 150
            // px with a 112 px refresh height, it settles back to 112.
            animateHeaderTo(getRefreshHeight(), 200);
            if (mRefreshListener != null) mRefreshListener.onRefresh();
        } else {
            mHeader.setText("下拉刷新");
            animateHeaderTo(0, 300);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        // The guard keeps the many upward moves of one drag from calling onLoadMore again.
        if (loadingMore == mLoadingMore) return;
        mLoadingMore = loadingMore;
        setFooterVisible(loadingMore);
        if (loadingMore && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }

    @Override
    boolean canPullDown() {
        return mRefreshEnabled && !mRefreshing && !mLoadingMore;
    }

    @Override
    void onPull(int height, float ratio) {
        // A ratio of 1 or more means a release now would refresh.
        mHeader.setText(ratio >= 1 ? "释放刷新" : "下拉刷新");
    }

    @Override
    void onPullReleased(boolean reached) {
        if (reached) {
            setRefreshing(true);
        } else {
            // A short pull folds back without refreshing.
            animateHeaderTo(0, 200);
        }
    }

    @Override
    void onPulledUp() {
        if (mLoadMoreEnabled && !mRefreshing) setLoadingMore(true);
    }
}
