/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (the 1.3.0 library is not served): a
 * ListView whose rows slide left under a horizontal swipe, or through smoothOpenMenu, to show the menu
 * its SwipeMenuCreator builds; a tap on a menu button reaches OnMenuItemClickListener with the row's
 * adapter position, and the menu closes unless the listener returns true. One menu is open at a time;
 * a touch elsewhere closes it.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    private SwipeMenuLayout openRow;
    private int openPosition;
    private SwipeMenuLayout touchRow;
    private int touchPosition;
    private float downX, downY;
    private int downOffset;
    private boolean swiping, ignoring;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        onMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at this list position (headers count), if that row is on screen. */
    public void smoothOpenMenu(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof SwipeMenuLayout) {
            if (openRow != row) {
                smoothCloseMenu();
            }
            open((SwipeMenuLayout) row, position);
        }
    }

    public void smoothCloseMenu() {
        if (openRow != null) {
            SwipeMenuLayout row = openRow;
            openRow = null;
            row.smoothClose();
            if (onMenuStateChangeListener != null) {
                onMenuStateChangeListener.onMenuClose(openPosition);
            }
        }
    }

    private void open(SwipeMenuLayout row, int position) {
        row.smoothOpen();
        if (openRow != row) {
            openRow = row;
            openPosition = position;
            if (onMenuStateChangeListener != null) {
                onMenuStateChangeListener.onMenuOpen(position);
            }
        }
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            smoothCloseMenu();
        }
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                ignoring = false;
                touchPosition = pointToPosition((int) downX, (int) downY);
                View row = getChildAt(touchPosition - getFirstVisiblePosition());
                touchRow = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
                downOffset = touchRow == null ? 0 : touchRow.getOffset();
                // A touch anywhere but on the open menu's buttons only closes that menu.
                if (openRow != null && (openRow != touchRow || downX < openRow.getRight() - openRow.getOffset())) {
                    smoothCloseMenu();
                    ignoring = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (ignoring) {
            ignoring = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !swiping && isHorizontalSwipe(ev)) {
            swiping = true;
            // The list forgets the press it was tracking; the row now follows the finger.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (swiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                // The offset follows the finger's leftward travel, so rows open only to the left
                // in this stub; the library can also be set to swipe rows to the right.
                touchRow.setOffset(downOffset + (int) (downX - ev.getX()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
                // Release opens the row only past half its menu's width, e.g. 90 px of a 160 px
                // menu; in this stub a fast fling that stops short closes it, whereas the
                // library's row also opens on a fling.
                if (touchRow.getOffset() > touchRow.menuWidth() / 2) {
                    open(touchRow, touchPosition);
                } else if (touchRow == openRow) {
                    smoothCloseMenu();
                } else {
                    touchRow.smoothClose();
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps each of the adapter's views in a row with its swipe menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(content, menu, SwipeMenuListView.this);
            } else if (row == openRow && row.position != position) {
                // The open row now shows another item: its menu closes.
                smoothCloseMenu();
                row.closeNow();
            } else if (row != openRow) {
                row.closeNow();
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
