/*
 * Holds helpers keyed by GraphType. One returns a display title for a graph. The other opens the
 * private SharedPreferences file that stores each graph type's own settings. The settings for the
 * five graph types are therefore kept in five separate preference files.
 */
package com.obvaza.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;

public class GraphSettingsHelper {

    /**
     * Only MPG_EVO has a title; every other type falls through the switch and returns the empty
     * string. A null graphType throws NullPointerException at the switch.
     */
    public static String getTitle(GraphType graphType) {
        String title = "";
        switch (graphType) {
            case MPG_EVO:
                title = ObvaZaApplication.getInstance().getString(R.string.g_mpgGraph);
                break;
        }

        return title;
    }

    /**
     * Returns null when context is null, and also for any type without a case. graphType must be
     * non-null, because a switch on a null enum throws NullPointerException.
     */
    public static SharedPreferences getGraphPrefs(Context context, GraphType graphType) {

        SharedPreferences prefs = null;
        if (context != null) {
            switch (graphType) {
                case ODOMETER:
                    prefs = context.getSharedPreferences("SharedPrefOdometerGraphSetting", Context.MODE_PRIVATE);
                    break;
                case MPG_EVO:
                    prefs = context.getSharedPreferences("SharedPrefMpgEvoGraphSetting", Context.MODE_PRIVATE);
                    break;
                case FUEL_COST:
                    prefs = context.getSharedPreferences("SharedPrefGasPriceGraphSetting", Context.MODE_PRIVATE);
                    break;
                case UNIT_PRICE:
                    prefs = context.getSharedPreferences("SharedPrefGasUnitPriceGraphSetting", Context.MODE_PRIVATE);
                    break;
                case SENSORS:
                    prefs = context.getSharedPreferences("SharedPrefSensorsGraphSetting", Context.MODE_PRIVATE);
                    break;
            }
        }

        return prefs;
    }
}
