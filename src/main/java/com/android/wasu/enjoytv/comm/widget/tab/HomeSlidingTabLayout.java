package com.android.wasu.enjoytv.comm.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's tab row: a SlidingTabLayout whose tab taps are reported to an ITabItemClick.
 */
public class HomeSlidingTabLayout extends SlidingTabLayout {

    public HomeSlidingTabLayout(Context context) {
        super(context);
    }

    public HomeSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
