/*
 * Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 1.5's memory
 * cache uses and Robolectric's android-all 35 no longer has: the same one-method interface.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
