/*
 * Wraps one private SharedPreferences file with typed getters and setters that save through apply.
 * Objects go through Java serialization, then Base64 without line breaks, and are stored as
 * strings under the same keys, so getStringValue on such a key returns the encoded text.
 */
package com.classic.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One SharedPreferences file. Objects (Serializable) are stored as Base64 of their Java serialization.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLongValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Stores obj (which must be Serializable); null removes the key.
     */
    public void putObjectToShare(String key, Object obj) {
        if (obj == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            // Closing flushes the object stream so the byte array is complete before it is
            // encoded.
            out.close();
            putStringValue(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure, such as a NotSerializableException, becomes an unchecked exception
            // naming the key, and nothing is stored.
            throw new IllegalArgumentException("not serializable: " + key, e);
        }
    }

    /**
     * The object stored under key, or null when there is none or it can no longer be read.
     */
    public Object getObjectFromShare(String key) {
        String text = sp.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Decodes with the same NO_WRAP flag used by putObjectToShare.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
