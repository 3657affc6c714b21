/*
 * Drives the monthly fuel log end to end on Robolectric. Three fill-ups are stored for one car and
 * the log activity is opened to check its totals. The newest entry is then opened in the detail
 * screen, its cost is edited and the entry is deleted, and the log is reloaded to see the change
 * and the switch to litres. Each step that starts background work is followed by waitFor,
 * runServices or a main-looper idle before anything is asserted. waitFor is public and static, and
 * the import wizard test uses it to wait for its own lists.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.dialog.DeleteGasDialogFragment;
import com.obvaza.fragment.AddFillUpTest;
import com.obvaza.model.Fuel;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FuelLogTest {

    @Rule
    public BackendRule app = new BackendRule();

    /** Runs the main thread until the background loads have delivered (5 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with a 20 ms sleep, idling the main looper each round so posted
        // results reach the views. On timeout it returns quietly and leaves the following
        // assertions to fail.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything posted after the condition turned true, so the views are
        // settled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a fill-up of the current month at two per unit. */
    public static void fillUp(int day, double odometer, double units, int fillStatus) {
        DateHelper dates = DateHelper.getInstance();
        // Car id 1, unit price 2 and a total of units × 2, so the 10-, 15- and 5-unit fill-ups
        // below cost 20, 30 and 10. The date is built from the current year and month, which keeps
        // all three in the month the log lists.
        FuelManager.getInstance().saveFuel(new Fuel(1, "Regular", 2, units * 2, odometer, fillStatus, 0,
                dates.formatDateParts(dates.getCurrentYear(), dates.getCurrentMonth() - 1, day), "10:00:00", "Shell"));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void monthShowsItsFillUpsAndTotalsAndEditAndDeleteChangeTheLog() throws Exception {
        AddFillUpTest.addCar(900);
        fillUp(1, 1000, 10, 1);
        fillUp(2, 1300, 15, 1);
        fillUp(3, 1500, 5, 2);

        // setup() runs create, start and resume, so the log starts its loads here.
        ActivityController<FuelActivity> controller = Robolectric.buildActivity(FuelActivity.class).setup();
        FuelActivity log = controller.get();
        ListView list = (ListView) log.findViewById(R.id.list);
        // The loads finish off the main thread, so this waits for all three rows and both summary
        // texts before reading them.
        waitFor(() -> list.getCount() == 3 && text(log, R.id.distance).length() > 0 && text(log, R.id.cost).contains("mpg"));
        assertEquals("3", text(log, R.id.count));
        // The view with id distance carries the month's spend, 20 + 30 + 10 = 60. The view with id
        // price carries its volume, 10 + 15 + 5 = 30 gallons.
        assertEquals("60 $", text(log, R.id.distance));
        assertEquals("30 gal", text(log, R.id.price));
        assertEquals("20 mpg", text(log, R.id.cost));

        // The newest fill-up heads the list; its total cost goes from 10 to 12.
        shadowOf(list).performItemClick(0);
        // The detail screen is built from the intent the log started on the item click.
        GasDetailActivity detail = Robolectric.buildActivity(GasDetailActivity.class,
                shadowOf(log).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.fuel != null);
        assertEquals("10.0", text(detail, R.id.fuelAmountText));
        // Tapping the amount row opens an input dialog and its option button confirms the typed
        // 12. runServices then carries the save through before the stored total is read.
        detail.findViewById(R.id.fuelAmountLayout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.answerET)).setText("12");
        edit.findViewById(R.id.chooservalue_option).performClick();
        app.runServices();
        assertEquals(12.0, FuelManager.getInstance().getLatestFuel(1).getTotalPrice(), 1e-9);

        // This row opens the delete confirmation, and the idle commits the fragment so it can be
        // found by its tag.
        detail.findViewById(R.id.changeCarLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeleteGasDialogFragment delete = (DeleteGasDialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag(DeleteGasDialogFragment.TAG);
        delete.getView().findViewById(R.id.done_btn).performClick();
        // Only the generic error toast is ruled out here, so the delete counts as gone through.
        assertNotEquals(log.getString(R.string.unexpected_error_try_again), BackendRule.latestToast());

        // Pausing and resuming makes the log reload from the store.
        controller.pause().resume();
        waitFor(() -> list.getCount() == 2);
        assertEquals(2, list.getCount());
        assertEquals(2, FuelManager.getInstance().getFuelCount(1));

        // In litres the month's 25 gallons and 2 a gallon read as 94.64 L and 0.528 a litre.
        UnitPreferences.getInstance().setVolumeLiters();
        // The deleted fill-up held 5 gallons, which leaves 30 - 5 = 25. The reload redraws the
        // totals, and the wait holds until the volume text carries the new unit.
        controller.pause().resume();
        waitFor(() -> text(log, R.id.price).endsWith("L"));
        assertEquals("94.64 L", text(log, R.id.price));
        assertEquals("0.528 $", text(log, R.id.volume));
    }
}
