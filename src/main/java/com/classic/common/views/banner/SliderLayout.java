/*
 * Holds the pages in sliders, which SliderAdapter exposes to the pager and PagerIndicator counts.
 * After changing the list, the pager and the dots must both be told. Auto cycling is one Runnable
 * on a main-thread handler that advances the page and reposts itself, so start and stop only add
 * or remove that callback. An optional DescriptionAnimation runs on each page selection.
 * NoScrollPager can block touch paging while code still changes pages.
 */
package com.classic.common.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.classic.common.views.banner.animations.DescriptionAnimation;
import com.classic.common.views.banner.indicators.PagerIndicator;
import com.classic.common.views.banner.slidertypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner: a ViewPager of BaseSliderView pages with a dot indicator over it, turning to
 * the next page every duration ms while auto cycle runs (after the last page comes the first).
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer {
        /** The plain ViewPager slide. */
        Default
    }

    public enum PresetIndicators {
        Right_Bottom
    }

    private final NoScrollPager pager;
    private final PagerIndicator indicator;
    private final List<BaseSliderView> sliders = new ArrayList<>();
    /**
     * Main looper, so cycle runs on the UI thread where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Default 4 s per page. It is read at each repost, so a new value applies from the next post
     * on.
     */
    private long duration = 4000;
    private DescriptionAnimation animation;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = sliders.size();
            if (count > 1) {
                // Wraps around: with 3 pages, page 2 goes to 0. The jump back to 0 is not
                // smooth-scrolled, so it does not sweep back across every page.
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
            }
            // Reposts even with fewer than two pages, so cycling resumes once more pages are
            // added.
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new NoScrollPager(context);
        pager.setAdapter(new SliderAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Set after the adapter, so the indicator's redraw can read the page count.
        indicator.setViewPager(pager);
        // Follows addView, because it casts the indicator's LayoutParams, which exist only once
        // the indicator is added.
        setPresetIndicator(PresetIndicators.Right_Bottom);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (animation != null) {
                    // position indexes sliders directly, since the adapter maps positions one to
                    // one.
                    animation.onNextItemAppear(sliders.get(position).getView());
                }
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        // The pager and the dots both need the new count.
        pager.getAdapter().notifyDataSetChanged();
        indicator.redraw();
    }

    public void removeAllSliders() {
        sliders.clear();
        pager.getAdapter().notifyDataSetChanged();
        indicator.redraw();
    }

    public void setPresetTransformer(Transformer transformer) {
        // Any value clears the page transformer, which leaves the plain slide.
        pager.setPageTransformer(false, null);
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        // Places the indicator at the bottom right with an 8 dp margin on every side.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lp.setMargins(margin, margin, margin, margin);
        indicator.setLayoutParams(lp);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setIndicatorVisibility(visibility);
    }

    public PagerIndicator getPagerIndicator() {
        return indicator;
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        this.animation = animation;
    }

    /**
     * Time each page stays before the next, in ms.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startAutoCycle() {
        // Removing first keeps a single pending cycle when this is called repeatedly; the first
        // turn comes one duration later.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, duration);
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(cycle);
    }

    /**
     * true: the user can't swipe between pages.
     */
    public void setNoScroll(boolean noScroll) {
        pager.noScroll = noScroll;
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so removals show at
            // once.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getView returns the slider's cached view, so a re-instantiated page re-adds the same
            // view after destroyItem removed it.
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private static class NoScrollPager extends ViewPager {

        boolean noScroll;

        NoScrollPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // With noScroll set, touches are neither handled nor intercepted, while setCurrentItem
            // still changes pages.
            return !noScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !noScroll && super.onInterceptTouchEvent(ev);
        }
    }
}
