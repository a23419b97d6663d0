package com.android.wasu.enjoytv.comm.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Supplies the header of a BGARefreshLayout and follows its states; the load-more footer is
 * built here in code and shows "loading" or "no more data".
 */
public abstract class BGARefreshViewHolder {
    protected Context mContext;
    protected boolean mIsLoadingMoreEnabled;
    protected View mRefreshHeaderView;
    private LinearLayout mLoadMoreFooterView;
    private ProgressBar mFooterProgress;
    private TextView mFooterStatusTv;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    /** scaleRatio is the pulled distance over the header's refresh height. */
    public abstract void handleScale(float scaleRatio, int moveYDistance);

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    /** Returns true when the refreshing indication was started by this call. */
    public abstract boolean changeToRefreshing();

    public abstract void onEndRefreshing();

    /** Milliseconds the header takes to fold away after a refresh ends. */
    public int getDuration() {
        return 300;
    }

    View getLoadMoreFooterView() {
        if (mLoadMoreFooterView == null) {
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            mLoadMoreFooterView = new LinearLayout(mContext);
            mLoadMoreFooterView.setGravity(Gravity.CENTER);
            mLoadMoreFooterView.setPadding(pad, pad, pad, pad);
            mFooterProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
            mFooterStatusTv = new TextView(mContext);
            mLoadMoreFooterView.addView(mFooterProgress);
            mLoadMoreFooterView.addView(mFooterStatusTv);
        }
        return mLoadMoreFooterView;
    }

    void changeToLoadingMore() {
        getLoadMoreFooterView();
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterStatusTv.setText("加载中...");
    }

    void changeToNoMoreData() {
        getLoadMoreFooterView();
        mFooterProgress.setVisibility(View.GONE);
        mFooterStatusTv.setText("没有更多数据了");
    }
}
