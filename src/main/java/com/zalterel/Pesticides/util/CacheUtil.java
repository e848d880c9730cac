package com.zalterel.Pesticides.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's small persistent cache, kept in SharedPreferences. Plain values are stored as they are;
 * an object is stored as JSON with its class name, and read back as an object of that class.
 */
public class CacheUtil {
    private static final String FILE = "cache";
    private final SharedPreferences sp;

    private CacheUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The cache of the context's application (the preferences object is shared by Android). */
    public static CacheUtil get(Context context) {
        return new CacheUtil(context);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, Object value) {
        put(key, key, value);
    }

    /** Stores an object under the name group and key. */
    public void put(String name, String key, Object value) {
        String k = name + "/" + key;
        if (value == null) {
            sp.edit().remove(k).remove(k + "#class").apply();
            return;
        }
        sp.edit().putString(k, JSON.toJSONString(value)).putString(k + "#class", value.getClass().getName()).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public Object getAsObject(String key) {
        return getAsObject(key, key);
    }

    /** The object stored under name and key, or null when there is none or it cannot be read. */
    public Object getAsObject(String name, String key) {
        String k = name + "/" + key;
        String json = sp.getString(k, null);
        String cls = sp.getString(k + "#class", null);
        if (json == null || cls == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, Class.forName(cls));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
