/*
 * Exact decimal division for money; the long overload goes through its decimal string. Rounding is
 * half up at the given scale: divide("1995", 1000, 2) is 2.00.
 */
package com.classic.core.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic, e.g. fen to yuan: divide("1999", 100, 2) = 19.99 (rounded half up).
 */
public final class MoneyUtil {

    private MoneyUtil() {
    }

    public static BigDecimal divide(String value, int divisor, int scale) {
        return new BigDecimal(value).divide(BigDecimal.valueOf(divisor), scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal divide(long value, int divisor, int scale) {
        return divide(String.valueOf(value), divisor, scale);
    }
}
