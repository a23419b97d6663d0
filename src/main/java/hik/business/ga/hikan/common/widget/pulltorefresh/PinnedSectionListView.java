/*
 * ListView that draws a copy of the current section's header over its top edge. Every scroll
 * passes through the internal listener, which first forwards to any listener the caller set and
 * then calls updatePinnedSection. That method finds the nearest header at or above the first
 * visible row, builds it with createPinnedSection, and works out how far the next header pushes it
 * up. dispatchDraw paints the header after the children, and dispatchTouchEvent turns a tap on it
 * into an item click. Adapter data changes drop the header through destroyPinnedSection.
 */
package hik.business.ga.hikan.common.widget.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section header of the rows on screen pinned to its top; the adapter
 * says which item view types are section headers.
 */
public class PinnedSectionListView extends ListView {

    /**
     * 适配器实现该接口，声明哪些条目类型是需要固定在顶部的分组头
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Receives a value from getItemViewType, so headers are recognised by view type, not by
         * position.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    /** 固定在顶部的分组头 */
    private static class PinnedSection {
        View view;
        /**
         * List position including header views, as passed to performItemClick.
         */
        int position;
        /**
         * Adapter item id, passed to performItemClick together with the position.
         */
        long id;
    }

    private PinnedSectionListAdapter mPinnedAdapter;
    private PinnedSection mPinnedSection;
    /** 可复用的上一个分组头视图 */
    private View mRecycledView;
    /** 下一个分组头顶上来时，固定分组头向上移动的距离(<=0) */
    private int mTranslateY;
    /**
     * Set when a press starts on the pinned header, so the rest of that gesture is kept from the
     * list.
     */
    private boolean mTouchingPinned;
    /**
     * The caller's scroll listener; the internal listener stays installed and forwards to it.
     */
    private OnScrollListener mDelegateOnScrollListener;

    private final OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // Runs after the caller's listener on every scroll notification.
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change can move or remove headers, so the pinned one is dropped and rebuilt
            // on the next scroll.
            destroyPinnedSection();
        }

        @Override
        public void onInvalidated() {
            destroyPinnedSection();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // Calls super directly because the overridden setOnScrollListener only stores a delegate,
        // and the internal listener must be the one the list calls.
        super.setOnScrollListener(mOnScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mOnScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(mOnScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the listener for forwarding instead of replacing the internal one, which would
        // stop pinning.
        mDelegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so its changes no longer clear this list's header.
        if (mPinnedAdapter != null) {
            mPinnedAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        // An adapter without the interface turns pinning off, because updatePinnedSection returns
        // early when mPinnedAdapter is null.
        mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        if (mPinnedAdapter != null) {
            mPinnedAdapter.registerDataSetObserver(mDataSetObserver);
        }
        destroyPinnedSection();
        // The recycled view came from the old adapter, so it is not offered to the new adapter's
        // getView.
        mRecycledView = null;
        super.setAdapter(adapter);
    }

    /** 列表位置(含header)上的条目是否为分组头 */
    private boolean isPinned(int listPosition) {
        // Converts to an adapter position: with one header view, list position 3 is adapter
        // position 2. Header views and positions past the adapter's end are never pinned.
        int position = listPosition - getHeaderViewsCount();
        return mPinnedAdapter != null && position >= 0 && position < mPinnedAdapter.getCount()
                && mPinnedAdapter.isItemViewTypePinned(mPinnedAdapter.getItemViewType(position));
    }

    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        if (mPinnedAdapter == null || visibleItemCount == 0) {
            destroyPinnedSection();
            return;
        }
        int section = -1;
        // Walks back from the first visible row to the nearest header. Rows above every header
        // leave section at -1, so nothing is pinned.
        for (int i = firstVisibleItem; i >= 0; i--) {
            if (isPinned(i)) {
                section = i;
                break;
            }
        }
        View firstChild = getChildAt(0);
        // 分组头本身完整显示在顶部时不需要固定
        if (section < 0 || (section == firstVisibleItem && firstChild != null
                && firstChild.getTop() >= getPaddingTop())) {
            destroyPinnedSection();
            return;
        }
        // A new view is built only when the section changes, so scrolling within one section
        // reuses the measured header.
        if (mPinnedSection == null || mPinnedSection.position != section) {
            createPinnedSection(section);
        }
        // Reset on each pass; it stays 0 unless the next header overlaps the pinned one.
        mTranslateY = 0;
        int pinnedBottom = getPaddingTop() + mPinnedSection.view.getHeight();
        // Only the first header below the top row matters. If its top is above the pinned header's
        // bottom, the pinned header moves up by the overlap: padding 0, header height 40, and next
        // header top 25 give mTranslateY = -15.
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
            if (isPinned(i)) {
                View next = getChildAt(i - firstVisibleItem);
                if (next != null && next.getTop() < pinnedBottom) {
                    mTranslateY = next.getTop() - pinnedBottom;
                }
                break;
            }
        }
    }

    private void createPinnedSection(int listPosition) {
        destroyPinnedSection();
        int position = listPosition - getHeaderViewsCount();
        // Passes the previously pinned view to getView for reuse, the way the list recycles rows.
        View view = mPinnedAdapter.getView(position, mRecycledView, this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A fixed positive height in the layout params is used exactly; otherwise the view chooses
        // its own height.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Width equals the list's inner width so the header lines up with the rows beneath it.
        int widthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        // Laid out at the origin because the view is never added as a child; dispatchDraw
        // positions it by translating the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        PinnedSection section = new PinnedSection();
        section.view = view;
        section.position = listPosition;
        section.id = mPinnedAdapter.getItemId(position);
        mPinnedSection = section;
    }

    private void destroyPinnedSection() {
        if (mPinnedSection != null) {
            // The dropped view is kept for the next createPinnedSection to reuse.
            mRecycledView = mPinnedSection.view;
            mPinnedSection = null;
            // Redraws so the removed header disappears at once.
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedSection != null) {
            View view = mPinnedSection.view;
            canvas.save();
            // Clips to the header's unshifted area, so while it is pushed up its top is cut off at
            // the top padding.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + view.getWidth(),
                    getPaddingTop() + view.getHeight());
            canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
            view.draw(canvas);
            canvas.restore();
        }
    }

    private boolean isInPinnedSection(float x, float y) {
        if (mPinnedSection == null) {
            return false;
        }
        View view = mPinnedSection.view;
        // The hit area follows the pushed-up position, matching what dispatchDraw shows.
        float top = getPaddingTop() + mTranslateY;
        return x >= getPaddingLeft() && x < getPaddingLeft() + view.getWidth()
                && y >= top && y < top + view.getHeight();
    }

    /**
     * 点击固定的分组头时，按点击该分组条目处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean inside = isInPinnedSection(ev.getX(), ev.getY());
        // A press on the pinned header is consumed, so the row drawn beneath it does not react.
        if (action == MotionEvent.ACTION_DOWN && inside) {
            mTouchingPinned = true;
            return true;
        }
        if (mTouchingPinned) {
            if (action == MotionEvent.ACTION_UP && inside) {
                // The click fires only if the finger lifts inside the header. Moving off cancels
                // the click, but the gesture stays consumed until UP or CANCEL.
                performItemClick(mPinnedSection.view, mPinnedSection.position, mPinnedSection.id);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchingPinned = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
