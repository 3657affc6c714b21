/*
 * Supplies PreferenceStringList with the private "userinfo" preferences and the "PrefGasStations"
 * key, which keeps this list apart from the fuel types stored in the same file. addDefaultStations
 * appends the built-in station names through the inherited addAll.
 */
package com.obvaza.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvaza.R;

import java.util.Arrays;

public class GasStationPrefs extends PreferenceStringList {

    public GasStationPrefs(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getPreferences(Context context) {
        return this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    protected String getKey() {
        return "PrefGasStations";
    }

    /** Seeds the list with the app's built-in choices (R.array.default_gas_stations). */
    public void addDefaultStations() {
        addAll(Arrays.asList(context.getResources().getStringArray(R.array.default_gas_stations)));
    }
}
