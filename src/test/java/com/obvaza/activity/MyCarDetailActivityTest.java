/*
 * Edits a stored car through its detail screen, then reads the row back from the content provider
 * to see how each value is stored. setUp inserts car 5, marked synced, and opens the screen on it.
 * edit() and choose() drive the input and single-choice dialogs that each row opens, and stored()
 * reads row 5 afterwards. The cases cover text and temperature fields, the OBD settings, and fuel
 * economy shown in the car's chosen volume and economy units.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.dialog.SingleSelectorDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.provider2.MyCarTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCarDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private MyCarDetailActivity activity;

    @Before
    public void setUp() {
        Car car = new Car();
        // Id 5 is the id passed to the screen as the long ExtraId and the one stored() selects.
        // Synced is set to 1 so the edits can be seen to reset it.
        car.setCarId(5);
        car.setCarName("Civic");
        car.setMileage(12000);
        car.setSynced(1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCarDetailActivity.class).putExtra("ExtraId", 5L);
        activity = Robolectric.buildActivity(MyCarDetailActivity.class, intent).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void edit(int row, String text) {
        activity.findViewById(row).performClick();
        // The idle commits the input dialog fragment so it can be found by its tag.
        idle();
        InputDialogFragment dialog = (InputDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(InputDialogFragment.TAG);
        ((TextView) dialog.getView().findViewById(R.id.et)).setText(text);
        dialog.getView().findViewById(R.id.saveBtn).performClick();
        idle();
    }

    private void choose(int row, int index) {
        activity.findViewById(row).performClick();
        idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag(SingleSelectorDialogFragment.TAG).getView();
        ((ListView) dialog.findViewById(R.id.list)).performItemClick(null, index, index);
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    private ContentValues stored() {
        // Reads the row of car 5, which setUp inserted, and copies its columns into ContentValues
        // so each test can check stored values by column name.
        Cursor c = activity.getContentResolver().query(MyCarTable.getContentUri("com.obvaza"), null, "CCT_id=5", null, null);
        c.moveToFirst();
        ContentValues cv = new ContentValues();
        android.database.DatabaseUtils.cursorRowToContentValues(c, cv);
        c.close();
        return cv;
    }

    @Test
    public void editedFieldsAreStoredInTheirUnitsAndMarkedUnsynced() {
        edit(R.id.car_detail_name_selector, "Family car");
        // Temperatures are typed in Fahrenheit (the default unit) and stored in Celsius.
        edit(R.id.car_detail_max_coolant_temp_selector, "230");

        ContentValues cv = stored();
        assertEquals("Family car", cv.getAsString("CCT_Car_name"));
        // 230 °F is (230 - 32) × 5 / 9 = 110 °C.
        assertEquals(110.0, cv.getAsDouble("CCT_Car_max_coolant_temp"), 1e-9);
        // The edits set the synced flag from the 1 stored in setUp back to 0.
        assertEquals(0, (int) cv.getAsInteger("CCT_Car_is_synced"));
        assertEquals("Family car", ((TextView) activity.findViewById(R.id.car_detail_name)).getText().toString());
    }

    @Test
    public void obdSettingsAreStoredAndTheWifiRowReplacesTheBluetoothRow() {
        activity.findViewById(R.id.car_detail_obd_enabled_selector).performClick();
        idle();
        // Enabling OBD asks for confirmation, and the positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One tap on the connection type switches it to the type stored as 1. That shows the IP
        // address row and hides the Bluetooth row.
        activity.findViewById(R.id.car_detail_connection_type_selector).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.car_detail_ip_address_selector).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.car_detail_bluetooth_selector).getVisibility());
        edit(R.id.car_detail_ip_address_selector, "127.0.0.1");
        // The command interval is read back as an integer and the alert speed as a double.
        edit(R.id.car_detail_obd_cmd_interval_selector, "50");
        edit(R.id.car_detail_alert_speed_selector, "70");

        ContentValues cv = stored();
        assertEquals(1, (int) cv.getAsInteger("CCT_Car_OBD_enabled"));
        assertEquals(1, (int) cv.getAsInteger("CCT_Car_OBD_connection_type"));
        assertEquals("127.0.0.1", cv.getAsString("CCT_Car_ip_address"));
        assertEquals(50, (int) cv.getAsInteger("CCT_Car_OBD_CMD_interval"));
        assertEquals(70.0, cv.getAsDouble("CCT_Car_alert_speed"), 1e-9);
    }

    @Test
    public void fuelEconomyIsShownAndStoredInTheCarsOwnUnits() {
        // City mpg is typed first, and then the units are changed to see the shown value
        // converted.
        edit(R.id.car_detail_city_mpg_selector, "30");
        choose(R.id.car_detail_volume_unit_selector, 1);
        choose(R.id.car_detail_fuel_economy_unit_selector, 4);
        // 30 US mpg is 36.03 miles, that is 57.98 km, per Imperial gallon.
        assertEquals("57.98", ((TextView) activity.findViewById(R.id.car_detail_city_mpg)).getText().toString());

        // The stored column holds US mpg in each case, whatever unit is shown, so every typed
        // value is converted on save.
        choose(R.id.car_detail_fuel_economy_unit_selector, 2);
        edit(R.id.car_detail_city_mpg_selector, "10");
        // 10 miles per liter is 37.85 miles per US gallon.
        assertEquals(37.85, stored().getAsDouble("CCT_Car_cityMpg"), 0.01);

        // With liters, mpg is shown in Imperial mpg, so 12 typed is 9.99 US mpg stored.
        choose(R.id.car_detail_volume_unit_selector, 3);
        choose(R.id.car_detail_fuel_economy_unit_selector, 1);
        edit(R.id.car_detail_city_mpg_selector, "12");
        assertEquals(9.99, stored().getAsDouble("CCT_Car_cityMpg"), 0.01);
    }
}
