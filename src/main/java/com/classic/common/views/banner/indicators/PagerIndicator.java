/*
 * setViewPager stores the pager, listens for page selection to move the mark, and builds the dots.
 * redraw() rebuilds one ImageView per adapter page, marks the current one, and must be called
 * whenever the page count changes. Each dot's image comes from dot(), which uses the resource pair
 * when one is set and otherwise makes a circle.
 */
package com.classic.common.views.banner.indicators;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager, the current one marked. Dots are drawn in code
 * unless a selected/unselected drawable pair is set.
 */
public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Visible, Invisible
    }

    private ViewPager pager;
    /**
     * 0 means unset, and dot() then draws its own circle.
     */
    private int selectedRes;
    private int unselectedRes;

    public PagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        redraw();
    }

    public void setIndicatorStyleResource(int selected, int unselected) {
        selectedRes = selected;
        unselectedRes = unselected;
        redraw();
    }

    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        setVisibility(visibility == IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Rebuilds the dots after pages were added.
     */
    public void redraw() {
        removeAllViews();
        // No pager or no adapter gives zero dots rather than failing.
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // 3 dp on each side, so 6 dp between neighbouring dots.
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            addView(dot, lp);
        }
        // With no dots there is no current item to mark.
        if (count > 0) {
            select(pager.getCurrentItem());
        }
    }

    private void select(int position) {
        // Resets every dot, so only the one at position is marked; a position past the last dot
        // marks none.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(dot(i == position));
        }
    }

    private Drawable dot(boolean selected) {
        // Each side falls back on its own, so setting only selected leaves the unselected dots
        // drawn in code.
        int res = selected ? selectedRes : unselectedRes;
        if (res != 0) {
            return ContextCompat.getDrawable(getContext(), res);
        }
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        // The selected dot is opaque white; the others are white at 0x80 alpha.
        d.setColor(selected ? 0xFFFFFFFF : 0x80FFFFFF);
        // 6 dp across; a new drawable is made for every dot.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        d.setSize(size, size);
        return d;
    }
}
