/*
 * Walks a first launch of the splash screen. The screen asks for fine location, and after the
 * grant it starts FirstTimeService. Next it shows a terms dialog, and accepting it hands over to
 * DashboardActivity and finishes the splash. Each wait depends on the step before it, so the steps
 * must stay in this order. The test then checks what was written to shared preferences.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.obvaza.BackendRule;
import com.obvaza.Host;
import com.obvaza.R;
import com.obvaza.service.FirstTimeService;
import com.obvaza.util.FuelTypePrefs;
import com.obvaza.util.GasStationPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();


    @Test
    public void freshInstallRunsItsStepsAndHandsOverToTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The permission request comes after startup work, so the test waits for it instead of
        // reading it at once.
        Host.idleUntil(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // Robolectric does not call onRequestPermissionsResult itself. The grant makes later
        // permission checks pass, and the direct call delivers the result.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // peek leaves the service intent queued rather than consuming it.
        Host.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(FirstTimeService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        backend.runServices();
        // Settling lets the main looper deliver what the service posted, after which the terms
        // dialog is expected to be showing.
        Host.settle();

        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.accept_button).performClick();

        // Skips started activities from other packages until one from the app's own package turns
        // up; a null ends the loop and fails assertNotNull.
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !app.getPackageName().equals(next.getComponent().getPackageName()));
        assertNotNull(next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Mode 0 is private mode. The checks cover the license flag, the default stations being in
        // the saved list, a non-empty fuel type list, and terms agreed at version 2.
        SharedPreferences user = app.getSharedPreferences("userinfo", 0);
        assertTrue(user.getBoolean("PrefLicensed", false));
        assertTrue(new GasStationPrefs(app).loadList().containsAll(
                Arrays.asList(app.getResources().getStringArray(R.array.default_gas_stations))));
        assertFalse(new FuelTypePrefs(app).loadList().isEmpty());
        SharedPreferences agreed = app.getSharedPreferences("SharedTermsConditions", 0);
        assertTrue(agreed.getBoolean("PrefTermsConditionsAgreed", false));
        assertEquals(2, agreed.getInt("PrefTermsConditionsVersion", 0));
    }
}
