/*
 * setViewPager registers mPageListener on the pager, removing it from any earlier one, and fills
 * the TabStrip with one child per adapter page, so tab and page positions match one to one. As the
 * pager scrolls, mPageListener passes the position and fraction to TabStrip, which draws the
 * indicator between the current and next tab, and scrolls this view so the tab follows;
 * onPageSelected updates the selected state of every tab. Each pager event is also passed on to
 * the listener given to setOnPageChangeListener. setCustomTabView affects only tabs built by a
 * later setViewPager.
 */
package com.android.wasu.enjoytv.comm.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling tab row for a ViewPager: one tab per page (its page title, in a custom tab view if
 * one is set), an indicator under the selected tab that follows the paging, and the selected tab
 * kept in view. A tap selects that page, after telling the ITabItemClick listener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for a tab position; without one the strip uses a fixed default
     * colour.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Told the tapped position before the pager switches to it.
     */
    public interface ITabItemClick {
        void itemClick(int position);
    }

    /**
     * 0 means no custom layout, so tabs are plain padded TextViews; mTabViewTextViewId names the
     * TextView in the custom layout that gets the title.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private ITabItemClick mItemClickListener;
    private final TabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to at least this view's width when the tabs are narrower.
        setFillViewport(true);
        // The strip is the single child a HorizontalScrollView allows; all tabs go inside it.
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.colorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setItemClickListener(ITabItemClick listener) {
        mItemClickListener = listener;
    }

    /** Builds the tabs from the pager's adapter; call again after the pages change. */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so calling this again rebuilds instead of appending.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            // A replaced pager no longer drives this row.
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        // Without an adapter the strip stays empty, though the listener stays registered.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                // If the layout lacks that id, findViewById gives null and the tab shows no title.
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                tabTitleView = new TextView(getContext());
                tabTitleView.setGravity(Gravity.CENTER);
                int pad = dp(12);
                tabTitleView.setPadding(pad, pad, pad, pad);
                tabView = tabTitleView;
            }
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            // A final copy gives each click listener its own index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);
                    }
                    // The listener runs first, then the page switch, which fires the pager's
                    // callbacks.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
        // Puts the indicator under the current page at once, before any scroll event arrives.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
        updateSelection(mViewPager.getCurrentItem());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Brings the current tab into view when the row is attached.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Selects exactly the tab at position and clears the rest, so selector states in tab views can
     * follow.
     */
    private void updateSelection(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Scrolls so the tab's left edge plus positionOffset pixels sits 24 dp from this view's left,
     * ignoring out-of-range indices; e.g. at density 2, a tab at 400 px with a 100 px offset gives
     * 400 + 100 - 48 = 452.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabIndex < 0 || tabIndex >= mTabStrip.getChildCount()) {
            return;
        }
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        if (tabIndex > 0 || positionOffset > 0) {
            // Leaves part of the previous tab visible.
            targetScrollX -= dp(24);
        }
        // HorizontalScrollView clamps this to its scroll range, so the first and last tabs stop at
        // the ends.
        scrollTo(targetScrollX, 0);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        // Last pager scroll state, read by onPageSelected.
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            // Skips pages that have no tab, e.g. when the pager's page count grew after the tabs
            // were built.
            if (tabStripChildCount > 0 && position >= 0 && position < tabStripChildCount) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);
                View selectedTitle = mTabStrip.getChildAt(position);
                // The pager's fraction times the current tab's width; e.g. 0.25 of a 160 px tab is
                // 40 px, so the row scrolls in step with the swipe.
                int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
                scrollToTab(position, extraOffset);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager drags or settles, onPageScrolled already moves the indicator; only a
            // selection made while idle needs the jump here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Selected state changes on every selection, whatever the scroll state.
            updateSelection(position);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    };

    /** The row of tabs; draws the indicator under the selected one, sliding with the offset. */
    private static class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint();
        private final int mIndicatorHeight;
        /**
         * mSelectedPosition is the tab the indicator starts from; mSelectionOffset, from 0 to 1,
         * is how far it has moved toward the next tab.
         */
        private int mSelectedPosition;
        private float mSelectionOffset;
        TabColorizer colorizer;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless told it draws, so this is what lets the indicator
            // appear.
            setWillNotDraw(false);
            mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int childCount = getChildCount();
            // Nothing to draw without tabs, or when the position is past the last tab.
            if (childCount == 0 || mSelectedPosition >= childCount) {
                return;
            }
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // The colour follows the starting tab's position alone, so it changes at once rather
            // than blending.
            int color = colorizer != null ? colorizer.getIndicatorColor(mSelectedPosition) : 0xFF33B5E5;
            // Both edges move toward the next tab; e.g. offset 0.25 from a tab at 0..100 to one at
            // 100..300 gives left 25 and right 150.
            if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                View nextTitle = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
            }
            mIndicatorPaint.setColor(color);
            int height = getHeight();
            // A bar 2 dp tall along the strip's bottom edge.
            canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
        }
    }
}
