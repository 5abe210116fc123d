/*
 * Reads and writes the app's key-value settings in one private SharedPreferences file. For getData
 * and setData, the Java type of the value decides which SharedPreferences getter or putter runs.
 * Beans and lists are turned into JSON strings by Gson and parsed back with the class the caller
 * passes. Every write is queued with apply, so later reads see it at once and it reaches disk
 * afterwards.
 */
package com.example.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's stored values, in SharedPreferences; beans and lists are kept as JSON.
 */
public class SPUtil {
    private static final String FILE_NAME = "text_scrolling";
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SPUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on every call. Each one opens the same file through the application
     * context and keeps no reference to the context it was given.
     */
    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    /**
     * The stored value of the default's type (String, Integer, Boolean, Float or Long), or the
     * default when none is stored.
     */
    public Object getData(String key, Object defaultValue) {
        // The default's boxed type picks the getter: getData(key, 0) reads an int and getData(key,
        // false) reads a boolean. A value stored under another type makes SharedPreferences throw
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public void setData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its text: a Double 1.5 becomes the string "1.5" and must
            // be read back with a String default.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void setBean(String key, Object bean) {
        sp.edit().putString(key, gson.toJson(bean)).apply();
    }

    public <T> T getBean(String key, Class<T> cls) {
        return gson.fromJson(sp.getString(key, null), cls);
    }

    public <T> void setListData(String key, List<T> list) {
        sp.edit().putString(key, gson.toJson(list)).apply();
    }

    public <T> List<T> getListData(String key, Class<T> cls) {
        // TypeToken carries the element class into Gson, so entries come back as cls instead of
        // generic maps. With nothing stored, null is parsed and null is returned.
        return gson.fromJson(sp.getString(key, null), TypeToken.getParameterized(List.class, cls).getType());
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
