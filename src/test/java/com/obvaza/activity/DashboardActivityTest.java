/*
 * Robolectric tests for the main dashboard, backed by BackendRule. Each test first stores one car
 * through the app's content provider with four fill-ups, a tire replacement and an odometer
 * reading, and marks that car as selected. The tests then build DashboardActivity and wait with
 * Host until the cards they need appear, each card found by its view tag. They check the figures
 * derived from the seeded data, that the drawer menu starts the right screens, and that a disabled
 * cabin filter hides only its own icon. The last two check that the scroll tutorial shows only
 * until tapped once, and that an OBD-enabled car gets its OBD cards.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.Host;
import com.obvaza.dialog.MainScreenScrollTutorialDialogFragment;
import com.obvaza.R;
import com.obvaza.graph.CostSummaryCard;
import com.obvaza.graph.FuelEconomyPanel;
import com.obvaza.graph.FuelEconomyTrendView;
import com.obvaza.graph.FuelLevelView;
import com.obvaza.graph.ServiceStatusCard;
import com.obvaza.graph.TireView;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The id shared by the car row, the fill-ups, the repair, the odometer row and the
     * selected-car preference.
     */
    static final long CAR = 7;

    /** A car at 12,000 km (rated 30 and 38 mpg) with four full fill-ups, a tire replacement and an odometer reading. */
    public static void storeCarData(String maker) {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Car car = new Car();
        car.setCarId(CAR);
        car.setCarName("Daily");
        car.setMaker(maker);
        car.setModel("Corolla");
        car.setYear(2020);
        car.setMileage(12000);
        car.setCityMpg(30);
        car.setHighMpg(38);
        // Rows go in through the content provider URIs, so the dashboard reads them through the
        // same path the app uses.
        resolver.insert(Uri.parse("content://com.obvaza/MyCarTable"), car.toContentValues());
        // Each pair is {odometer, days ago}. The last three fill-ups span 10,000 to 11,600, the
        // 1,600 mi used by the trend comment below.
        double[][] fills = {{10000, 60}, {10500, 40}, {11000, 20}, {11600, 5}};
        for (int i = 0; i < fills.length; i++) {
            Fuel fuel = new Fuel(CAR, "Gasoline", 1.5, 60, fills[i][0], 1, 0, daysAgo((int) fills[i][1]), "08:00:00", "Shell");
            // Gives the four fill-ups the distinct ids 1 to 4.
            fuel.setGasId(i + 1);
            resolver.insert(Uri.parse("content://com.obvaza/GasTable"), fuel.toContentValues());
        }
        RepairHistory tires = new RepairHistory();
        tires.setHistoryId(1);
        tires.setCctId(CAR);
        tires.setType(app.getString(R.string.tire_replacement));
        tires.setDate(daysAgo(10));
        // With the car at 12,000, a tire change at 11,200 gives the "800 mi" the tire card shows.
        tires.setMileage(11200);
        resolver.insert(Uri.parse("content://com.obvaza/RepairTable"), tires.toContentValues());
        // The odometer row is built from raw column names: a 12,000 reading dated today.
        ContentValues odo = new ContentValues();
        odo.put("OdoId", 1);
        odo.put("OdoCctId", CAR);
        odo.put("OdoUpdatedBy", 0);
        odo.put("OdoValue", 12000);
        odo.put("OdoSynced", 0);
        odo.put("OdoDeleted", 0);
        odo.put("OdoDate", daysAgo(0));
        odo.put("OdoTime", "09:00:00");
        resolver.insert(Uri.parse("content://com.obvaza/OdoTable"), odo);
        // commit() writes the selected car synchronously, so the dashboard built next already sees
        // car 7.
        app.getSharedPreferences("userinfo", 0).edit().putInt("Pref_selected_car_id", (int) CAR).commit();
    }

    /**
     * The L suffix keeps the multiplication in long. In int, 25 or more days would overflow, since
     * 25 × 86,400,000 is above 2^31−1.
     */
    static String daysAgo(int days) {
        return DateHelper.getInstance().formatIsoDate(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /**
     * Returns null until the card with that tag has been added, which is why the tests call it
     * inside idleUntil predicates.
     */
    static View card(DashboardActivity dashboard, String key) {
        return dashboard.findViewById(R.id.container).findViewWithTag(key);
    }

    @Before
    public void setUp() {
        storeCarData("Toyota");
    }

    @Test
    public void opensWithCardsFromStoredDataAndTheDrawerOpensEachScreen() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Host.idleUntil(() -> card(dashboard, TireView.TAG) != null);
        Host.settle();

        View tires = card(dashboard, TireView.TAG);
        // 12,000 on the odometer minus 11,200 at the tire change.
        assertEquals("800 mi", ((TextView) tires.findViewById(R.id.tire_distance_text)).getText().toString());
        View trend = card(dashboard, FuelEconomyTrendView.TAG);
        // Full to full: latest 600 mi on 40 gal, all three spans 1600 mi on 120 gal.
        assertEquals("15.0 mpg", ((TextView) trend.findViewById(R.id.latest_value_text)).getText().toString());
        assertEquals("13.3 mpg", ((TextView) trend.findViewById(R.id.average_value_text)).getText().toString());
        assertEquals("12.5% better than average", ((TextView) trend.findViewById(R.id.trend_text)).getText().toString());
        // 1000 mi over the 20 days since the fill-up at 11,000; at 13.3 mpg and 1.5 USD a gallon 5.62 USD a day.
        View estimate = card(dashboard, FuelEconomyPanel.TAG);
        assertEquals("On average you drive 50 mi a day", ((TextView) estimate.findViewById(R.id.avgFuelTotalView)).getText().toString());
        assertEquals("5.62 USD", ((TextView) estimate.findViewById(R.id.avgFuelView)).getText().toString());

        // Every fill-up is in this year: the two earlier years' rows hide with their year.
        View cost = card(dashboard, CostSummaryCard.TAG);
        // The cost card shows the same average as the trend card, but with two decimals.
        assertEquals("13.33 mpg", ((TextView) cost.findViewById(R.id.second_value_text)).getText().toString());
        assertFalse(cost.findViewById(R.id.previous_year_text).isShown());
        assertFalse(cost.findViewById(R.id.two_years_text).isShown());

        // The service status card's warning text opens the due-service warnings.
        card(dashboard, ServiceStatusCard.TAG).findViewById(R.id.deltaStatusText).performClick();
        assertEquals(WarningMessageActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        ListView menu = dashboard.findViewById(R.id.list_view);
        // Index i of this array matches menu position i plus the header count. The null entry
        // expects that item to start no activity.
        Class<?>[] screens = {null, OdometerActivity.class, MyCarsActivity.class, RepairActivity.class,
                FuelActivity.class, NoteActivity.class, ReminderActivity.class, ParkingActivity.class,
                ObdSummaryActivity.class, ObdTroubleCodeActivity.class, SearchShopsByTypeActivity.class, CommunityActivity.class,
                MyAccountActivity.class};
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < screens.length; i++) {
            int position = i + menu.getHeaderViewsCount();
            // The clicked view comes from the adapter's getView because performItemClick needs a
            // view for that position.
            menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(started);
            } else {
                assertNotNull("menu entry " + i, started);
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void aDisabledCabinFilterLeavesTheAirFilterIconShown() throws Exception {
        RepairComponentRepository repairs = RepairComponentRepository.getInstance();
        RepairComponent cabin = repairs.getCabinAirFilterComponent();
        // Builds a list row for the cabin filter's first subtype and sets it disabled. The row is
        // inserted before the dashboard opens, so the first load already sees it.
        ContentValues row = repairs.buildValues(CAR, cabin.getSubTypes().get(0).getName(), cabin);
        row.put("RepairIsEnabled", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(RepairListTable.getContentUri("com.obvaza"), row);

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Host.idleUntil(() -> card(dashboard, ServiceStatusCard.TAG) != null);
        View status = card(dashboard, ServiceStatusCard.TAG);
        // Waits until the progress layout turns invisible, so the icons are read after loading
        // ends.
        Host.idleUntil(() -> status.findViewById(R.id.progressLayout).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, status.findViewById(R.id.ru_air_filter).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.ru_cabin_air_filter).getVisibility());
    }

    @Test
    public void scrollTutorialOpensOverTheDashboardUntilTappedOnce() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Host.settle();
        MainScreenScrollTutorialDialogFragment tutorial = (MainScreenScrollTutorialDialogFragment)
                dashboard.getSupportFragmentManager().findFragmentByTag(MainScreenScrollTutorialDialogFragment.TAG);
        // The tutorial opens on a first dashboard without any extra setup.
        assertTrue(tutorial.getDialog().isShowing());

        tutorial.getView().performClick();
        Host.settle();
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag(MainScreenScrollTutorialDialogFragment.TAG));
        DashboardActivity next = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Host.settle();
        // A dashboard built after the tap shows no tutorial, so the dismissal is kept beyond the
        // first activity.
        assertNull(next.getSupportFragmentManager().findFragmentByTag(MainScreenScrollTutorialDialogFragment.TAG));
    }

    @Test
    public void opensForACarWithObdOnWithItsObdCards() throws Exception {
        ContentValues obd = new ContentValues();
        obd.put("CCT_Car_OBD_enabled", 1);
        // With a null selection the update applies to every row in the car table, which here is
        // the single seeded car.
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://com.obvaza/MyCarTable"), obd, null, null);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Host.idleUntil(() -> card(dashboard, FuelLevelView.TAG) != null);
        Host.settle();

        assertNotNull(card(dashboard, FuelLevelView.TAG).findViewById(R.id.fuelRemainingPercentage));
    }
}
