package com.obvaza.api;

import com.obvaza.application.ServiceLocator;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

public class SetPreferencesRequest extends ApiRequest {

    public SetPreferencesRequest() {
        setAction(RequestUrls.buildV4Url("setpreferences"));

        UnitPreferences chart = ServiceLocator.getCurrencyManager();
        DateHelper units = ServiceLocator.getDateHelper();
        AppPreferences notifications = ServiceLocator.getReportManager();
        CurrencyManager currency = ServiceLocator.getStatisticsManager();

        putInt("userid", ServiceLocator.getSettingsManager().getUserId());
        putInt("DistanceUnit", chart.getDistanceUnit(null));
        putInt("VolumeUnit", chart.getVolumeUnit(null));
        putInt("EconomyUnit", chart.getEconomyUnit(null));
        putString("DateFormat", units.getDateFormatPreference());
        putString("CurrencyFormat", currency.getSavedCurrencyCode());

        putBoolean("ShareLocation", notifications.isShareLocation());
        putBoolean("NotificationEnabled", false);
        putBoolean("isSingleNotification", false);
        putInt("NotificationInterval", 0);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
