/*
 * A ViewPager that adds no behaviour; its two constructors let it be built in code or inflated
 * from a layout.
 */
package hik.business.ga.hikan.login.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 门户页的ViewPager（activity_portal 中的 vpMain），页面可滑动切换，也由底部按钮切换
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
