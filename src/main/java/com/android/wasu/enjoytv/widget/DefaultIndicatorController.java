/*
 * Draws a row of page-indicator dots in an inflated LinearLayout, one ImageView per page, with the
 * selected page using the white dot drawable and the rest grey. Calls must go newInstance, then
 * init, then selectPosition or the colour setters: init needs the context and layout from
 * newInstance, and the others need the dot list built by init. Optional tints are applied over the
 * drawables with SRC_IN, and DEFAULT_COLOR acts as the "no tint" value.
 */
package com.android.wasu.enjoytv.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.wasu.enjoytv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的可用的指示器
 */
public class DefaultIndicatorController implements IndicatorController {
    /**
     * Sentinel compared in selectPosition; a colour equal to it leaves that group of dots
     * untinted.
     */
    private final int DEFAULT_COLOR = 0x01;
    private final int FIRST_PAGE = 0;

    private List<ImageView> mDots;
    private Context mContext;
    private LinearLayout mLayout;
    private int mDotsCount;
    private int mSelectColor, mUnSelectColor;
    private int currentPosition;

    @Override
    public View newInstance(@NonNull Context context) {
        mContext = context;
        mLayout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_default_indicator, null);
        return mLayout;
    }

    @Override
    public void init(int totalCount) {
        mDots = new ArrayList<>();
        // init resets both colours, so tints set before init are dropped.
        mSelectColor = DEFAULT_COLOR;
        mUnSelectColor = DEFAULT_COLOR;
        mDotsCount = totalCount;
        for (int i = 0; i < mDotsCount; i++) {
            ImageView dot = new ImageView(mContext);

            dot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.indicator_dot_grey));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            mLayout.addView(dot, params);
            mDots.add(dot);
        }
        // The first dot is selected right after building, e.g. totalCount 3 makes dot 0 white and
        // dots 1 and 2 grey.
        selectPosition(FIRST_PAGE);
    }

    @Override
    public void selectPosition(int position) {
        currentPosition = position;
        // Every call reloads the drawables for all dots. A position outside 0..mDotsCount-1
        // matches no index, so all dots stay grey.
        for (int i = 0; i < mDotsCount; i++) {
            int resId = position == i ? R.drawable.indicator_dot_white : R.drawable.indicator_dot_grey;
            Drawable drawable = ContextCompat.getDrawable(mContext, resId);
            if (mSelectColor != DEFAULT_COLOR) {
                if (i == position) {
                    // mutate() keeps the colour filter from spreading to other users of the same
                    // drawable resource.
                    drawable.mutate().setColorFilter(mSelectColor, PorterDuff.Mode.SRC_IN);
                }
            }
            if (mUnSelectColor != DEFAULT_COLOR) {
                if (i != position) {
                    drawable.mutate().setColorFilter(mUnSelectColor, PorterDuff.Mode.SRC_IN);
                }
            }
            mDots.get(i).setImageDrawable(drawable);
        }
    }

    @Override
    public void setSelectColor(int color) {
        mSelectColor = color;
        // The current dot is redrawn at once with the new colour.
        selectPosition(currentPosition);
    }

    @Override
    public void setUnSelectColor(int color) {
        mUnSelectColor = color;
        selectPosition(currentPosition);
    }

}
