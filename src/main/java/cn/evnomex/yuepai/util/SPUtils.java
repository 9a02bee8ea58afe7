package cn.evnomex.yuepai.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.evnomex.yuepai.PaiApplication;

/**
 * Key/value settings in one SharedPreferences file. The overloads without a Context use the
 * application context.
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(PaiApplication.getInstance(), key, value);
    }

    /**
     * Stores the value with its own type (String, Integer, Boolean, Float, Long); anything else
     * is stored as its toString().
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is stored with putString, which removes the key. A Double or any other
            // type can only be read back as a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        return get(PaiApplication.getInstance(), key, defaultObject);
    }

    /**
     * Reads the value with the type of defaultObject; a missing key gives defaultObject.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // The default's type picks the getter. A key stored with another type makes
        // SharedPreferences throw a ClassCastException, for example reading a String with an
        // Integer default.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default reads the key as a String and returns null when the key is missing.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
