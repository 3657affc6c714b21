/*
 * Tests the sync page of the account screen against the backend served by BackendRule. syncPage
 * logs a user in, adds a car with a temporary id and one fill-up on the device, and opens the
 * pager's third page. runStartedSync checks that the app asked for AutoSyncService, runs the sync
 * itself and returns the server's fill-ups for user 1. One test presses the sync button after
 * another device added a car on the server. The other turns on auto sync and fires the scheduled
 * alarm, which must start the same service.
 */
package com.obvaza.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.activity.MyAccountActivity;
import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.object.SyncStatus;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.service.AutoSyncService;
import com.obvaza.service.AutoSyncServiceTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SyncSettingsFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final ObvaZaApplication app = ObvaZaApplication.getInstance();

    /** A logged-in user with a new car and fill-up on this device; opens the sync settings page. */
    private View syncPage() throws Exception {
        backend.logIn("ann", "secret", "ann@mail.example");
        Car car = new Car();
        // A temporary id marks the car as created on this device and not yet known to the server.
        car.setCarId(CarManager.getInstance().createTemporaryCarId());
        car.setCarName("Civic");
        app.getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        FuelManager.getInstance().saveFuel(new Fuel(car.getCarId(), "Regular", 1.5, 30.0, 1200, 1, 0, "2024-05-01", "10:00", "Main St"));
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The third nav button selects the page at index 2 of the pager adapter.
        activity.findViewById(R.id.my_account_nav_btn_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.pagerAdapter.getFragments().get(2).getView();
    }

    /** Runs the sync the app started (the host's part) and returns the server's answer for the user's fill-ups. */
    private String runStartedSync() throws Exception {
        // Robolectric only records started services, so the recorded intent is checked here and
        // the sync is run by the test.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoSyncService.class.getName(), started.getComponent().getClassName());
        assertEquals(SyncStatus.COMPLETED, AutoSyncServiceTest.sync());
        // The same credentials as the login identify the user to the backend.
        return backend.call("getgas", Map.of("Id", "1", "Un", "ann", "Pw", "secret"), "{\"userid\":1}");
    }

    @Test
    public void syncButtonSendsTheNewRowsUpAndBringsTheServersCarDown() throws Exception {
        View page = syncPage();
        // Another device of the same user added a car.
        backend.call("createcarprofile", Map.of("Id", "1", "Un", "ann", "Pw", "secret"),
                "{\"userid\":1,\"name\":\"Truck\",\"syncTimestamp\":5}");

        page.findViewById(R.id.sync_button).performClick();
        String serverGas = runStartedSync();

        // The price reaches the server as the number 30, and the street shows the local fill-up
        // was uploaded; the server answer is the failure message.
        assertTrue(serverGas, serverGas.contains("\"Gas_price\":30,") && serverGas.contains("Main St"));
        // The local Civic plus the server's Truck gives two cars.
        assertEquals(2, CarManager.getInstance().getCars().size());
        assertTrue(CarManager.getInstance().getCars().stream().anyMatch(c -> "Truck".equals(c.getCarName())));
    }

    @Test
    public void autoSyncSwitchSchedulesTheAlarmWhoseBroadcastRunsASync() throws Exception {
        View page = syncPage();
        page.findViewById(R.id.switch_auto_sync).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm's pending intent carries the data-sync action the app's receiver listens for.
        assertEquals("com.obvaza.datasync", shadowOf(alarm.operation).getSavedIntent().getAction());
        alarm.operation.send();
        // Sending the intent only queues the broadcast; idling the main looper delivers it, and
        // the receiver then starts the sync service that runStartedSync expects.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(runStartedSync().contains("Main St"));
    }
}
