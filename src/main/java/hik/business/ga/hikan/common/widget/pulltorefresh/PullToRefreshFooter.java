package hik.business.ga.hikan.common.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-up footer that loads more; its style says what it shows once there is no more data.
 */
public class PullToRefreshFooter extends LoadingLayout {

    /**
     * NORMAL：没有更多数据时仍可拉出，显示"没有更多数据了"；
     * EMPTY_NO_MORE：没有更多数据时底部为空，不可拉出（由调用方自己显示没有更多的提示）
     */
    public enum Style {
        NORMAL, EMPTY_NO_MORE
    }

    private final Style mStyle;
    private final LinearLayout mContent;
    private final ProgressBar mProgress;
    private final TextView mStateText;
    private boolean mNoMore;

    public PullToRefreshFooter(Context context) {
        this(context, Style.NORMAL);
    }

    public PullToRefreshFooter(Context context, Style style) {
        super(context);
        mStyle = style;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(0, dp(14), 0, dp(14));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mContent.addView(mProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mStateText = new TextView(context);
        mStateText.setTextSize(14);
        mStateText.setTextColor(Color.DKGRAY);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        mContent.addView(mStateText, textParams);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    @Override
    public void pullToRefresh() {
        show(mNoMore ? "没有更多数据了" : "上拉加载更多", false);
    }

    @Override
    public void releaseToRefresh() {
        show("释放加载更多", false);
    }

    @Override
    public void refreshing() {
        show("正在加载...", true);
    }

    @Override
    public void reset() {
        pullToRefresh();
    }

    @Override
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mContent.setVisibility(noMore && mStyle == Style.EMPTY_NO_MORE ? View.INVISIBLE : View.VISIBLE);
        reset();
    }

    @Override
    public boolean canPullWhenNoMore() {
        return mStyle == Style.NORMAL;
    }

    private void show(String text, boolean loading) {
        mStateText.setText(text);
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
