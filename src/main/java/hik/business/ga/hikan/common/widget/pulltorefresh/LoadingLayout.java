package hik.business.ga.hikan.common.widget.pulltorefresh;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Header or footer shown while the list is pulled: follows the pull, release and refreshing states.
 */
public abstract class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    /** 已拉动，但未达到刷新距离 */
    public abstract void pullToRefresh();

    /** 已超过刷新距离，松手即刷新 */
    public abstract void releaseToRefresh();

    /** 正在刷新/加载 */
    public abstract void refreshing();

    /** 回到初始状态 */
    public abstract void reset();

    /**
     * 没有更多数据时的显示（只对底部有意义）
     */
    public void setNoMore(boolean noMore) {
    }

    /**
     * 没有更多数据时是否仍可拉出来（显示"没有更多"）
     */
    public boolean canPullWhenNoMore() {
        return false;
    }

    /** 达到刷新所需的拉动距离，即布局高度 */
    public int getContentSize() {
        return getMeasuredHeight();
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
