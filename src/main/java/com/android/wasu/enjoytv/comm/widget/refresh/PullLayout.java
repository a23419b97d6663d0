/*
 * Children are kept in the order header wrapper, content children, footer: setViews puts the
 * wrapper first and the footer last, and addView then inserts other children between them.
 * dispatchTouchEvent sees every touch before the children; once a downward drag passes the slop
 * while no content child can scroll up and canPullDown allows it, it cancels the children's
 * gesture and turns the finger distance into the header height. headerHeight drives layout: the
 * wrapper is that tall at the top and the content children start below it, so pulling pushes the
 * content down. The subclass reacts through the abstract callbacks and moves the header with
 * animateHeaderTo.
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shared gesture and layout of the refresh layouts: a header revealed by pulling the content
 * down at its top, the content children stacked in the middle, and a footer at the bottom that
 * appears while more is loading. Subclasses map the pull and the upward drag to their callbacks.
 */
abstract class PullLayout extends ViewGroup {
    /**
     * The header grows by finger distance divided by this, so a 180 px drag shows a 100 px header.
     */
    private static final float PULL_RATIO = 1.8f;
    private final int touchSlop;
    private FrameLayout headerWrap;
    private View footer;
    /**
     * Current header height in pixels, never negative; the wrapper is measured and laid out at
     * exactly this height.
     */
    private int headerHeight;
    /**
     * Height the header must reach for a release to count as reached; also the divisor of the
     * ratio given to onPull.
     */
    private int refreshHeight;
    private boolean pulling;
    /**
     * downY is the gesture's start; startY is where the pull began, so the header height counts
     * from there rather than from the down point.
     */
    private float downY, startY;
    private ValueAnimator animator;

    PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Installs the header content and the footer; called once from the subclass constructor. */
    void setViews(View header, View footer) {
        // The wrapper's height comes from headerHeight while the header sits at its bottom, so
        // pulling reveals the bottom of the header first.
        headerWrap = new FrameLayout(getContext());
        headerWrap.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Measured once, unconstrained, for its natural height; a header shorter than 56 dp still
        // needs 56 dp of pull, e.g. at density 2 a 60 px label gives a 112 px refresh height.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        refreshHeight = Math.max(header.getMeasuredHeight(), (int) (56 * getResources().getDisplayMetrics().density));
        this.footer = footer;
        footer.setVisibility(GONE);
        // super.addView skips this class's reordering; index -1 appends the footer as the last
        // child.
        super.addView(headerWrap, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Content children go between the header and the footer.
        if (footer == null) {
            super.addView(child, index, params);
            return;
        }
        // max is the footer's index: -1 or any index past it lands just before the footer, and 0
        // becomes 1 so the wrapper stays first. E.g. with wrapper, two content views and footer
        // (count 4), addView(v, -1) inserts at 3.
        int max = getChildCount() - 1;
        super.addView(child, index < 0 || index > max ? max : Math.max(index, 1), params);
    }

    /** Whether a downward drag at the top may start a pull now. */
    abstract boolean canPullDown();

    /** The header shows height pixels; ratio is height over the refresh height. */
    abstract void onPull(int height, float ratio);

    /** The finger left after a pull; reached tells whether the refresh height was passed. */
    abstract void onPullReleased(boolean reached);

    /** The content was dragged upward while it could not scroll further down. */
    abstract void onPulledUp();

    int getRefreshHeight() {
        return refreshHeight;
    }

    void animateHeaderTo(int target, long duration) {
        // Cancelling the running animation lets only the latest target drive the height; the new
        // one starts from wherever the header is now.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(headerHeight, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    void setFooterVisible(boolean visible) {
        footer.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        // The height takes effect through layout, so each change remeasures and moves the content
        // below the header.
        requestLayout();
        invalidate();
    }

    private boolean contentCanScroll(int direction) {
        // Only the content children are checked, skipping index 0 (the wrapper) and the last index
        // (the footer).
        for (int i = 1; i < getChildCount() - 1; i++) {
            if (canScroll(getChildAt(i), direction)) return true;
        }
        return false;
    }

    /**
     * Searches the view and its visible descendants; direction -1 asks about scrolling up, 1 about
     * scrolling down.
     */
    private static boolean canScroll(View v, int direction) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull starts only on a downward drag past the slop, when the subclass allows it
                // and no content view can scroll up; once started it lasts until the finger lifts.
                if (!pulling && dy > touchSlop && canPullDown() && !contentCanScroll(-1)) {
                    pulling = true;
                    startY = ev.getY();
                    if (animator != null) animator.cancel();
                    // The children get a cancel copy of this event, so a list or button that saw
                    // the down ends its own gesture before the header takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    // Height follows the finger since the pull started, never negative; e.g.
                    // startY 100 and y 370 give 270 / 1.8 = 150 px.
                    int height = (int) (Math.max(0, ev.getY() - startY) / PULL_RATIO);
                    setHeaderHeight(height);
                    onPull(height, height / (float) refreshHeight);
                    // Returning without super means the children get no more events for the rest
                    // of the pull.
                    return true;
                }
                // Each upward move past the slop while no content can scroll further down calls
                // onPulledUp again, so it can fire many times in one gesture.
                if (dy < -touchSlop && !contentCanScroll(1)) onPulledUp();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A lift or a cancel hands the decision to the subclass; the header stays at
                    // its height until the subclass animates it.
                    onPullReleased(headerHeight >= refreshHeight);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The wrapper gets exactly headerHeight, so a height of 0 hides the header.
        headerWrap.measure(w, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        int footerHeight = 0;
        if (footer.getVisibility() != GONE) {
            footer.measure(w, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            footerHeight = footer.getMeasuredHeight();
        }
        // Content children get the full height less the footer, not less the header; the header
        // shifts them down in onLayout instead, so during a pull their bottom part lies past this
        // view's edge.
        int h = MeasureSpec.makeMeasureSpec(Math.max(0, height - footerHeight), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) child.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        headerWrap.layout(0, 0, width, headerHeight);
        for (int i = 1; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each content child starts at headerHeight and they overlap at the same top; e.g.
                // with a 150 px header a child spans 150 to 150 plus its height.
                child.layout(0, headerHeight, width, headerHeight + child.getMeasuredHeight());
            }
        }
        if (footer.getVisibility() != GONE) {
            // With the header closed the content ends exactly where the footer begins.
            footer.layout(0, height - footer.getMeasuredHeight(), width, height);
        }
    }
}
