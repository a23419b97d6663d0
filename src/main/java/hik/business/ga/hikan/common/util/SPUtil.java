/*
 * Stores and reads single values in one private SharedPreferences file, picking the typed put or
 * get from the runtime type of the value saved or of the default given. A value saved by put comes
 * back in its own type only when get receives a default of that same type. A get whose default
 * type differs from the stored type makes SharedPreferences throw ClassCastException.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: SharedPreferences工具类，值的类型由存入的值或默认值决定<br/>
 */
public class SPUtil {

    private static final String FILE_NAME = "hikan_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据：String、Integer、Boolean、Float、Long，其他类型按toString保存
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double, is stored as its toString text, so it must be read
            // back with a String or null default. A null value is passed to putString as null.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after sees the new value.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型读取；默认值为null时按String读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // The default's class picks the reader. A Double default falls through to getString and
        // returns the stored text, not a number.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Returns Object, so callers cast by the default they passed: get(ctx, key, 0) yields an
        // Integer, and get(ctx, key, "") yields a String.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
