package com.obvaza.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Drops the stored user info (the "Pref_user_" keys of the userinfo preferences) and nothing else:
 * cars, records and other settings stay. UserDataCleaner2 is the one that removes all user data.
 */
public class UserDataCleaner {

    public static void clearUserInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("Pref_user_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
