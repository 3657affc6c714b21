/*
 * Changes the distance unit, currency and date format, uploads them with ASSSP, then changes them
 * back in the stored preferences, as on another device, and fetches them with ASSGP. It expects
 * the uploaded values to return.
 */
package com.obvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import com.obvaza.BackendRule;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceSyncTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void changedPreferencesGoToTheServerAndComeBackOnAnotherDevice() throws Exception {
        backend.logIn("driver1", "secret1", "driver1@mail.example");
        ServiceLocator.getUnitPreferences().setDistanceKilometers();
        ServiceLocator.getCurrencyManager().setCurrencyCode("Euro (EUR)");
        ServiceLocator.getDateHelper().setDateFormatPreference("DD.MM.YYYY");

        // Each action is only queued here. runServices then runs it, so the checks see its result.
        ServiceLocator.getServiceLauncher().startAction("ASSSP");
        backend.runServices();
        SharedPreferences prefs = ObvaZaApplication.getInstance().getUserPrefs();
        // The default of true makes a missing key fail too, so the flag must have been stored as
        // false after the upload.
        assertFalse(prefs.getBoolean("PrefOptionPreferencesSyncRequired", true));

        // Puts each setting in a state other than the uploaded one: distance 0, currency Default,
        // and no date format, so only the fetch can restore them.
        prefs.edit().putInt("Unit_Distance_Pref", 0).putString("PrefCurrency", "Default").remove("PrefFormatDate").commit();
        ServiceLocator.getServiceLauncher().startAction("ASSGP");
        backend.runServices();
        // setDistanceKilometers is expected to have stored 1 under Unit_Distance_Pref.
        assertEquals(1, prefs.getInt("Unit_Distance_Pref", 0));
        assertEquals("Euro (EUR)", prefs.getString("PrefCurrency", ""));
        assertEquals("DD.MM.YYYY", prefs.getString("PrefFormatDate", ""));
    }
}
