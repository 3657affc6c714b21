/*
 * Runs sync from end to end against the backend that BackendRule provides. sync() starts
 * AutoSyncService and then plays the system's part: it starts each service the run queues and
 * polls SyncManager until it reports COMPLETED or FAILED. One test creates a car and a fill-up
 * through the services, syncs, adds a fill-up on the server, clears local data, logs in and syncs
 * again to see what comes back down. The other shows that a password the server refuses ends the
 * run as FAILED and turns auto sync off. NoteServiceTest also uses sync().
 */
package com.obvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.activity.FuelActivity;
import com.obvaza.activity.FuelLogTest;
import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.OdometerRepository;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.UserSession;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.UserDataCleaner2;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class AutoSyncServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final ObvaZaApplication app = ObvaZaApplication.getInstance();

    /** Starts AutoSyncService, then (Android's part) every service its steps start, until the run ends. */
    public static SyncStatus sync() throws Exception {
        SyncManager status = SyncManager.getInstance();
        // If SyncManager is not idle after an earlier step, its run is marked complete so the new
        // run does not start against a busy status.
        if (!status.isIdle()) status.complete();
        // Runs main-looper work scheduled up to ten seconds ahead, so tasks delayed by earlier
        // steps finish before the run starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Robolectric.buildService(AutoSyncService.class).create().startCommand(0, 1);
        // Polls for at most 120 seconds of wall time. Each pass drains the looper and starts the
        // oldest queued service intent. It returns only once no intent is waiting and the status
        // is COMPLETED or FAILED, so queued steps always run first. Otherwise it sleeps 20 ms to
        // let background work move on.
        for (long end = System.currentTimeMillis() + 120_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(ObvaZaApplication.getInstance()).getNextStartedService();
            if (next != null) {
                LoginServiceTest.start(next);
            } else if (status.getStatus() == SyncStatus.COMPLETED || status.getStatus() == SyncStatus.FAILED) {
                return status.getStatus();
            } else {
                Thread.sleep(20);
            }
        }
        throw new AssertionError("sync did not end");
    }

    /** The date line of a row of the car's fill-up log (this month). */
    private static String shownDate(long carId, int row) throws Exception {
        // The car is selected before the activity is built, so FuelActivity lists that car's
        // fill-ups.
        CarManager.getInstance().setSelectedCarId(carId);
        ListView list = (ListView) Robolectric.buildActivity(FuelActivity.class).setup().get().findViewById(R.id.list);
        // The list fills in later, so this waits until it has more than row entries.
        FuelLogTest.waitFor(() -> list.getCount() > row);
        // getView with a null convertView builds a fresh row view, and the text of its R.id.date
        // view is returned.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.date)).getText().toString();
    }

    @Test
    public void carAndFillUpGoUpAndComeBackDownOnAFreshInstall() throws Exception {
        LoginServiceTest.signUp("ann", "secret");
        Car car = new Car();
        car.setCarName("Civic");
        LoginServiceTest.start(new Intent("ASOCC").setClass(app, CarService.class).putExtra("MY_CAR_PARCEL", car));
        // Before any sync the car's only id is the local one, and the fill-up and odometer reading
        // below are logged under it.
        long localCarId = CarManager.getInstance().getCarIds().get(0);
        String today = DateHelper.getInstance().formatIsoDateMillis(System.currentTimeMillis());
        Fuel fuel = new Fuel(localCarId, "Regular", 1.5, 30.0, 1200, 1, 0, today, "10:00", "Main St");
        LoginServiceTest.start(new Intent("ASIG").setClass(app, GasService.class).putExtra("GAS_PARCEL", fuel));
        // The row text is captured before sync so it can be compared with the row shown after the
        // data comes back down.
        String shown = shownDate(localCarId, 0);
        // Logs an odometer reading of 1250 under the local id. After the round trip it must come
        // back under the server id.
        CarManager.getInstance().updateMileage(localCarId, 1250, 2);
        assertEquals(SyncStatus.COMPLETED, sync());
        // Another client adds an earlier fill-up and leaves its end date unset.
        backend.call("addgas", Map.of("Un", "ann", "Pw", "secret"), "{\"cct_id\":\"" + CarManager.getInstance().getCarIds().get(0)
                + "\",\"date\":\"" + today + "\",\"time\":\"09:00\",\"price\":\"15\",\"unitprice\":\"1.5\",\"mileage\":\"1100\"}");

        // Wipes local data, so the second sync must bring everything back from the server.
        UserDataCleaner2.clearData(app);
        LoginServiceTest.start(LoginServiceTest.intent(LoginService.class, "ASL", "ExtraUserName", "ann", "ExtraUserPwd", "secret"));
        assertEquals(SyncStatus.COMPLETED, sync());

        List<Car> cars = CarManager.getInstance().getCars();
        assertEquals(1, cars.size());
        assertEquals("Civic", cars.get(0).getCarName());
        // An id above 0 shows the car came back under its server id.
        assertTrue(cars.get(0).getCarId() > 0);
        List<Fuel> fuels = FuelManager.getInstance().getCarFuels(cars.get(0).getCarId());
        // Two fill-ups come back: the uploaded one and the one added on the server.
        assertEquals(2, fuels.size());
        assertTrue(fuels.stream().anyMatch(f -> f.getTotalPrice() == 30.0 && f.getOdometer() == 1200));
        // The odometer reading logged under the car's temporary id went up under its server id.
        assertEquals(1250, OdometerRepository.getInstance().getActiveForCar(cars.get(0).getCarId()).get(0).getOdometer(), 0.001);
        // The log shows the fill-ups that came down with their date and time, as before the sync.
        assertEquals(shown, shownDate(cars.get(0).getCarId(), 0));
        // The server's fill-up has the same date at 09:00, so it is the second row and its text
        // equals the first with only the time changed.
        assertEquals(shown.replace("10:00", "09:00"), shownDate(cars.get(0).getCarId(), 1));
    }

    @Test
    public void refusedPasswordEndsTheRunAndTurnsAutoSyncOff() throws Exception {
        LoginServiceTest.signUp("ann", "secret");
        // A new profile photo waits for upload, so the run also sends it with the stored password.
        UserSession.getInstance().savePhoto("cGhvdG8gZGF0YQ==");
        app.getUserPrefs().edit().putBoolean("Pref_user_photo_is_updated", false).commit();
        // The locally stored password no longer matches the server's, so the upload is refused.
        UserSession.getInstance().savePassword("changed elsewhere");
        // Auto sync is turned on first, so the check after the run shows that the failure turned
        // it off.
        AppPreferences.getInstance().setAutoSyncEnabled(true);
        assertEquals(SyncStatus.FAILED, sync());
        assertFalse(AppPreferences.getInstance().isAutoSyncEnabled());
    }
}
