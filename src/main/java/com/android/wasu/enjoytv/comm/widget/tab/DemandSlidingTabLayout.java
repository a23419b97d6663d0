package com.android.wasu.enjoytv.comm.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The demand screen's tab row: a SlidingTabLayout whose tab taps are reported to an ITabItemClick.
 */
public class DemandSlidingTabLayout extends SlidingTabLayout {

    public DemandSlidingTabLayout(Context context) {
        super(context);
    }

    public DemandSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemandSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
