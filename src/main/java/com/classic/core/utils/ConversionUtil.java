/*
 * Converts dp to pixels with the screen density, rounded to nearest: 3dp at density 1.5 is 4.5 +
 * 0.5, giving 5.
 */
package com.classic.core.utils;

import android.content.Context;

/**
 * Unit conversion.
 */
public final class ConversionUtil {

    private ConversionUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
