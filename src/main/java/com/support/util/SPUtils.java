/*
 * Saves and reads values in one private SharedPreferences file. Integers are stored as ints and
 * every other value as its String.valueOf text, written with apply so the disk write happens in
 * the background.
 */
package com.support.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，按默认值的类型读出
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            // Boolean and Long are parsed back from the stored text, so put(ctx, "k", true)
            // followed by get(ctx, "k", false) gives Boolean.TRUE; a key written as an int must be
            // read with an Integer default.
            return Boolean.valueOf(sp.getString(key, String.valueOf(defaultObject)));
        } else if (defaultObject instanceof Long) {
            return Long.valueOf(sp.getString(key, String.valueOf(defaultObject)));
        }
        // Any other default type gets the stored text back.
        return sp.getString(key, String.valueOf(defaultObject));
    }
}
