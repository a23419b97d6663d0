/*
 * A ViewPager with next and prev helpers that move one page from the current item; setCurrentItem
 * only forwards to the superclass.
 */
package com.android.wasu.enjoytv.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AppIntroViewPager extends ViewPager {

    private final String TAG = ViewPager.class.getSimpleName();

    private float currentX;

    public AppIntroViewPager(Context context) {
        super(context);
    }

    public AppIntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void next(){
        // Out-of-range indices go straight to ViewPager, which clamps them to the adapter's range.
        setCurrentItem(getCurrentItem()+1);
    }

    public void prev(){
        setCurrentItem(getCurrentItem()-1);
    }
}
