/*
 * Seeds the database with a car with ownership 2, a service-list entry with older title and type
 * text, a fill-up whose fuel name holds an en dash, and a note without a car. It then dispatches
 * the ASFT action as SplashScreenActivity would, runs the services it queues, and checks that each
 * record was mended and that car 9 got its service items.
 */
package com.obvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.ServiceNote;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ServiceLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class FirstTimeServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void firstRunMendsStoredRecordsAndGivesEachCarItsServiceItems() {
        ObvaZaApplication app = ObvaZaApplication.getInstance();
        ContentResolver resolver = app.getContentResolver();
        Car car = new Car();
        car.setCarId(9);
        car.setCarName("Golf");
        car.setOwnership(2);
        // The car goes in straight through the provider with id 9, so no service step runs before
        // the first-run action.
        resolver.insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        ContentValues oil = new ContentValues();
        oil.put("RepairListID", 1);
        oil.put("RepairCarId", 9);
        oil.put("RepairIsPeriodic", 1);
        oil.put("RepairTitle", "Ulje Motora");
        oil.put("RepairServiceType", "Syntethic");
        oil.put("RepairDrawable", 0);
        oil.put("RepairDesc", "");
        // This entry must later be found for car 9 under the title from
        // R.string.service_key_engine_oil, with type Synthetic.
        resolver.insert(RepairListTable.getContentUri("com.obvaza"), oil);
        FuelManager.getInstance().saveFuel(new Fuel(9, "E10\u2013Super", 1.5, 60, 5200, 1, 0, "2024-05-01", "10:00:00", ""));
        ServiceNote note = new ServiceNote();
        note.setTitle("trip");
        // The note is saved without a car. After the run it is expected as car 9's only type 4
        // note.
        note.save();

        ServiceLauncher.getInstance(app).dispatchAction("SplashScreenActivity", "ASFT", 0, null);
        // Runs the services the dispatched action queued, so the checks below see their work.
        backend.runServices();

        // The stored ownership 2 must now read 1.
        assertEquals(1, CarManager.getInstance().getCarById(9).getOwnership());
        assertEquals("E10-Super", FuelManager.getInstance().getCarFuels(9).get(0).getGasType());
        assertEquals(1, NoteRepository.getInstance().getType4Notes(9).size());
        // More than 20 components show that service items were created for car 9.
        assertTrue(RepairComponentRepository.getInstance().getComponents(9).size() > 20);
        Cursor renamed = resolver.query(RepairListTable.getContentUri("com.obvaza"), null,
                "RepairCarId=9 AND RepairTitle=? AND RepairServiceType='Synthetic'",
                new String[] {app.getString(R.string.service_key_engine_oil)}, null);
        assertEquals(1, renamed.getCount());
        renamed.close();
    }
}
