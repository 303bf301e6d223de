/*
 * Gives typed read and write access to the shared CustomStorage, with every key placed under the
 * root CASH_FREE. For example, "token" becomes the path "CASH_FREE.token". Values are stored as
 * strings and parsed back on read. load and save pass straight through to the file-backed store,
 * so load must run first if values saved earlier are wanted.
 */
package com.dorlera.cashfreesdk.storage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class CashFreeStorage {
    private static final String root = "CASH_FREE";

    /**
     * Keys that contain dots or "[]" are split into nested paths by put2.
     */
    public static void putString(String key, String value) {
        CustomStorage customStorage = CustomStorage.getInstance();
        customStorage.put2(String.format("%s.%s", root, key), value);
    }

    public static boolean getBoolean(String key) {
        CustomStorage customStorage = CustomStorage.getInstance();
        try {
            // A missing root reads as null and a missing field reads as "". Both parse to false. A
            // stored value that is not a string makes the cast throw, which is caught and returns
            // false.
            return Boolean.parseBoolean((String) customStorage.get2(String.format("%s.%s", root, key)));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getInt(String key) {
        CustomStorage customStorage = CustomStorage.getInstance();
        try {
            // A missing or non-numeric value, including null or "", makes parseInt throw, and the
            // result is 0.
            return Integer.parseInt((String) customStorage.get2(String.format("%s.%s", root, key)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String getString(String key) {
        CustomStorage customStorage = CustomStorage.getInstance();
        // A missing or blank value comes back as "" through getOrDefault.
        return (String) customStorage.getOrDefault(String.format("%s.%s", root, key), "");
    }

    public static void putBoolean(String key, boolean value) {
        CustomStorage customStorage = CustomStorage.getInstance();
        customStorage.put2(String.format("%s.%s", root, key), String.valueOf(value));
    }

    public static void putInt(String key, int value) {
        CustomStorage customStorage = CustomStorage.getInstance();
        customStorage.put2(String.format("%s.%s", root, key), String.valueOf(value));
    }

    public static void save(Activity activity) {
        CustomStorage customStorage = CustomStorage.getInstance();
        customStorage.save(activity);
    }

    /**
     * Clears all of memory and deletes the saved file, not only the CASH_FREE tree.
     */
    public static void clear(Context context) {
        CustomStorage customStorage = CustomStorage.getInstance();
        customStorage.clearAll(context);
    }

    public static void remove(String key) {
        Log.i("Custom Storage clear",key);
        CustomStorage customStorage = CustomStorage.getInstance();
        // Putting null drops the key from the CASH_FREE tree.
        customStorage.put2(String.format("%s.%s", root, key), null);
    }

    public static void load(Activity activity) {
        CustomStorage customStorage = CustomStorage.getInstance();
        customStorage.load(activity);
    }
}
