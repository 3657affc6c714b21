/*
 * Gathers the user's unit, date-format, currency and location-sharing settings from ServiceLocator
 * into a login-only POST that saves them for the session user.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

public class SetPreferencesRequest extends ApiRequest {

    public SetPreferencesRequest() {
        setAction(RequestUrls.buildV4Url("setpreferences"));

        UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();
        DateHelper dateHelper = ServiceLocator.getDateHelper();
        AppPreferences appPreferences = ServiceLocator.getAppPreferences();
        CurrencyManager currency = ServiceLocator.getCurrencyManager();

        putInt("userid", ServiceLocator.getUserSession().getUserId());
        // Each unit getter is called with a null argument, and the int it returns is sent
        // unchanged.
        putInt("DistanceUnit", unitPreferences.getDistanceUnit(null));
        putInt("VolumeUnit", unitPreferences.getVolumeUnit(null));
        putInt("EconomyUnit", unitPreferences.getEconomyUnit(null));
        putString("DateFormat", dateHelper.getDateFormatPreference());
        putString("CurrencyFormat", currency.getSavedCurrencyCode());

        putBoolean("ShareLocation", appPreferences.isShareLocation());
        // The three notification fields are sent as fixed values, false, false and 0, not read
        // from any preference.
        putBoolean("NotificationEnabled", false);
        putBoolean("isSingleNotification", false);
        putInt("NotificationInterval", 0);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
