/*
 * Lays the adapter's items out as one row and scrolls it sideways. After the data changes, the
 * next measure pass recreates one child per item. Each child is measured at its natural width and
 * placed end to end from x 0. The scroll range mMaxX is the row's total width minus the view's own
 * width. A GestureDetector handles touches: drags move the scroll position directly, flings start
 * the OverScroller that computeScroll advances each frame, and taps are mapped to the child under
 * the finger. Scroll requests made before a layout are held in mPendingScrollX and applied in
 * onLayout.
 */
package com.android.wasu.enjoytv.comm.widget.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list that lays its adapter's items out in one row and scrolls sideways; a tap on an item
 * reaches the item click listener, and every scroll reports the new offset.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Starts true so the first measure pass builds the children.
     */
    private boolean mDataChanged = true;
    private int mSelectedPosition = INVALID_POSITION;
    /**
     * -1 means no scroll request is waiting for layout.
     */
    private int mPendingScrollX = -1;
    /**
     * Largest allowed scroll offset, updated on every layout.
     */
    private int mMaxX;
    private ScrollViewListener mScrollViewListener;
    private final OverScroller mScroller;
    private final GestureDetector mGesture;
    private final int mTouchSlop;
    private float mDownX;

    /**
     * Marks the row dirty, so the next onMeasure discards and rebuilds every child.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any running fling. Returning true is required for the detector to deliver
                // the later scroll and fling callbacks.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag is under way, the parent may no longer take the touch stream away.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, so adding it advances the
                // content. The call goes through the clamping scrollTo(int).
                scrollTo(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward swipe has negative velocityX but must
                // raise the scroll offset. The fling stays within 0..mMaxX.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap to content coordinates: a tap at x 100 with scroll 300 hits the
                // child spanning 400.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because fillChildren adds
                        // exactly one child per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public interface ScrollViewListener {
        void onScrollChanged(int distanceX);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    /** Scrolls to the given horizontal offset, clamped to the row; kept until the first layout. */
    public void scrollTo(int x) {
        // Before layout, mMaxX is stale, so the request is stored and clamped in onLayout instead.
        if (mDataChanged || isLayoutRequested()) {
            mPendingScrollX = x;
            requestLayout();
            return;
        }
        // Clamps into the row: with mMaxX 500, a request for 800 scrolls to 500 and a request for
        // -20 scrolls to 0.
        scrollTo(Math.max(0, Math.min(x, mMaxX)), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes the new absolute offset l, not the change since the last call.
        if (mScrollViewListener != null) mScrollViewListener.onScrollChanged(l);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Uses the two-argument scrollTo directly; the fling bounds already keep the value in
            // range.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches the observer from the previous adapter so its changes no longer rebuild this
        // row.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // The position is used only as a child index; setSelection neither scrolls nor redraws.
        return mSelectedPosition >= 0 && mSelectedPosition < getChildCount() ? getChildAt(mSelectedPosition) : null;
    }

    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
    }

    private void fillChildren() {
        // Each rebuild drops all children and calls getView with a null convertView, so no views
        // are reused.
        removeAllViewsInLayout();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            // Items without layout params default to natural width and the row's full height.
            if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children may be at most as tall as the row, unless the row itself is unbounded.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed pixel width is used exactly; MATCH_PARENT and WRAP_CONTENT both fall to the
            // natural width.
            int wSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(wSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // An exact spec wins; AT_MOST caps the tallest child at the limit; an unbounded spec takes
        // the tallest child.
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : heightMode == MeasureSpec.AT_MOST ? Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec)) : maxHeight;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are top-aligned at y 0 and placed one after another with no gaps.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Children totalling 1500 px in a 1080 px view give mMaxX 420; a row shorter than the view
        // gives 0.
        mMaxX = Math.max(0, x - (right - left));
        // A pending request takes priority; otherwise the current offset is kept and re-clamped to
        // the new range.
        int target = mPendingScrollX >= 0 ? mPendingScrollX : getScrollX();
        mPendingScrollX = -1;
        scrollTo(Math.max(0, Math.min(target, mMaxX)), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Horizontal drags belong to the row, even when they start on a clickable item.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // The detector must see the down event even when a child later handles the tap, so
                // a drag that is taken over still has a start point.
                mGesture.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over the stream once the finger has moved sideways more than the touch
                // slop; after that, events reach onTouchEvent.
                return Math.abs(ev.getX() - mDownX) > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }
}
