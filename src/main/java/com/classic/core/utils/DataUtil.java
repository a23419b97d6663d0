/*
 * Null-tolerant emptiness tests, one overload per container kind. Each treats null like an empty
 * collection, map, array or text, so callers need no separate null check.
 */
package com.classic.core.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for collections, maps, arrays and strings.
 */
public final class DataUtil {

    private DataUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
