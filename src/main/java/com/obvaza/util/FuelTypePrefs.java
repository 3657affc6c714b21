/*
 * Supplies PreferenceStringList with the private "userinfo" preferences and the "PrefFuelTypes"
 * key, so this list is kept apart from others in the same file. addDefaultFuelTypes appends the
 * built-in fuel names through the inherited addAll.
 */
package com.obvaza.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvaza.R;

import java.util.Arrays;

public class FuelTypePrefs extends PreferenceStringList {

    public FuelTypePrefs(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getPreferences(Context context) {
        return this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    protected String getKey() {
        return "PrefFuelTypes";
    }

    /** Seeds the list with the app's built-in choices (R.array.gas_types). */
    public void addDefaultFuelTypes() {
        addAll(Arrays.asList(context.getResources().getStringArray(R.array.gas_types)));
    }
}
