/*
 * Converts between dp and pixels using the screen density.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;

/**
 * Description: dp与px换算<br/>
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding applies: 30 px at density 2.75 gives 10.9 + 0.5, which casts to 11 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
