/*
 * Reads and writes whether the guide was already shown, as a boolean in a private preferences
 * file; unset reads as false. getInstance makes a new wrapper per call on the application context,
 * and apply saves without waiting for the disk.
 */
package com.nortedex.qht.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    private static final String NAME = "qht";
    private static final String KEY_GUIDE = "already_show_guide";
    private final SharedPreferences preferences;

    private SharePreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtil getInstance(Context context) {
        return new SharePreferenceUtil(context.getApplicationContext());
    }

    public boolean isAlreadyShowGuide() {
        return preferences.getBoolean(KEY_GUIDE, false);
    }

    public void setAlreadyShowGuide(boolean shown) {
        preferences.edit().putBoolean(KEY_GUIDE, shown).apply();
    }
}
