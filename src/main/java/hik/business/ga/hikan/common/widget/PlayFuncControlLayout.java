/*
 * Arranges visible children in centered rows of equal-sized cells: up to two children go in one
 * row, four in a two-by-two grid, five as three above two, and any other count in rows of three.
 * onMeasure collects the visible children into visibleChilds and works out marginFatherTop to
 * center the rows vertically. onLayout then places the children using those values and sizeWidth,
 * so a layout pass depends on the measure before it. Every cell takes the first visible child's
 * measured size and has ITEM_MIDDLE_SPAN on both sides; each row is centered by
 * calculateMarginLeftParent.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import hik.business.ga.hikan.common.util.DisplayUtils;

import java.util.ArrayList;

/**
 * <p>
 * Title: PlayFuncControlLayout.java
 * </p>
 * <p>
 * Description:
 * 播放页面控制布局
 * </p>
 */
public class PlayFuncControlLayout extends ViewGroup {
    private static final String TAG = "PlayFuncControlLayout";
    /**
     * Number of cells per row for the three-column and two-column arrangements.
     */
    private static int ROW_NUM_3 = 3;
    private static int ROW_NUM_2 = 2;

    private int ITEM_MIDDLE_SPAN = 20;//每个item之间左右的间隙
    private int ITEM_LINE_SPAN = 20;//每个item之间上下的间隙

    private int marginFatherTop = 20;//分块布局里viewgroup距离顶部的高度
    /**
     * Rebuilt on every measure and read in onLayout, so children hidden or shown between passes
     * are picked up on the next measure.
     */
    private ArrayList<View> visibleChilds = new ArrayList<>();
    /**
     * Taken from the measure spec sizes, not from the measured dimension, and used for centering.
     */
    private int sizeWidth;
    private int sizeHeight;

    public PlayFuncControlLayout(Context context) {
        this(context, null);
    }

    public PlayFuncControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayFuncControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces each span with the result of DisplayUtils.dip2px once per instance; all later
        // arithmetic uses these values.
        ITEM_LINE_SPAN = DisplayUtils.dip2px(context, ITEM_LINE_SPAN);
        ITEM_MIDDLE_SPAN = DisplayUtils.dip2px(context, ITEM_MIDDLE_SPAN);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Children must be measured before their sizes are read below for centering.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //清除所有含有visible的view
        int count = getChildCount();
        visibleChilds.clear();
        for (int j = 0; j < count; j++) {
            View child = getChildAt(j);
            //排除掉含有visiblity=gone的view
            if (child.getVisibility() == View.VISIBLE) {
                visibleChilds.add(getChildAt(j));
            }
        }

        //为了达到view在自己的view里面垂直居中   每个view的高和宽必须一致才能正确显示。
        if (visibleChilds.size() > 0) {
            // Example: height 400, child 100, two lines, span 40 gives (400 - 200 - 40) / 2 = 80
            // as the top offset; with no visible children the previous value is kept.
            int childHeight = visibleChilds.get(0).getMeasuredHeight();
            int line = 1;
            //四个及以上显示两行，其他情况显示一行
            if (visibleChilds.size() >= 4) {
                // Any count of four or more is centered as two lines.
                line = 2;
            }
            marginFatherTop = (sizeHeight - childHeight * line - (line - 1) * ITEM_LINE_SPAN) / 2;
        }


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //子控件的宽和高
        int childHeight = 10;
        int childWidth = 10;
        if (visibleChilds.size() > 0) {
            childHeight = visibleChilds.get(0).getMeasuredHeight();
            childWidth = visibleChilds.get(0).getMeasuredWidth();
        }
        int columIndex;
        /**
         * 转弯的思想
         * 三种不整齐的情况：两个、四个、五个
         * */
        //知道一共有多少个子view了
        int visibleCount = visibleChilds.size();
        Log.e(TAG, "onLayout: visibleCount=" + visibleCount);
        // With one child the margin covers a single cell, so it is centered alone; with none
        // nothing is placed.
        if (visibleCount <= 2) {
            //计算放置的时候，左右需要留下的空白
            int marginLeft = calculateMarginLeftParent(visibleCount, childWidth);
            for (int i = 0; i < visibleCount; i++) {
                View child = visibleChilds.get(i);
                // 列索引  0、1、2
                columIndex = i % ROW_NUM_2;
                // Each cell is childWidth plus a span on both sides; example width 1080, child
                // 200, span 40, three per row: margin 120, lefts 160, 440, 720, leaving 160 on
                // each side.
                int left = columIndex * childWidth + marginLeft + (columIndex * 2 + 1) * ITEM_MIDDLE_SPAN;
                int top = i / ROW_NUM_2 * (ITEM_LINE_SPAN + childHeight) + marginFatherTop;
                Log.e(TAG, "onLayout: 1、2时的情况 left=" + left + " top=" + top);
                child.layout(left, top, left + childWidth, top + childHeight);

            }
        } else if (visibleCount == 4) {
            //计算放置的时候，左右需要留下的空白
            int marginLeft = calculateMarginLeftParent(ROW_NUM_2, childWidth);
            // Four children: two rows of two, with row i / 2 and column i % 2.
            for (int i = 0; i < visibleCount; i++) {
                View child = visibleChilds.get(i);
                // 列索引  0、1、2
                columIndex = i % ROW_NUM_2;
                int left = columIndex * childWidth + marginLeft + (columIndex * 2 + 1) * ITEM_MIDDLE_SPAN;
                int top = i / ROW_NUM_2 * (ITEM_LINE_SPAN + childHeight) + marginFatherTop;
                child.layout(left, top, left + childWidth, top + childHeight);

            }
        } else if (visibleCount == 5) {
            //计算放置的时候，左右需要留下的空白
            int marginLeft = calculateMarginLeftParent(ROW_NUM_3, childWidth);
            // Five children: the first three go in row 0 across three centered columns.
            for (int i = 0; i < ROW_NUM_3; i++) {
                View child = visibleChilds.get(i);
                // 列索引  0、1、2
                columIndex = i % ROW_NUM_3;
                int left = columIndex * childWidth + marginLeft + (columIndex * 2 + 1) * ITEM_MIDDLE_SPAN;
                int top = i / ROW_NUM_3 * (ITEM_LINE_SPAN + childHeight) + marginFatherTop;
                child.layout(left, top, left + childWidth, top + childHeight);
                Log.e(TAG, "onLayout: 5个情况 left=" + left + " top=" + top);
            }
            // The last two get a two-cell margin so the second row is centered on its own.
            marginLeft = calculateMarginLeftParent(ROW_NUM_2, childWidth);
            for (int i = ROW_NUM_3; i < visibleCount; i++) {
                View child = visibleChilds.get(i);
                // 列索引  0、1、2
                columIndex = i - ROW_NUM_3;
                // Children 3 and 4 get columns 0 and 1, and i / 3 puts both in row 1.
                int left = columIndex * childWidth + marginLeft + (columIndex * 2 + 1) * ITEM_MIDDLE_SPAN;
                int top = i / ROW_NUM_3 * (ITEM_LINE_SPAN + childHeight) + marginFatherTop;
                child.layout(left, top, left + childWidth, top + childHeight);
                Log.e(TAG, "onLayout: 5个情况 left=" + left + " top=" + top);
            }
        } else {
            //计算放置的时候，左右需要留下的空白
            int marginLeft = calculateMarginLeftParent(ROW_NUM_3, childWidth);
            // Three children or six and more: rows of three, with row i / 3.
            for (int i = 0; i < visibleCount; i++) {
                View child = visibleChilds.get(i);
                // 列索引  0、1、2
                columIndex = i % ROW_NUM_3;
                int left = columIndex * childWidth + marginLeft + (columIndex * 2 + 1) * ITEM_MIDDLE_SPAN;
                int top = i / ROW_NUM_3 * (ITEM_LINE_SPAN + childHeight) + marginFatherTop;
                child.layout(left, top, left + childWidth, top + childHeight);
            }
        }

    }

    private int calculateMarginLeftParent(int row, int childWidth) {
        // Half the width left after row cells of childWidth plus two spans; e.g. (1080 - 280 * 2)
        // / 2 = 260 for two cells. It goes negative when the cells are wider than the view.
        return (sizeWidth - (ITEM_MIDDLE_SPAN * 2 + childWidth) * row) / 2;
    }
}
