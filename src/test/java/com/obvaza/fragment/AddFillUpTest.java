/*
 * Robolectric tests for the add fill-up screen. addCar inserts car 1, selects it, loads it as the
 * current car and adds the default fuel types. addFillUp fills a fresh AddGasFillActivity, taps
 * save and runs the services the save queued, so the stored rows and notifications can be checked
 * straight away. The test stores two fill-ups and checks the stored row, the raised car mileage
 * and the economy notification. It then checks that a lower odometer reading dated later is
 * refused with a dialog.
 */
package com.obvaza.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.activity.AddGasFillActivity;
import com.obvaza.application.CarManager;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.provider2.GasTable;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.util.FuelTypePrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddFillUpTest {

    @Rule
    public BackendRule app = new BackendRule();

    /** A car with the given odometer, selected as the current car, and the app's fuel types. */
    public static void addCar(double mileage) {
        Car car = new Car();
        car.setCarId(1);
        car.setCarName("Civic");
        car.setMileage(mileage);
        Context context = ObvaZaApplication.getInstance();
        context.getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        // The car id is fixed at 1, so callers that add more cars must avoid that id; loadCar runs
        // after the selection so the current car is the row just inserted.
        CarManager.getInstance().setSelectedCarId(1);
        CurrentCarManager.getInstance().loadCar();
        new FuelTypePrefs(context).addDefaultFuelTypes();
    }

    /** Fills the form of a new add screen (month 1 to 12) and taps save. */
    public static AddGasFillActivity addFillUp(BackendRule app, int year, int month, int day, String odometer,
                                               String unitPrice, String cost, boolean fullTank) {
        AddGasFillActivity activity = Robolectric.buildActivity(AddGasFillActivity.class).setup().get();
        FuelFormFragment form = (FuelFormFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FuelFormFragment.LOG_TAG);
        // onDateSet takes a zero-based month, as Android's date picker does, so March (3) reaches
        // it as 2.
        new YearSetListener(form, form.dateButton).onDateSet(null, year, month - 1, day);
        ((EditText) activity.findViewById(R.id.mileageEditText)).setText(odometer);
        ((EditText) activity.findViewById(R.id.priceEditText)).setText(unitPrice);
        ((EditText) activity.findViewById(R.id.costEditText)).setText(cost);
        // The fullTank flag decides which of the two radio buttons is clicked; the test below
        // expects a true flag to be stored as Gas_fill_status 1.
        activity.findViewById(fullTank ? R.id.premiumRb : R.id.dieselRb).performClick();
        // This click is the save that the helper's doc calls tapping save; it must come after
        // every field is set.
        activity.findViewById(R.id.field_fuel_value_container).performClick();
        // Without this, work the save hands to services, such as the economy notification, would
        // not have run when the caller asserts.
        app.runServices();
        return activity;
    }

    @Test
    public void fillUpsAreStoredRaiseTheMileageAndALowerOdometerIsRefused() {
        addCar(900);
        addFillUp(app, 2024, 3, 1, "1000", "2", "20", true);
        AddGasFillActivity second = addFillUp(app, 2024, 3, 10, "1300", "2", "30", true);
        // A save that passes validation closes the screen.
        assertTrue(second.isFinishing());

        Cursor gas = ObvaZaApplication.getInstance().getContentResolver().query(GasTable.getContentUri("com.obvaza"),
                null, null, null, "Gas_mileage_real");
        // Rows are sorted by Gas_mileage_real, so moveToLast lands on the 1300 reading.
        assertEquals(2, gas.getCount());
        gas.moveToLast();
        // Cost over unit price gives the stored volume: 30 / 2 = 15.
        assertEquals(15.0, gas.getDouble(gas.getColumnIndex("Gas_price")) / gas.getDouble(gas.getColumnIndex("Gas_unit_price")), 1e-9);
        assertEquals(1, gas.getInt(gas.getColumnIndex("Gas_fill_status")));
        gas.close();
        // The car started at 900 and the newest reading, 1300, replaces it.
        assertEquals(1300, CarManager.getInstance().getCarById(1).getMileage(), 1e-9);
        // 300 miles on the 15 gallons of the second full tank
        NotificationManager notifications = (NotificationManager) ObvaZaApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is taken as the notification the second save posted.
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text").contains("20 mpg"));

        // Below the last reading but dated after it
        AddGasFillActivity third = addFillUp(app, 2024, 3, 20, "1200", "2", "20", true);
        // A reading of 1200 is below the stored 1300 while dated later, so the date-and-mileage
        // check shows this dialog instead of saving.
        MessageDialog refusal = (MessageDialog) third.getSupportFragmentManager().findFragmentByTag(MessageDialog.TAG);
        assertEquals(third.getString(R.string.validation_invalid_mileage_date), refusal.getTitle());
        // The refused fill-up adds no row, so car 1 still has the two saved earlier.
        assertEquals(2, FuelManager.getInstance().getFuelCount(1));
    }
}
