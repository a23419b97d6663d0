/*
 * Part of the stand-in for com.baoyz.swipemenulistview (the 1.3.0 library is not served): a row of a
 * SwipeMenuListView, the adapter's view with the menu buttons beside it on the right; the offset says
 * how far the row is slid to the left to show them.
 */
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuLayout extends ViewGroup {
    final View content;
    final SwipeMenu menu;
    int position;
    private final LinearLayout menuView;
    private int offset;
    private ValueAnimator animator;

    SwipeMenuLayout(View content, SwipeMenu menu, final SwipeMenuListView list) {
        super(list.getContext());
        this.content = content;
        this.menu = menu;
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            // Each button is a plain TextView with the item's title, size, colour and background;
            // the library's menu items can also carry an icon, which this stub has no place for.
            TextView button = new TextView(getContext());
            button.setText(item.title);
            button.setTextSize(item.titleSize);
            button.setTextColor(item.titleColor);
            button.setBackground(item.background);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        addView(content);
        addView(menuView);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        content.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        setMeasuredDimension(content.getMeasuredWidth(), content.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        content.layout(-offset, 0, w - offset, h);
        menuView.layout(w - offset, 0, w - offset + menuView.getMeasuredWidth(), h);
    }

    int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    int getOffset() {
        return offset;
    }

    void setOffset(int newOffset) {
        offset = Math.max(0, Math.min(newOffset, menuWidth()));
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        invalidate();
    }

    void smoothOpen() {
        animateTo(menuWidth());
    }

    void smoothClose() {
        animateTo(0);
    }

    void closeNow() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
