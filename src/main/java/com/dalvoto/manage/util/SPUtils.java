/*
 * Keeps settings in two private SharedPreferences files: "user" for the signed-in user's values
 * and "server" for the server address. Every call fetches the file from the application context.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.dalvoto.manage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvoto.manage.common.BaseApplication;

/**
 * Saved settings: the signed-in user's values (cleared at logout) and, apart from them, the server
 * address.
 */
public class SPUtils {

    private static final String USER = "user";
    private static final String SERVER = "server";

    private static SharedPreferences prefs(String name) {
        return BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs(USER).getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        prefs(USER).edit().putString(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        prefs(USER).edit().putBoolean(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        prefs(USER).edit().putInt(key, value).apply();
    }

    /** Forgets the signed-in user; the server address stays. */
    public static void clearSpUser() {
        // Clears only the "user" file, so an address set before sign-in survives.
        prefs(USER).edit().clear().apply();
    }

    public static String getIpString(String key, String defValue) {
        // Keys here are separate from the user file's, so the same key can hold different values
        // in each file.
        return prefs(SERVER).getString(key, defValue);
    }

    public static void saveIpString(String key, String value) {
        prefs(SERVER).edit().putString(key, value).apply();
    }
}
