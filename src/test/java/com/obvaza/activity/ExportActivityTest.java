/*
 * Robolectric test of CSV export with external storage mounted. It saves one fill-up and one
 * oil-change record for the car from AddFillUpTest.addCar, presses save and runs the queued
 * services. It then reads the gas and service files from the export folder, compares their lines
 * and checks the success toast. A second export adds a fill-up whose note holds a double quote.
 * CSVReader must then read back 12 fields with the note intact and the newest fill-up first.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.fragment.AddFillUpTest;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void exportWritesTheCarsFillUpsAndServicesAsCsv() throws Exception {
        // Export writes to external storage, so the storage state is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AddFillUpTest.addCar(900);
        FuelManager.getInstance().saveFuel(new Fuel(1, "Regular", 2, 30, 1200, 1, 0, "2024-05-01", "10:00", "Shell"));
        RepairHistory oil = new RepairHistory();
        oil.setCctId(1);
        oil.setType("Engine oil");
        oil.setSubtype("Conventional");
        oil.setDate("2024-05-02");
        oil.setMileage(1250);
        oil.setCost(45);
        oil.setNote("5W-30");
        RepairHistoryManager.getInstance().insert2(oil, false);

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).setup().get();
        activity.findViewById(R.id.save_button).performClick();
        // Runs the export work queued by the click so that the files exist before they are read.
        backend.runServices();

        File folder = new File(Environment.getExternalStorageDirectory(), "ObvaZa");
        List<String> gas = Files.readAllLines(new File(folder, "Civic_GasData.csv").toPath(), StandardCharsets.UTF_8);
        // A header line plus the single fill-up.
        assertEquals(2, gas.size());
        DateHelper dates = DateHelper.getInstance();
        assertEquals("\"" + dates.isoToUserDate("2024-05-01") + "\",\"10:00\",\"Regular\",\"30.0\",\"2.0\",\"1200.0\",\"Full tank\",\"false\","
                + "\"Shell\",\"0.0\",\"0.0\",\"null\"", gas.get(1));
        List<String> services = Files.readAllLines(new File(folder, "Civic_ServiceData.csv").toPath(), StandardCharsets.UTF_8);
        // The service file starts with a byte-order mark before its quoted header.
        assertEquals("\uFEFF\"Date\",\"Title\",\"Type\",\"Mileage\",\"Cost\",\"Note\"", services.get(0));
        assertEquals("\"" + dates.isoToUserDate("2024-05-02") + "\",\"Engine oil\",\"Conventional\",\"1250.0\",\"45.0\",\"5W-30\"", services.get(1));
        assertEquals("SERVICE LOGS EXPORTED SUCCESSFULLY", ShadowToast.getTextOfLatestToast());

        // A note with a double quote (inches) still reads back as one field; the latest fill-up comes first.
        Fuel tires = new Fuel(1, "Regular", 2, 40, 1300, 1, 0, "2024-05-03", "10:00", "Shell");
        tires.setNote("5\" tires");
        FuelManager.getInstance().saveFuel(tires);
        activity.findViewById(R.id.save_button).performClick();
        backend.runServices();
        List<String[]> rows = new CSVReader(new FileReader(new File(folder, "Civic_GasData.csv"))).readAll();
        // The second export rewrites the file: a header plus two fill-ups, with the newer one at
        // index 1.
        assertEquals(3, rows.size());
        assertEquals(12, rows.get(1).length);
        // Field 11 is the note; the escaped quote comes back as one field.
        assertEquals("5\" tires", rows.get(1)[11]);
    }
}
