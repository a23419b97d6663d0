/*
 * setAdapter wraps the StickyListHeadersAdapter in SectionAdapter, which mirrors its counts, ids
 * and view types and wraps each item view in a Row that adds the header view on the first row of a
 * group; startsGroup decides this by comparing header ids with the previous position. Changes in
 * the wrapped adapter are forwarded to the wrapper and drop the cached pinned header. dispatchDraw
 * draws the list, then draws one cached header view on top, rebuilt only when the first visible
 * position's header id changes.
 */
package com.android.wasu.enjoytv.comm.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView whose rows are grouped by the adapter's header ids: the first row of each group
 * shows the group header above it, and the header of the top group can stay pinned at the top.
 * Positions passed to listeners are the adapter's own positions.
 */
public class StickyListHeadersListView extends ListView {
    private StickyListHeadersAdapter mAdapter;
    private DataSetObserver mObserver;
    private boolean mAreHeadersSticky = true;
    private boolean mDrawingListUnderStickyHeader = true;
    /**
     * Extra pixels below the top padding where the pinned header rests.
     */
    private int mStickyHeaderTopOffset;
    /**
     * Pinned header, kept between frames; it is never added as a child, only measured, laid out
     * and drawn by hand. mStickyHeaderId is the group it was built for.
     */
    private View mStickyHeader;
    private long mStickyHeaderId;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // The old adapter stops feeding this list before the new one is wired.
        if (mAdapter != null && mObserver != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        // The cached header belongs to the old data.
        mStickyHeader = null;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        final SectionAdapter wrapper = new SectionAdapter();
        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // The data changed, so the cached header may be stale; clearing it forces a
                // rebuild on the next draw.
                mStickyHeader = null;
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                mStickyHeader = null;
                wrapper.notifyDataSetInvalidated();
            }
        };
        adapter.registerDataSetObserver(mObserver);
        super.setAdapter(wrapper);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        mAreHeadersSticky = areHeadersSticky;
        invalidate();
    }

    /** When false, list rows are not drawn under the pinned header. */
    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        mDrawingListUnderStickyHeader = drawingListUnderStickyHeader;
        invalidate();
    }

    /** Moves the pinned header by this many pixels from the list's top. */
    public void setStickyHeaderTopOffset(int stickyHeaderTopOffset) {
        mStickyHeaderTopOffset = stickyHeaderTopOffset;
        invalidate();
    }

    /** Whether the list is scrolled to its very top. */
    public boolean isScrollTop() {
        return !canScrollVertically(-1);
    }

    /**
     * Position 0 always starts a group; otherwise a group starts where the header id differs from
     * the previous row's, so rows sharing a header must be adjacent. E.g. ids 1, 1, 2 put headers
     * at positions 0 and 2.
     */
    private boolean startsGroup(int position) {
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View header = null;
        // Where the pinned header rests unless the next group pushes it up.
        int top = getPaddingTop() + mStickyHeaderTopOffset;
        int first = getFirstVisiblePosition();
        // Nothing is pinned when headers are not sticky, no adapter is set, no rows are shown, or
        // the first visible position is not below the adapter's count.
        if (mAreHeadersSticky && mAdapter != null && getChildCount() > 0 && first < mAdapter.getCount()) {
            long id = mAdapter.getHeaderId(first);
            // Rebuilt only when the top group changes; the old view is offered as convertView so
            // the adapter can reuse it.
            if (mStickyHeader == null || id != mStickyHeaderId) {
                mStickyHeader = mAdapter.getHeaderView(first, mStickyHeader, this);
                mStickyHeaderId = id;
                ViewGroup.LayoutParams lp = mStickyHeader.getLayoutParams();
                // An explicit layout height is used exactly; otherwise the header takes its
                // natural height.
                int hSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mStickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), hSpec);
                // Laid out at 0,0 because drawing places it with a canvas translation.
                mStickyHeader.layout(0, 0, getWidth(), mStickyHeader.getMeasuredHeight());
            }
            // The next group's first row pushes the pinned header up as it arrives.
            for (int i = 1; i < getChildCount() && first + i < mAdapter.getCount(); i++) {
                if (mAdapter.getHeaderId(first + i) != id) {
                    // E.g. a 40 px header resting at 0 with the next group's row at top 30 gives
                    // top = min(0, 30 - 40) = -10, so the header slides up by 10 px.
                    top = Math.min(top, getChildAt(i).getTop() - mStickyHeader.getMeasuredHeight());
                    break;
                }
            }
            header = mStickyHeader;
        }
        if (header != null && !mDrawingListUnderStickyHeader) {
            canvas.save();
            // Rows are clipped away above the pinned header's bottom edge, so none show through or
            // behind it.
            canvas.clipRect(0, top + header.getMeasuredHeight(), getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
        if (header != null) {
            canvas.save();
            // Drawn last, over the rows, at its computed top.
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** One list row: the group header (first row of a group only) above the item view. */
    private static class Row extends LinearLayout {
        /**
         * The views this row holds, kept so getView can offer them back to the adapter as
         * convertView.
         */
        View header, item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void set(View header, View item) {
            // Children are rebuilt only when a different header or item is given, or the child
            // count does not match whether a header is wanted; a recycled row whose adapter
            // returns the same views keeps them.
            if (header != this.header || item != this.item || getChildCount() != (header == null ? 1 : 2)) {
                removeAllViews();
                if (header != null) addView(header);
                addView(item);
            }
            // Without a header the last one stays in the field though it is removed from the row,
            // so a later group start can offer it to the adapter as convertView.
            if (header != null) this.header = header;
            this.item = item;
        }
    }

    private class SectionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A convertView that is not a Row is ignored and a new Row built.
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View item = mAdapter.getView(position, row.item, parent);
            // Only group starts ask for a header; the row's last header is offered for reuse.
            View header = startsGroup(position) ? mAdapter.getHeaderView(position, row.header, parent) : null;
            // addView throws for a view that still has a parent, so a header or item held by
            // another row is detached first.
            if (header != null && header.getParent() != null && header.getParent() != row) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            if (item.getParent() != null && item.getParent() != row) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            row.set(header, item);
            return row;
        }
    }
}
