/*
 * put and get open the same preferences file and choose by the same type order, so a value stored
 * by put is read back by get when the default has that type.
 */
package com.game.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps values in the app's preferences file (AppConstants.spName); the type of the value, or of
 * the default when reading, picks String, Integer, Boolean, Float or Long.
 */
public class SPUtils {

    /**
     * A value of any other type, or a null value, is skipped, but apply still runs, so the editor
     * commits no change.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.spName, Context.MODE_PRIVATE).edit();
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
        }
        // apply writes in the background, so this returns before the file is saved.
        editor.apply();
    }

    /**
     * The caller must cast the result; its runtime type follows defaultValue, so get(ctx, "n", 0)
     * returns an Integer.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(AppConstants.spName, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            // SharedPreferences throws ClassCastException when the stored value under this key has
            // a different type from the default.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or unsupported default is returned as is, without reading the key.
        return defaultValue;
    }
}
