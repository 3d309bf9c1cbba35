/*
 * Reads and writes typed values in the private "sp_config" preferences file. The runtime type of
 * the default or value picks the getter or setter: String, then Boolean, else Long.
 */
package com.brivinor.location.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xbq.xbqcore.base.BaseApplication;

public class SPUtils {
    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences preferences = preferences();
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        // Anything that is neither String nor Boolean is cast to Long, so an Integer default such
        // as 0 fails the cast; callers pass 0L.
        return preferences.getLong(key, (Long) defaultValue);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putLong(key, (Long) value);
        }
        // apply updates memory at once and writes to disk in the background, so a following
        // getParam already sees the new value.
        editor.apply();
    }
}
