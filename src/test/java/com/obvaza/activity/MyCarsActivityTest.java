/*
 * Tests the car list: deleting a car by long press and confirmation, fetching a car type picture
 * from the test server for a listed car, and the add and help buttons. The delete case runs the
 * car service by hand on the intent the screen started. It then reads the provider and finds the
 * car and its fill-up flagged as deleted rather than removed.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.provider2.GasTable;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.service.CarService;
import com.obvaza.util.CarTypeResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCarsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Counts the rows at uri that match where, and closes the cursor.
     */
    private static int count(MyCarsActivity activity, android.net.Uri uri, String where) {
        Cursor c = activity.getContentResolver().query(uri, null, where, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void longPressDeleteFlagsTheCarAndItsFillUpsAndClearsTheSelection() throws Exception {
        Car car = new Car();
        car.setCarId(5);
        car.setCarName("Civic");
        ObvaZaApplication app = ObvaZaApplication.getInstance();
        app.getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        app.getContentResolver().insert(GasTable.getContentUri("com.obvaza"),
                new Fuel(5, "Regular", 2.0, 80.0, 12000, 1, 0, "2024-01-01", "10:00:00", "").toContentValues());
        // Car 5 is made the selected car so the delete can be seen to clear the selection.
        app.getUserPrefs().edit().putInt("Pref_selected_car_id", 5).commit();

        MyCarsActivity activity = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_mycars);
        // Waits up to 500 × 10 ms = 5 s for the list to load in the background.
        for (int i = 0; i < 500 && list.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Calls the long-click listener for row 0 with that row's id, as a long press would.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog's positive button starts the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Other services may have been started before it, so started intents are taken in turn
        // until the one with action ASLDC.
        Intent delete = shadowOf(app).getNextStartedService();
        while (!"ASLDC".equals(delete.getAction())) {
            delete = shadowOf(app).getNextStartedService();
        }
        // The service is built and handleIntent is run directly on that intent, so the delete is
        // done before the checks.
        Robolectric.buildIntentService(CarService.class, delete).create().handleIntent();

        // The car and its fill-up stay in their tables, with their delete flags set to 1.
        assertEquals(1, count(activity, MyCarTable.getContentUri("com.obvaza"), "CCT_id=5 AND CCT_Car_is_delete=1"));
        assertEquals(1, count(activity, GasTable.getContentUri("com.obvaza"), "Gas_cct_id=5 AND Gas_delete=1"));
        // The default passed to getInt is 0, so -1 means the selection was written as cleared.
        assertEquals(-1, app.getUserPrefs().getInt("Pref_selected_car_id", 0));
    }

    @Test
    public void listedCarGetsItsTypePictureFromTheServer() {
        Car car = new Car();
        car.setCarId(5);
        car.setCarName("Focus");
        // The type Sedan gives the car a type key through CarTypeResolver.
        car.setType("Sedan");
        ObvaZaApplication.getInstance().getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());

        Robolectric.buildActivity(MyCarsActivity.class).setup();
        // runServices completes the picture fetch that the listed car starts.
        backend.runServices();

        // The current car manager must now hold an image under the car's type key.
        assertTrue(ServiceLocator.getCurrentCarManager().getImageKeys().contains(CarTypeResolver.getInstance().getCarTypeKey(car)));
    }

    @Test
    public void addButtonOpensTheAddScreenAndHelpPagesThroughTheTutorial() {
        MyCarsActivity activity = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
        activity.findViewById(R.id.add_id).performClick();
        // The add button starts AddCarActivity.
        assertEquals(AddCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.help_id).performClick();
        MyCarsTutorialActivity tutorial = Robolectric.buildActivity(MyCarsTutorialActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Three taps on next go through the tutorial pages and finish it.
        for (int page = 1; page <= 3; page++) {
            tutorial.findViewById(R.id.next_id).performClick();
        }
        assertTrue(tutorial.isFinishing());
    }
}
