/*
 * Stores one record of each kind through the app's own entry points and reads each back through
 * its manager or repository. The kinds are a car added by a service action, a fuel fill, an
 * odometer update, a repair record, four note types and a default reminder. The car must come
 * first, because every later record is keyed by the id read back from CarManager.
 */
package com.obvaza.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.obvaza.BackendRule;
import com.obvaza.model.Car;
import com.obvaza.model.CostNote;
import com.obvaza.model.ExpenseNote;
import com.obvaza.model.Fuel;
import com.obvaza.model.FuelNote;
import com.obvaza.model.Reminder;
import com.obvaza.model.RepairHistory;
import com.obvaza.model.ServiceNote;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ServiceLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class LocalRecordsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void eachKindOfRecordIsStoredAndReadBackThroughTheAppsRepositories() {
        Car car = new Car();
        car.setMaker("Honda");
        car.setModel("Civic");
        car.setMileage(1000);
        Bundle bundle = new Bundle();
        bundle.putParcelable("MY_CAR_PARCEL", car);
        // The car is added by starting the "ASOCC" action with the car parcelled under
        // "MY_CAR_PARCEL". The insert runs in a service, so the rule runs it before the id is
        // read.
        ServiceLauncher.getInstance(ObvaZaApplication.getInstance()).startActionWithBundle("ASOCC", bundle);
        backend.runServices();
        // This is the only car stored, so the first id is the new one.
        long carId = CarManager.getInstance().getCarIds().get(0);

        FuelManager.getInstance().saveFuel(new Fuel(carId, "Regular", 1.5, 60, 1200, 1, 0, "2024-05-01", "10:00:00", "Shell"));
        // The odometer update of 1300 is read back from OdometerRepository, separately from the
        // fill's 1200 read from FuelManager.
        CarManager.getInstance().updateMileage(carId, 1300, 2);
        RepairHistory service = new RepairHistory();
        service.setCctId(carId);
        service.setType("Engine Oil");
        service.setSubtype("Synthetic");
        service.setDate("2024-05-03");
        RepairHistoryManager.getInstance().insert2(service, false);
        // Each note is tied to the car with setCctId before save(). Two are read back by note id
        // and two by car id.
        ServiceNote trip = new ServiceNote();
        ExpenseNote ticket = new ExpenseNote();
        FuelNote expense = new FuelNote();
        CostNote general = new CostNote();
        trip.setCctId(carId);
        trip.setTitle("trip");
        trip.save();
        ticket.setCctId(carId);
        ticket.setTitle("ticket");
        ticket.save();
        expense.setCctId(carId);
        expense.setTitle("expense");
        expense.save();
        general.setCctId(carId);
        general.setTitle("general");
        general.save();
        Reminder reminder = ReminderManager.createDefaultReminder(carId);

        assertEquals("Civic", CarManager.getInstance().getCarById(carId).getModel());
        // Nothing in this test stores components directly, yet the list is expected to be
        // non-empty once the car exists.
        assertFalse(RepairComponentRepository.getInstance().getComponents(carId).isEmpty());
        // get(0) relies on each store holding only this test's single record for the car.
        assertEquals(1200, FuelManager.getInstance().getCarFuels(carId).get(0).getOdometer(), 0);
        assertEquals(1300, OdometerRepository.getInstance().getActiveForCar(carId).get(0).getOdometer(), 0);
        assertEquals("Synthetic", RepairHistoryManager.getInstance().getAllByCarId(carId).get(0).getSubtype());
        NoteRepository notes = NoteRepository.getInstance();
        assertEquals("trip", notes.getType4Note(trip.getNoteId()).getTitle());
        assertEquals("ticket", notes.getType5Notes(carId).get(0).getTitle());
        assertEquals("expense", notes.getType6Note(expense.getNoteId()).getTitle());
        assertEquals("general", notes.getType7Notes(carId).get(0).getTitle());
        assertEquals(reminder.getTitle(), ReminderManager.getCheckReminders(carId).get(0).getTitle());
    }
}
