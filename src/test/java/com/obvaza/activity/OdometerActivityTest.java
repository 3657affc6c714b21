/*
 * Exercises odometer readings through the check-in screen and the reading log, driving each screen
 * with Robolectric and then checking CarManager, the car's events and OdometerRepository's pending
 * count. Every test first seeds car 1 at 12000 through AddFillUpTest.addCar, and the tests that
 * talk to the server also log in through BackendRule and create the car profile there. The enter
 * helper feeds the input dialog that each edit opens. The sync helper runs OdometerService's
 * handling inline with a given action, so pending uploads and deletes have been handled before the
 * pending count is read.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.OdometerRepository;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.fragment.AddFillUpTest;
import com.obvaza.model.Car;
import com.obvaza.model.ServiceNote;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.service.NoteService;
import com.obvaza.service.OdometerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OdometerActivityTest {

    @Rule
    public BackendRule app = new BackendRule();

    /** Types the value into the input dialog that is showing and taps save. */
    static void enter(FragmentActivity activity, String value) {
        // Idling first lets a pending dialog transaction commit; without it findFragmentByTag
        // returns null and the cast or getView call fails.
        shadowOf(Looper.getMainLooper()).idle();
        InputDialogFragment dialog = (InputDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(InputDialogFragment.TAG);
        ((TextView) dialog.getView().findViewById(R.id.et)).setText(value);
        dialog.getView().findViewById(R.id.saveBtn).performClick();
        // The second idle runs whatever the save click posted, so callers can assert on stored
        // values straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs OdometerService's sync step against the backend. */
    private static void sync(String action) {
        Intent intent = new Intent(ObvaZaApplication.getInstance(), OdometerService.class).setAction(action);
        // handleIntent runs the service's work on the test thread, so the sync has finished when
        // this helper returns.
        Robolectric.buildIntentService(OdometerService.class, intent).create().handleIntent();
    }

    private static double mileage() {
        // Every test here seeds car 1 through addCar, so this reads the car the screens act on.
        return CarManager.getInstance().getCarById(1).getMileage();
    }

    @Test
    public void checkInFromAReminderStoresTheReadingOnItsOwnCar() throws Exception {
        // Car 1 at 12000 comes from addCar; car 2 at 30000 is inserted straight through the
        // content resolver below.
        AddFillUpTest.addCar(12000);
        Car other = new Car();
        other.setCarId(2);
        other.setCarName("Van");
        other.setMileage(30000);
        ObvaZaApplication.getInstance().getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), other.toContentValues());
        // The reminder notification opens the check-in for its own car, here not the selected one.
        OdometerCheckInActivity checkIn = Robolectric.buildActivity(OdometerCheckInActivity.class,
                new Intent(ObvaZaApplication.getInstance(), OdometerCheckInActivity.class).putExtra("ExtraCarId", 2L)).setup().get();

        // 31000 is above car 2's 30000, so it is accepted, and car 1 is checked below to still
        // read 12000.
        enter(checkIn, "31000");
        assertEquals(31000, CarManager.getInstance().getCarById(2).getMileage(), 1e-9);
        assertEquals(12000, mileage(), 1e-9);
    }

    @Test
    public void checkInRefusesALowerReadingAndStoresAHigherOne() throws Exception {
        AddFillUpTest.addCar(12000);
        ActivityController<OdometerActivity> controller = Robolectric.buildActivity(OdometerActivity.class).setup();
        OdometerActivity log = controller.get();
        // The save button on the log opens the check-in, which NoteFixture.started hands back as a
        // live activity.
        log.findViewById(R.id.btnSave).performClick();
        OdometerCheckInActivity checkIn = NoteFixture.started(log, OdometerCheckInActivity.class);

        // 11000 is below the car's 12000, so it is refused with value_too_little and nothing is
        // stored.
        enter(checkIn, "11000");
        assertEquals(checkIn.getString(R.string.value_too_little), NoteFixture.shown(checkIn).trim());
        // 12500 is accepted; it raises the mileage and leaves exactly one event, since the refused
        // value was never recorded.
        enter(checkIn, "12500");
        assertEquals(12500, mileage(), 1e-9);
        assertEquals(1, CarManager.getInstance().getCarEvents(1).size());
        assertEquals(12500, CarManager.getInstance().getCarEvents(1).get(0).getOdometer(), 1e-9);
    }

    @Test
    public void editingAndDeletingReadingsChangesTheLogAndTheCarsMileage() throws Exception {
        AddFillUpTest.addCar(12000);
        // The reading of 12500 exists before login, so it goes up with the first sync below.
        CarManager.getInstance().updateMileage(1, 12500, 2);
        app.logIn("ann", "secret", "ann@example.com");
        // The car is on the server too, under the same id.
        assertTrue(app.call("createcarprofile", Map.of("Un", "ann", "Pw", "secret"), "{\"name\":\"Civic\"}").contains(":1}"));
        // After the sync the reading carries a positive aux id, which the next line checks.
        sync("ASUO");
        assertTrue(CarManager.getInstance().getCarEvents(1).get(0).getAuxId() > 0);
        ActivityController<OdometerActivity> controller = Robolectric.buildActivity(OdometerActivity.class).setup();
        OdometerActivity log = controller.get();
        ListView list = log.findViewById(R.id.scheduleList);
        TextView header = log.findViewById(R.id.odometerText);
        // Two rows are the header row for the car's mileage plus the one reading, per the test's
        // comment below; waitFor polls until the background load has filled both.
        FuelLogTest.waitFor(() -> list.getCount() == 2 && header.getText().toString().equals("12500 mi"));
        assertEquals("12500 mi", header.getText().toString());

        // The header edits the car's mileage, a row edits that reading.
        list.performItemClick(null, 0, 0);
        enter(log, "13000");
        assertEquals(13000, mileage(), 1e-9);
        // Row 1 is the reading itself, so this edit changes the event's odometer to 12600 rather
        // than the car's mileage.
        list.performItemClick(null, 1, 0);
        enter(log, "12600");
        assertEquals(12600, CarManager.getInstance().getCarEvents(1).get(0).getOdometer(), 1e-9);
        sync("ASUO");
        // The edits above were synced, so nothing is left waiting for upload.
        assertEquals(0, OdometerRepository.getInstance().countPending());

        // A long press on the reading row asks for confirmation, and pausing and resuming makes
        // the log reload from storage.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        NoteFixture.confirm();
        controller.pause().resume();
        FuelLogTest.waitFor(() -> list.getCount() == 1);
        assertEquals(0, CarManager.getInstance().getCarEvents(1).size());
        // The removed reading leaves one pending entry until the sync with the other action clears
        // it.
        assertEquals(1, OdometerRepository.getInstance().countPending());
        sync("ASDO");
        assertEquals(0, OdometerRepository.getInstance().countPending());
    }

    @Test
    public void editingATripsEndReadingMarksTheTripForUpload() throws Exception {
        AddFillUpTest.addCar(12000);
        app.logIn("ann", "secret", "ann@example.com");
        assertTrue(app.call("createcarprofile", Map.of("Un", "ann", "Pw", "secret"), "{\"name\":\"Civic\"}").contains(":1}"));
        ServiceNote trip = new ServiceNote();
        trip.setCctId(1);
        trip.setTitle("Coast");
        trip.setDate("2024-05-01");
        trip.setTime("10:00:00");
        trip.setMileage(12100);
        trip.setBody5(12300);
        trip.save();
        Robolectric.buildIntentService(NoteService.class, new Intent(ObvaZaApplication.getInstance(), NoteService.class)
                .setAction("ASSUN")).create().handleIntent();
        // The note row reads as end reading 12300 with the synced flag 1 after NoteService has
        // run.
        assertEquals("12300.0|1", NoteFixture.note("NoteType=4", "NoteBody5", "NoteSynced"));

        ActivityController<OdometerActivity> controller = Robolectric.buildActivity(OdometerActivity.class).setup();
        OdometerActivity log = controller.get();
        ListView list = log.findViewById(R.id.scheduleList);
        // Three rows: the header plus the readings the log shows once the trip note is loaded.
        FuelLogTest.waitFor(() -> list.getCount() == 3);
        // The trip's end reading, the highest, heads the readings.
        list.performItemClick(null, 1, 0);
        enter(log, "12400");
        // Changing the end reading to 12400 sets the synced flag back to 0, so the trip is
        // uploaded again.
        assertEquals("12400.0|0", NoteFixture.note("NoteType=4", "NoteBody5", "NoteSynced"));
    }
}
