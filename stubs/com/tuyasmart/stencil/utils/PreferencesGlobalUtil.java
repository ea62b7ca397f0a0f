/*
 * Stand-in for the app framework's global preferences: string values in the app's
 * SharedPreferences, taken from unnamed.AppHolder.
 */
package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppHolder;

public class PreferencesGlobalUtil {
    private static SharedPreferences preferences() {
        return AppHolder.getAppContext().getSharedPreferences("global", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }
}
