/*
 * Drives pull-to-refresh through PullLayout's gesture hooks and keeps the state that decides what
 * a pull means. canPullDown gates a pull, and onPull switches between pull-down and release states
 * as the pull ratio crosses 1. onPullReleased then either starts refreshing or returns to idle,
 * and onPulledUp starts load-more. A pull cannot begin while loading more, and loading more cannot
 * begin during a refresh. Text changes go to the refresh view holder, and the delegate is told
 * when either kind of work begins.
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-down refresh and pull-up load-more around its content children. The delegate starts the
 * work; the caller ends it with endRefreshing / endLoadingMore.
 */
public class BGARefreshLayout extends PullLayout {
    /**
     * mState holds one of these; REFRESHING lasts from startRefreshing until endRefreshing.
     */
    private static final int IDLE = 0, PULL_DOWN = 1, RELEASE_REFRESH = 2, REFRESHING = 3;
    private final BGARefreshViewHolder mRefreshViewHolder;
    private BGARefreshLayoutDelegate mDelegate;
    private ScrollLock mScrollLock;
    private int mState = IDLE;
    private boolean mPullDownRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    private boolean mIsLoadingMore;
    private boolean mIsNoMoreData;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The holder is created with loading more enabled, and its header and footer are handed
        // over once; calling getRefreshHeaderView here builds the text view that later state
        // changes write to.
        mRefreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        setViews(mRefreshViewHolder.getRefreshHeaderView(), mRefreshViewHolder.getLoadMoreFooterView());
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setScrollLock(ScrollLock scrollLock) {
        mScrollLock = scrollLock;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mPullDownRefreshEnable = enable;
    }

    public void setmLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void beginRefreshing() {
        // Returns early when already refreshing, so the delegate is not asked twice.
        if (mState == REFRESHING) return;
        animateHeaderTo(getRefreshHeight(), 200);
        startRefreshing();
    }

    public void endRefreshing() {
        // Only a running refresh can end; setting IDLE lets the next pull report its state again.
        if (mState != REFRESHING) return;
        mState = IDLE;
        mRefreshViewHolder.onEndRefreshing();
        animateHeaderTo(0, mRefreshViewHolder.getDuration());
    }

    public void beginLoadingMore() {
        // Load-more starts only when enabled, not already loading, not marked as out of data, not
        // refreshing, and with a delegate to ask.
        if (!mLoadMoreEnable || mIsLoadingMore || mIsNoMoreData || mState == REFRESHING || mDelegate == null) return;
        mRefreshViewHolder.changeToLoadingMore();
        // If the delegate returns false, nothing is marked as loading and the footer stays hidden,
        // though the holder has already switched to its loading text.
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            setFooterVisible(true);
        }
    }

    public void endLoadingMore() {
        if (!mIsLoadingMore) return;
        mIsLoadingMore = false;
        setFooterVisible(false);
    }

    /** Shows "no more data" in the footer until resetLoadingMoreView. */
    public void showLoadingMoreViewWithNoData() {
        // Until resetLoadingMoreView clears this flag, beginLoadingMore returns at once.
        mIsNoMoreData = true;
        mRefreshViewHolder.changeToNoMoreData();
        setFooterVisible(true);
    }

    public void resetLoadingMoreView() {
        mIsLoadingMore = false;
        mIsNoMoreData = false;
        mRefreshViewHolder.changeToLoadingMore();
        setFooterVisible(false);
    }

    private void startRefreshing() {
        mState = REFRESHING;
        mRefreshViewHolder.changeToRefreshing();
        if (mDelegate != null) mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    @Override
    boolean canPullDown() {
        // A pull is refused during a refresh, while loading more, or while the scroll lock answers
        // true.
        return mPullDownRefreshEnable && mState != REFRESHING && !mIsLoadingMore
                && (mScrollLock == null || !mScrollLock.isLock());
    }

    @Override
    void onPull(int height, float ratio) {
        // Example: ratio 0.6 gives PULL_DOWN, and 1.0 or more gives RELEASE_REFRESH; the holder's
        // text changes only when the state changes, while handleScale gets every update.
        int state = ratio >= 1 ? RELEASE_REFRESH : PULL_DOWN;
        if (state != mState) {
            mState = state;
            if (state == PULL_DOWN) mRefreshViewHolder.changeToPullDown();
            else mRefreshViewHolder.changeToReleaseRefresh();
        }
        mRefreshViewHolder.handleScale(ratio, height);
    }

    @Override
    void onPullReleased(boolean reached) {
        // A release past the threshold starts the refresh the same way beginRefreshing does, but
        // without its already-refreshing check.
        if (reached) {
            animateHeaderTo(getRefreshHeight(), 200);
            startRefreshing();
        } else {
            mState = IDLE;
            mRefreshViewHolder.changeToIdle();
            animateHeaderTo(0, 200);
        }
    }

    @Override
    void onPulledUp() {
        beginLoadingMore();
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true when more is being loaded; endLoadingMore then closes the footer. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    /** While isLock() answers true, pulling down does not start a refresh. */
    public interface ScrollLock {
        boolean isLock();
    }
}
