/*
 * Wraps a scrollable view supplied by the subclass and places a header above it and a footer below
 * it, both outside the visible area; pulling scrolls this ViewGroup itself to reveal them. Touches
 * go to onInterceptTouchEvent and onTouchEvent, which start a drag once a vertical move passes the
 * touch slop at an end the subclass reports ready, then onPull moves the state from RESET through
 * PULL_TO_REFRESH to RELEASE_TO_REFRESH and onRelease either refreshes or animates back. While
 * REFRESHING every touch is passed to the wrapped view until onRefreshComplete resets the state
 * and scrolls back to 0. mPullingStart decides whether the header or the footer is driven by
 * dragging, refreshing and layout.
 */
package hik.business.ga.hikan.common.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a scrollable view: pulling down past the header's height refreshes, pulling up past the
 * footer's height loads more; the listener is told which end, and onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends ViewGroup implements IPullToRefresh<T> {

    /** 拉动方向，目前只有竖直方向 */
    public enum Orientation {
        VERTICAL
    }

    /**
     * 头部/底部布局的创建者，headerOrFooter为true时创建头部
     */
    public interface LoadingLayoutCreator {
        /**
         * Called twice per setLoadingLayoutCreator, first with true for the header, then with
         * false for the footer.
         */
        LoadingLayout create(Context context, boolean headerOrFooter, Orientation orientation);
    }

    /**
     * 选中的头部/底部布局集合
     */
    public static class LoadingLayoutProxy {
        /**
         * Holds the live layouts, so calls made on them change what this view shows.
         */
        private final List<LoadingLayout> mLayouts = new ArrayList<>();

        public List<LoadingLayout> getLayouts() {
            return mLayouts;
        }
    }

    /**
     * A drag moves RESET to PULL_TO_REFRESH to RELEASE_TO_REFRESH; a release past the layout
     * height or setRefreshing gives REFRESHING; onRefreshComplete, or a short release, gives
     * RESET.
     */
    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** 手指移动距离与布局移动距离之比 */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    private final T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    /** 当前拉动/刷新的是头部(true)还是底部(false) */
    private boolean mPullingStart = true;
    private boolean mHeaderRefreshEnabled = true;
    private boolean mFooterRefreshEnabled = true;
    private OnRefreshListener<T> mOnRefreshListener;

    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    /**
     * Y where the drag began, after the slop was crossed; onPull measures the pull from here.
     */
    private float mInitialY;
    private boolean mIsBeingDragged;
    /**
     * At most one scroll animation at a time; smoothScrollTo cancels the previous one.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Runs in the super constructor path of any subclass, so an implementation cannot rely on
        // the subclass's own field initializers having run.
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Must follow addView of the wrapped view; null installs the default header and footer.
        setLoadingLayoutCreator(null);
    }

    /** 创建被包裹的可滚动视图 */
    protected abstract T createRefreshableView(Context context);

    /** 被包裹的视图已在最顶端，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 被包裹的视图已在最底端，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    @Override
    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * 替换头部和底部布局；传null时使用默认的PullToRefreshHeader/PullToRefreshFooter
     */
    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        // Old layouts are removed first so only one header and one footer are ever children.
        if (mHeaderLayout != null) {
            removeView(mHeaderLayout);
        }
        if (mFooterLayout != null) {
            removeView(mFooterLayout);
        }
        Context context = getContext();
        mHeaderLayout = creator != null ? creator.create(context, true, Orientation.VERTICAL)
                : new PullToRefreshHeader(context);
        mFooterLayout = creator != null ? creator.create(context, false, Orientation.VERTICAL)
                : new PullToRefreshFooter(context);
        addView(mHeaderLayout);
        addView(mFooterLayout);
        // A new footer takes over the current footer-enabled state.
        mFooterLayout.setNoMore(!mFooterRefreshEnabled);
        // A layout swapped in mid-refresh is put straight into its refreshing look.
        if (mState == State.REFRESHING) {
            currentLayout().refreshing();
        }
    }

    /**
     * 取头部(includeStart)和/或底部(includeEnd)布局
     */
    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.getLayouts().add(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.getLayouts().add(mFooterLayout);
        }
        return proxy;
    }

    @Override
    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 可下拉刷新时按头部刷新，否则可上拉时按底部加载，并立即回调刷新监听
     */
    @Override
    public void setRefreshing() {
        if (mState == State.REFRESHING) {
            return;
        }
        // The header end wins when both ends are allowed; if neither is, nothing happens.
        if (mMode.permitsPullFromStart() && mHeaderRefreshEnabled) {
            startRefreshing(true);
        } else if (mMode.permitsPullFromEnd() && mFooterRefreshEnabled) {
            startRefreshing(false);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Only a refresh in progress is ended; other calls do nothing.
        if (mState != State.REFRESHING) {
            return;
        }
        mState = State.RESET;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    @Override
    public boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    @Override
    public void setHeaderRefreshEnabled(boolean enabled) {
        mHeaderRefreshEnabled = enabled;
    }

    @Override
    public void setFooterRefreshEnabled(boolean enabled) {
        mFooterRefreshEnabled = enabled;
        // The footer is told at once, unlike the header flag, which only changes later pulls.
        mFooterLayout.setNoMore(!enabled);
    }

    private LoadingLayout currentLayout() {
        return mPullingStart ? mHeaderLayout : mFooterLayout;
    }

    private void startRefreshing(boolean start) {
        mPullingStart = start;
        mState = State.REFRESHING;
        LoadingLayout layout = currentLayout();
        layout.refreshing();
        // With a header measured at 120 px this scrolls to -120, showing it fully; a 120 px footer
        // scrolls to +120.
        smoothScrollTo(start ? -layout.getContentSize() : layout.getContentSize());
        // The listener is called synchronously, after the scroll animation starts, with true for
        // the header end.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this, start);
        }
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
        // Already at the target, no animator is created and mScrollAnimator stays null.
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        mScrollAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wrapped view gets the parent's specs; this view's size is its size plus padding.
        measureChild(mRefreshableView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mRefreshableView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize(mRefreshableView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
        int loadingWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        // Unspecified height lets header and footer take their natural height, which
        // getContentSize then returns as the refresh distance.
        int loadingHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderLayout.measure(loadingWidthSpec, loadingHeightSpec);
        mFooterLayout.measure(loadingWidthSpec, loadingHeightSpec);
    }

    /**
     * 被包裹的视图填满本布局，头部放在其上方、底部放在其下方，拉动时滚动本布局使其露出
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        mRefreshableView.layout(left, top, right, bottom);
        mHeaderLayout.layout(left, top - mHeaderLayout.getMeasuredHeight(), right, top);
        mFooterLayout.layout(left, bottom, right, bottom + mFooterLayout.getMeasuredHeight());
        // A layout pass during a settled refresh re-applies the refresh offset, e.g. after the
        // layout's height changes; it is skipped while dragging or animating so the scroll does
        // not jump.
        if (mState == State.REFRESHING && !mIsBeingDragged
                && (mScrollAnimator == null || !mScrollAnimator.isRunning())) {
            int size = currentLayout().getContentSize();
            scrollTo(0, mPullingStart ? -size : size);
        }
    }

    private boolean canPullStart() {
        return mMode.permitsPullFromStart() && mHeaderRefreshEnabled && isReadyForPullStart();
    }

    private boolean canPullEnd() {
        // A disabled footer can still be pulled when its layout allows it, to show that there is
        // no more.
        return mMode.permitsPullFromEnd() && (mFooterRefreshEnabled || mFooterLayout.canPullWhenNoMore())
                && isReadyForPullEnd();
    }

    /**
     * 竖直移动超过touchSlop且方向上可拉时开始拖动
     */
    private boolean startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mLastY;
        float dx = ev.getX() - mLastX;
        // The move must exceed the slop and be more vertical than horizontal: with slop 16, dy 30
        // and dx 10 starts a drag, dy 30 and dx 40 does not.
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            if ((dy > 0 && canPullStart()) || (dy < 0 && canPullEnd())) {
                // The end is fixed for the whole drag; moving back past the start does not switch
                // to the other end.
                mPullingStart = dy > 0;
                // Restarting from here keeps the slop distance out of the pull.
                mInitialY = mLastY = ev.getY();
                mIsBeingDragged = true;
                if (mScrollAnimator != null) {
                    // Stops a return-to-zero animation so it does not fight the finger.
                    mScrollAnimator.cancel();
                }
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every event is left to the wrapped view.
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
            mLastY = ev.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            startDragIfPulled(ev);
        }
        // Returning true steals the rest of the gesture, which then arrives in onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 被包裹的视图不处理(如没有数据被隐藏)时，由本布局直接接收拉动
                if (canPullStart() || canPullEnd()) {
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    // Claiming DOWN makes the later MOVE events come here, where the slop check
                    // still runs.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged || startDragIfPulled(ev)) {
                    mLastY = ev.getY();
                    onPull();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onPull() {
        // Pulling down from Y 100 to 340 gives min(-240, 0) / 2 = -120, showing 120 px of header;
        // pushing above the start clamps to 0 instead of revealing the footer.
        int value = Math.round((mPullingStart ? Math.min(mInitialY - mLastY, 0)
                : Math.max(mInitialY - mLastY, 0)) / FRICTION);
        scrollTo(0, value);
        // A disabled footer only moves with the finger; with no state change, releasing it just
        // scrolls back.
        if (!mPullingStart && !mFooterRefreshEnabled) {
            return;
        }
        LoadingLayout layout = currentLayout();
        // Exactly the layout height still counts as not far enough.
        boolean overSize = Math.abs(value) > layout.getContentSize();
        // The state changes only on a transition, so each layout method runs once per change and
        // not on every move.
        if (value != 0 && !overSize && mState != State.PULL_TO_REFRESH) {
            mState = State.PULL_TO_REFRESH;
            layout.pullToRefresh();
        } else if (overSize && mState != State.RELEASE_TO_REFRESH) {
            mState = State.RELEASE_TO_REFRESH;
            layout.releaseToRefresh();
        }
    }

    private void onRelease() {
        // Anything short of RELEASE_TO_REFRESH, including a disabled footer pull, resets and
        // scrolls home.
        if (mState == State.RELEASE_TO_REFRESH) {
            startRefreshing(mPullingStart);
        } else {
            mState = State.RESET;
            currentLayout().reset();
            smoothScrollTo(0);
        }
    }
}
