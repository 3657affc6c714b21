/*
 * Supplies the PreferenceStringList base with the private userinfo preferences file and the
 * PrefServiceLocations key; getPreferences uses the inherited context field, not its argument.
 */
package com.obvaza.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPrefs extends PreferenceStringList {

    public LocationPrefs(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getPreferences(Context context) {
        return this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    protected String getKey() {
        return "PrefServiceLocations";
    }
}
