package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.fragment.AddFillUpTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OdometerActivityTest {

    @Rule
    public BackendRule app = new BackendRule();

    /** Types the value into the input dialog that is showing and taps save. */
    static void enter(FragmentActivity activity, String value) {
        shadowOf(Looper.getMainLooper()).idle();
        InputDialogFragment dialog = (InputDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(InputDialogFragment.TAG);
        ((TextView) dialog.getView().findViewById(R.id.et)).setText(value);
        dialog.getView().findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double mileage() {
        return CarManager.getInstance().getCarById(1).getMileage();
    }

    @Test
    public void checkInRefusesALowerReadingAndStoresAHigherOne() throws Exception {
        AddFillUpTest.addCar(12000);
        ActivityController<OdometerActivity> controller = Robolectric.buildActivity(OdometerActivity.class).setup();
        OdometerActivity log = controller.get();
        log.findViewById(R.id.btnSave).performClick();
        OdometerCheckInActivity checkIn = NoteFixture.started(log, OdometerCheckInActivity.class);

        enter(checkIn, "11000");
        assertEquals(checkIn.getString(R.string.value_too_little), NoteFixture.shown(checkIn).trim());
        enter(checkIn, "12500");
        assertEquals(12500, mileage(), 1e-9);
        assertEquals(1, CarManager.getInstance().getCarEvents(1).size());
        assertEquals(12500, CarManager.getInstance().getCarEvents(1).get(0).getOdometer(), 1e-9);
    }

    @Test
    public void editingAndDeletingReadingsChangesTheLogAndTheCarsMileage() throws Exception {
        AddFillUpTest.addCar(12000);
        CarManager.getInstance().updateMileage(1, 12500, 2);
        ActivityController<OdometerActivity> controller = Robolectric.buildActivity(OdometerActivity.class).setup();
        OdometerActivity log = controller.get();
        ListView list = log.findViewById(R.id.scheduleList);
        FuelLogTest.waitFor(() -> list.getCount() == 2);
        assertEquals("12500 mi", ((TextView) log.findViewById(R.id.odometerText)).getText().toString());

        // The header edits the car's mileage, a row edits that reading.
        list.performItemClick(null, 0, 0);
        enter(log, "13000");
        assertEquals(13000, mileage(), 1e-9);
        list.performItemClick(null, 1, 0);
        enter(log, "12600");
        assertEquals(12600, CarManager.getInstance().getCarEvents(1).get(0).getOdometer(), 1e-9);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        NoteFixture.confirm();
        controller.pause().resume();
        FuelLogTest.waitFor(() -> list.getCount() == 1);
        assertEquals(0, CarManager.getInstance().getCarEvents(1).size());
    }
}
