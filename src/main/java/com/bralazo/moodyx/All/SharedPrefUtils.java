/*
 * Reads and writes strings in the app's default shared preferences; the tests store the login
 * password under PASS.
 */
package com.bralazo.moodyx.All;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPrefUtils {
    public static final String PASS = "pass";

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply() writes to disk in the background, but getString sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
