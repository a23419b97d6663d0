/*
 * Supplies a single centered TextView as the refresh header and rewrites its text as the layout
 * moves through the idle, pull, release and refreshing states; pull distance is ignored.
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The default refresh header: a line of text that follows the pull state. */
public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    private TextView mStatusTv;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        // The header is made once and kept in the inherited mRefreshHeaderView; the state methods
        // below write to mStatusTv, so this must have run before any of them.
        if (mRefreshHeaderView == null) {
            // 16 dp in pixels, truncated, e.g. 24 at density 1.5.
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            mStatusTv = new TextView(mContext);
            mStatusTv.setGravity(Gravity.CENTER);
            mStatusTv.setPadding(pad, pad, pad, pad);
            mStatusTv.setText("下拉刷新");
            mRefreshHeaderView = mStatusTv;
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scaleRatio, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        mStatusTv.setText("下拉刷新");
    }

    @Override
    public void changeToPullDown() {
        mStatusTv.setText("下拉刷新");
    }

    @Override
    public void changeToReleaseRefresh() {
        mStatusTv.setText("释放更新");
    }

    @Override
    public boolean changeToRefreshing() {
        mStatusTv.setText("加载中...");
        return true;
    }

    @Override
    public void onEndRefreshing() {
        mStatusTv.setText("下拉刷新");
    }
}
