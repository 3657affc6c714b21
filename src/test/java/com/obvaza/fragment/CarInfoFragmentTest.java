/*
 * Checks that picking another car in the dashboard's header switches the car every screen reads.
 * Two cars are inserted with a fill-up for the second, and the first is selected and loaded.
 * Tapping the header opens CarSelectorFragment, and its second row is clicked. Loaders and
 * background tasks finish on their own time, so each check polls with waitFor. The header name,
 * the activity's state, the cost card and a new fuel screen must then all follow the Golf.
 */
package com.obvaza.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.activity.DashboardActivity;
import com.obvaza.activity.FuelActivity;
import com.obvaza.application.CarManager;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.dialog.CarSelectorFragment;
import com.obvaza.graph.ReminderView;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.settings.DateHelper;
import com.obvaza.provider2.MyCarTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarInfoFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static void addCar(long id, String name) {
        Car car = new Car();
        car.setCarId(id);
        car.setCarName(name);
        // Only the provider row is written; selection and loading are left to the test.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
    }

    /** Runs the main looper until the condition holds, giving loaders and background tasks time. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds; if the condition never holds it returns
        // quietly and the following assertEquals reports the failure.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pickingAnotherCarInTheHeaderMakesItTheCarTheScreensRead() throws Exception {
        addCar(1, "Civic");
        addCar(2, "Golf");
        // A fill-up dated today, which the Golf's screens are later expected to show as 40.0 USD.
        FuelManager.getInstance().saveFuel(new Fuel(2, "Regular", 2, 40, 1000, 1, 0,
                DateHelper.getInstance().formatIsoDate(new java.util.Date()), "08:00:00", "Shell"));
        CarManager.getInstance().setSelectedCarId(1);
        // Waiting for car 1 to be loaded before the dashboard starts makes the switch begin from a
        // known car.
        waitFor(() -> CurrentCarManager.getInstance().getCar() != null && CurrentCarManager.getInstance().getCar().getCarId() == 1);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        Fragment header = dashboard.getSupportFragmentManager().findFragmentByTag(CarInfoFragment.TAG);
        // The header's own view is the tap target that opens the selector.
        header.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CarSelectorFragment selector = (CarSelectorFragment) dashboard.getSupportFragmentManager().findFragmentByTag(CarSelectorFragment.TAG);
        ListView list = selector.getView().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second row, which the adapter lists as the Golf; its own item id is
        // passed so the click handler sees the real row id.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        TextView name = header.getView().findViewById(R.id.selected_car_name);
        waitFor(() -> "Golf".equals(name.getText().toString()));

        assertEquals("Golf", name.getText().toString());
        assertEquals(2, dashboard.getUnitSetting());
        assertEquals(2, dashboard.getAppState().getCar().getCarId());
        // The dashboard's cost card and the fuel screen now show the Golf's fill-up.
        java.util.concurrent.Callable<String> costs = () -> {
            android.view.View card = dashboard.findViewById(R.id.container).findViewWithTag(ReminderView.TAG);
            // Returns null until the cost card has been added, so the waitFor below keeps polling
            // instead of failing on a missing view.
            return card == null ? null : ((TextView) card.findViewById(R.id.totalText)).getText().toString();
        };
        waitFor(() -> "40.0 USD".equals(costs.call()));
        assertEquals("40.0 USD", costs.call());
        // A newly built FuelActivity reads the selected car on start, so a single row means it
        // picked up the Golf.
        ListView fills = Robolectric.buildActivity(FuelActivity.class).setup().get().findViewById(R.id.list);
        waitFor(() -> fills.getCount() == 1);
        assertEquals(1, fills.getCount());
    }
}
