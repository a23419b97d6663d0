/*
 * The layout scrolls itself, not its children, and its scroll offset stays between 0 and the
 * header height. onInterceptTouchEvent watches each gesture and takes it over only when the drag
 * can move the header; from then on onTouchEvent scrolls by each finger step, and any other touch
 * stays with the children. onMeasure makes the content exactly as tall as the layout minus the
 * navigation bar, so with the header scrolled off, the bar and the content fill the view.
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout of header, navigation bar and content: dragging up first scrolls the header
 * away until the navigation bar sticks at the top, then the content scrolls; dragging down
 * brings the header back once the content is at its top. The last child fills the height left
 * under the navigation bar.
 */
public class BGAStickyNavLayout extends LinearLayout {
    /**
     * Pixels a finger must move from the down point before a drag can be claimed.
     */
    private final int touchSlop;
    /**
     * downY is where the gesture started; lastY is the y of the last handled event, both in this
     * view's coordinates.
     */
    private float lastY, downY;
    private boolean dragging;

    public BGAStickyNavLayout(Context context) {
        this(context, null);
    }

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * How far the layout may scroll: the first child's height, or 0 with fewer than three
     * children, so a two-child layout never scrolls.
     */
    private int headerRange() {
        return getChildCount() < 3 ? 0 : getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count < 2) return;
        View content = getChildAt(count - 1);
        // With three or more children the one before last is the bar; e.g. a 1000 px layout with a
        // 100 px bar makes the content 900 px tall, so bar plus content exactly fill the view once
        // the header is gone.
        int height = getMeasuredHeight() - (count >= 3 ? getChildAt(count - 2).getMeasuredHeight() : 0);
        content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-applies the clamp in scrollTo, so an offset past a changed header height is pulled
        // back into range.
        scrollTo(0, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, scrollBy included, ends here and is clamped to 0..headerRange; e.g. with a
        // 300 px header, scrollTo(0, 450) lands at 300 and scrollTo(0, -20) at 0.
        super.scrollTo(x, Math.max(0, Math.min(y, headerRange())));
    }

    /**
     * True with no children, or when neither the last child nor anything inside it can scroll up.
     */
    private boolean contentAtTop() {
        return getChildCount() == 0 || !canScroll(getChildAt(getChildCount() - 1));
    }

    /**
     * Searches the view and its visible descendants, so a list nested in a frame or pager still
     * counts; an invisible or gone view is skipped with its whole subtree.
     */
    private static boolean canScroll(View v) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(-1)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so slow steps add up until they
                // pass the slop.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // An upward drag is claimed while any header is left; a downward one only when
                    // the header is partly hidden and the content cannot scroll further up.
                    // Otherwise the children keep the touch.
                    boolean hideHeader = dy < 0 && getScrollY() < headerRange();
                    boolean showHeader = dy > 0 && getScrollY() > 0 && contentAtTop();
                    if (hideHeader || showHeader) {
                        dragging = true;
                        // Restarting from the current y makes the first scroll step cover only
                        // movement after the take-over, not the slop.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here only when no child consumed it; returning true keeps the
                // rest of the gesture coming to this view.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta and scrolls the header away; e.g.
                // lastY 500 and y 480 scroll by 20 px, and scrollTo clamps the result.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return dragging;
    }
}
