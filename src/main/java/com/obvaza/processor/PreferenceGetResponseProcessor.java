/*
 * Copies user settings received from the server into shared preferences, letting server values
 * replace local ones; getPreferencesName reports the name userinfo. process throws on a null or
 * non-ok response. For each settings entry it also throws on an invalid entry or on one whose
 * customer ID differs from the logged-in user's ID. Each accepted entry stores its units, date and
 * currency formats and two flags, and clears the preferences sync-required flag.
 */
package com.obvaza.processor;

import android.content.SharedPreferences;

import com.obvaza.model2.UserSettings;
import com.obvaza.response.PreferenceGetResponse;
import com.obvaza.application.UserSession;
import com.obvaza.error.ServerResponseException;

import java.util.List;

/**
 * This class handles GET preference response
 */
public class PreferenceGetResponseProcessor extends PreferencesResponseProcessor<PreferenceGetResponse> {
    public PreferenceGetResponseProcessor() {
    }

    @Override
    public void process(PreferenceGetResponse data) {
        if (data == null) {
            throw new IllegalStateException("PreferenceGetResponseProcessor::process received a null response data");
        }

        if (!data.isOk()) {
            throw new ServerResponseException(data.getReason());
        }

        List<UserSettings> settingsList = data.getPayload();
        int size = settingsList.size();
        // An empty settings list leaves the preferences untouched.
        if (size > 0) {
            SharedPreferences userPrefs = getPreferences();
            SharedPreferences.Editor prefEditor = userPrefs.edit();
            for (UserSettings settings : settingsList) {
                if (!settings.isValid()) {
                    throw new IllegalStateException("PreferenceGetResponseProcessor: cannot process invalid payload");
                }

                // apply runs inside the loop, so entries written before a failing entry stay
                // applied when this or the validity check throws.
                if (settings.getCustomerId() != UserSession.getInstance().getUserId()) {
                    throw new IllegalStateException("PreferenceGetResponseProcessor: cannot process because user ID doesn't match");
                }

                // server values override local ones
                prefEditor.putInt("Unit_Distance_Pref", settings.getDistanceUnit());
                prefEditor.putInt("Unit_Volume_Pref", settings.getVolumeUnit());
                prefEditor.putInt("Unit_Economy_Pref", settings.getEconomyUnit());
                prefEditor.putString("PrefFormatDate", settings.getDateFormat());
                prefEditor.putString("PrefCurrency", settings.getCurrencyFormat());
                // The server sends these flags as integers; only 1 maps to true, so 0 or any other
                // value is stored as false.
                prefEditor.putBoolean("PrefShareLocation", settings.getShareLocation() == 1);
                prefEditor.putBoolean("PrefNotificationEnabled", settings.getNotificationEnabled() == 1);

                // Since we just get from server, no need to send out an request to sync
                prefEditor.putBoolean("PrefOptionPreferencesSyncRequired", false);
                prefEditor.apply();
            }
        }
    }

    @Override
    public String getPreferencesName() {
        return "userinfo";
    }
}
