/*
 * Connects pull-to-refresh to a wrapped AbsListView. It forwards adapter, item-click and
 * empty-view setup to that view, and tells the base class when the list is scrolled fully to its
 * top or bottom, which is when a pull may start.
 */
package hik.business.ga.hikan.common.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a list or grid: adapter, item clicks and empty view go to the wrapped view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 没有数据时显示emptyView并隐藏列表
     */
    public void setEmptyView(View emptyView) {
        T view = getRefreshableView();
        // A wrapped view that is an EmptyViewMethodAccessor gets the view through
        // setEmptyViewInternal; any other uses AbsListView.setEmptyView.
        if (view instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) view).setEmptyViewInternal(emptyView);
        } else {
            view.setEmptyView(emptyView);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        // With no adapter or no items there is nothing to scroll, so a pull may start at once;
        // isReadyForPullEnd does the same.
        if (view.getAdapter() == null || view.getAdapter().isEmpty()) {
            return true;
        }
        if (view.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = view.getChildAt(0);
        // Ready only when the first item is shown and its top is not above the top padding; having
        // no child yet also counts as ready.
        return first == null || first.getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        if (view.getAdapter() == null || view.getAdapter().isEmpty()) {
            return true;
        }
        int last = view.getLastVisiblePosition();
        // Not ready while the last item is still below the visible rows.
        if (last < view.getAdapter().getCount() - 1) {
            return false;
        }
        View lastChild = view.getChildAt(last - view.getFirstVisiblePosition());
        // Ready when the last child's bottom lies within the bottom padding: with height 800 and
        // padding 10, a bottom at 790 or less.
        return lastChild == null || lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
