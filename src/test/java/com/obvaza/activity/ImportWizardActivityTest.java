/*
 * Checks the CSV import wizard. A file is written to the external ObvaZa folder, the wizard is
 * walked page by page to choose that file and the one car, and the import is run. The car's stored
 * fill-ups and the latest toast are then compared with what was expected. One case imports two
 * valid rows, and the other a file whose headers the importer refuses.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.fragment.AddFillUpTest;
import com.obvaza.model.Fuel;
import com.obvaza.settings.DateHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImportWizardActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Writes the file to the import folder, walks the wizard choosing it and the car, and runs the import. */
    private void importFile(String name, String content) throws Exception {
        // Marking storage as mounted lets the wizard read the external folder the file is written
        // to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "ObvaZa");
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        // Adds the single car that the wizard's car list is expected to show.
        AddFillUpTest.addCar(900);

        ImportWizardActivity wizard = Robolectric.buildActivity(ImportWizardActivity.class).setup().get();
        // Three taps on next bring up the file and car lists, each followed by an idle so the page
        // change is processed.
        for (int i = 0; i < 3; i++) {
            wizard.findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView files = (ListView) wizard.findViewById(R.id.file_list);
        ListView cars = (ListView) wizard.findViewById(R.id.carlist);
        // Both lists fill in the background, and each must hold exactly one entry: the written
        // file and the added car.
        FuelLogTest.waitFor(() -> files.getCount() == 1 && cars.getCount() == 1);
        shadowOf(files).performItemClick(0);
        shadowOf(cars).performItemClick(0);
        // Three more taps finish the wizard, and runServices carries out the import it starts.
        for (int i = 0; i < 3; i++) {
            wizard.findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        backend.runServices();
    }

    @Test
    public void csvFillUpsAreAddedToTheChosenCar() throws Exception {
        DateHelper dates = DateHelper.getInstance();
        // The dates go through isoToUserDate so the file uses the user's date format, and the
        // header names the columns the importer accepts.
        importFile("fuel.csv", "\"Date\",\"Time\",\"Type\",\"Cost\",\"UnitPrice\",\"Mileage\",\"FillStatus\",\"Station\"\n"
                + "\"" + dates.isoToUserDate("2024-05-01") + "\",\"10:00\",\"Regular\",\"30.0\",\"2.0\",\"1200\",\"Full tank\",\"Shell\"\n"
                + "\"" + dates.isoToUserDate("2024-05-09") + "\",\"18:30\",\"Premium\",\"45.0\",\"3.0\",\"1500\",\"Partial\",\"Esso\"\n");

        List<Fuel> fuels = FuelManager.getInstance().getCarFuels(1);
        assertEquals(2, fuels.size());
        // The stored order is not relied on, so the 2024-05-01 row is picked by its date.
        Fuel first = fuels.get(0).getDate().equals("2024-05-01") ? fuels.get(0) : fuels.get(1);
        assertEquals(30.0, first.getTotalPrice(), 0.001);
        assertEquals(1200, first.getOdometer(), 0.001);
        assertEquals("Shell", first.getStation());
        // "Full tank" in the file is stored as fill status 1.
        assertEquals(1, first.getFillStatus());
        assertEquals("Import Finished Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileWithUnknownColumnsIsRefusedWithTheAppsMessage() throws Exception {
        // The columns Name and Phone match none the importer knows.
        importFile("contacts.csv", "\"Name\",\"Phone\"\n\"Ann\",\"555-0100\"\n");

        assertEquals("Import Failed - Malformed column headers", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for the car when the headers are refused.
        assertEquals(0, FuelManager.getInstance().getCarFuels(1).size());
    }
}
