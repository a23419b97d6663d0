/*
 * Adapts a list of T to a RecyclerView with one inflated layout per data row and, past the last
 * row, an optional load-more footer whose position is always mData.size(). The footer exists only
 * when a listener, a LoadMoreView and enabled loading are all set, the data is non-empty, and
 * loading has not been ended with gone. Binding the footer in its default state asks the listener
 * for a page and marks loading. The caller's loadMoreComplete, loadMoreFail or loadMoreEnd then
 * set the footer's status and rebind it. Row holders are made by reflection from the subclass's
 * second type argument.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.comm.widget.recyclerview.animation.BaseAnimation;
import com.android.wasu.enjoytv.comm.widget.recyclerview.holder.BaseViewHolder;
import com.android.wasu.enjoytv.comm.widget.recyclerview.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, one layout per row, with a load-more footer: when the
 * footer comes into view the RequestLoadMoreListener is asked for the next page, and the caller
 * reports back with loadMoreComplete / loadMoreFail / loadMoreEnd. The row holder K is built from
 * the subclass's type argument (a constructor taking the row View).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View type of the footer; every data row uses view type 0, so getItemViewType tells them
     * apart by position alone.
     */
    public static final int LOADING_VIEW = 0x00000222;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int mLayoutResId;
    /**
     * Replaced, not copied, by setNewData, so the caller's list is the one addData later appends
     * to.
     */
    private List<T> mData;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private LoadMoreView mLoadMoreView;
    private boolean mLoadMoreEnable = false;
    /**
     * Becomes false after loadMoreEnd; loadMoreComplete and setNewData set it back.
     */
    private boolean mNextLoadEnable = true;
    /**
     * When mNextLoadEnable is false, this hides the footer entirely instead of showing the end
     * status.
     */
    private boolean mLoadEndGone = false;
    /**
     * Set when the listener is asked for a page, so rebinding the footer does not ask again before
     * the caller reports back.
     */
    private boolean mLoading = false;

    private boolean mOpenAnimationEnable = false;
    /**
     * Highest layout position animated so far; rows at or below it appear without the fade.
     */
    private int mLastPosition = -1;
    private final BaseAnimation mAnimation = new BaseAnimation() {
        @Override
        public Animator[] getAnimators(View view) {
            return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
        }
    };

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
        mData = new ArrayList<>();
    }

    /**
     * Binds the row at position; it receives the whole list rather than the single item.
     */
    protected abstract void convert(K helper, List<T> data, int position);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Resets paging to its start: the footer returns to the default status and may ask for a page
     * again, and mLastPosition -1 lets every row fade in afresh. A null list becomes an empty one,
     * which also removes the footer.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = true;
        mLoadEndGone = false;
        mLoading = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        // If the list was empty, the footer was absent and now appears, which shifts positions, so
        // a range insert would not match and the whole set is refreshed. Example: 20 rows with a
        // footer plus 10 new ones insert at 20 with count 10, and the footer moves to 30.
        int footerBefore = getLoadMoreViewCount();
        mData.addAll(newData);
        if (footerBefore != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
        }
    }

    public void openLoadAnimation() {
        mOpenAnimationEnable = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        // Only a real change in whether the footer exists is notified; in both cases the footer
        // sits at mData.size().
        if (before == 1 && after == 0) {
            notifyItemRemoved(mData.size());
        } else if (before == 0 && after == 1) {
            // after == 1 implies mLoadMoreView is set, and the default status lets the new footer
            // ask for a page when it is bound.
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(mData.size());
        }
    }

    /** The page asked for has arrived; the footer may ask for the next one. */
    public void loadMoreComplete() {
        // With no footer there is nothing to update, so mLoading and the status stay as they are.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        // If the footer is still on screen, this rebind finds the default status and asks for the
        // next page at once.
        notifyItemChanged(mData.size());
    }

    /** The page failed; a tap on the footer asks again. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // mNextLoadEnable stays true, so once a tap sets the status back to default, the next bind
        // asks again.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(mData.size());
    }

    /** No more pages: gone removes the footer, otherwise it shows the end. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        // Setting these flags before the notify makes getLoadMoreViewCount return 0, so the
        // removed position matches the new item count.
        mLoadEndGone = gone;
        if (gone) {
            notifyItemRemoved(mData.size());
        } else {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(mData.size());
        }
    }

    /**
     * Example: with 20 rows, a listener and a view set and loading enabled, this returns 1 and
     * getItemCount is 21; with no rows, or after loadMoreEnd(true), it returns 0.
     */
    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadEndGone) {
            return 0;
        }
        return mData.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mData.size() ? LOADING_VIEW : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer view type only arises when getLoadMoreViewCount is 1, which guarantees
        // mLoadMoreView is set.
        if (viewType == LOADING_VIEW) {
            final View footer = mLoadMoreView.createView(parent);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed footer reacts to taps; rebinding it in the default status
                    // makes onBindViewHolder ask the listener again.
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(mData.size());
                    }
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            // A request needs all three: the default status, no request outstanding, and paging
            // not ended. The status is set to loading before convert, so the footer shows the
            // spinner while the listener runs.
            if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT && !mLoading && mNextLoadEnable) {
                mLoading = true;
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                mLoadMoreView.convert(holder.itemView);
                mRequestLoadMoreListener.onLoadMoreRequested();
            } else {
                mLoadMoreView.convert(holder.itemView);
            }
            return;
        }
        convert(holder, mData, position);
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == LOADING_VIEW) {
            // The footer spans the whole row of a staggered grid.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        // Each row fades in over 300 ms, once, when a position beyond mLastPosition is first
        // attached; scrolling back shows rows without the fade.
        if (mOpenAnimationEnable && holder.getLayoutPosition() > mLastPosition) {
            for (Animator anim : mAnimation.getAnimators(holder.itemView)) {
                anim.setDuration(300).start();
            }
            mLastPosition = holder.getLayoutPosition();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets this lookup, and it replaces any
        // lookup set on it before; data rows take one span each.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The footer takes a whole row; the span count is read each time as callers change it.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == LOADING_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = null;
        // Walks up from the runtime class until a superclass is the parameterized BaseQuickAdapter
        // itself. Example: for MyAdapter extends BaseQuickAdapter<Item, MyHolder>, argument 1 is
        // MyHolder.
        for (Class<?> c = getClass(); c != null && holderClass == null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseQuickAdapter.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[1];
                // A type variable, as in a generic subclass, is not a Class, so the search goes on
                // and may fall back to BaseViewHolder.
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    holderClass = (Class<?>) arg;
                }
            }
        }
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            // The holder needs a constructor taking exactly a View; a non-static inner class has
            // none, because its constructor also takes the enclosing instance, so it ends in the
            // IllegalStateException.
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            // Allows private constructors and non-public holder classes to be used.
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }
}
