/*
 * Tests CarManager's fuel economy and rating arithmetic for car 7, which has city mpg 20 and
 * highway mpg 30. The content provider is registered under "com.obvaza" before each test. Fill
 * lists are given newest first.
 */
package com.obvaza.application;

import static org.junit.Assert.assertEquals;

import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.MileageScore;
import com.obvaza.model.VehicleSummary;
import com.obvaza.provider.ObvaZaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CarManagerTest {

    private Car car;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ObvaZaProvider.class, "com.obvaza");
        car = new Car();
        car.setCarId(7);
        car.setCityMpg(20);
        car.setHighMpg(30);
    }

    /**
     * Builds a fill for car 7 at a unit price of 2.0, so the cost is twice the units. The tests
     * use fillStatus 1 for full, 0 for partial, and missed 1 for the flagged fill.
     */
    private Fuel fill(double odometer, int fillStatus, int missed, double units, String date) {
        return new Fuel(7, "Regular", 2.0, units * 2.0, odometer, fillStatus, missed, date, "10:00:00", "");
    }

    @Test
    public void averageEconomyCountsPartialFillsUpToTheNextFullOne() {
        VehicleSummary summary = CarManager.getInstance().getGasMileageStatsFor(car, Arrays.asList(
                fill(10600, 1, 0, 12, "2023-03-01"),
                fill(10300, 0, 0, 5, "2023-02-01"),
                fill(10000, 1, 0, 9, "2023-01-01")));
        // From the full fill at 10000 to the full fill at 10600 is 600 miles, fuelled by the
        // partial 5 units and the closing 12, 17 in all. That gives 600 / 17, and the first fill's
        // 9 units are not counted. The title is the newest fill's date and the subtitle the
        // oldest.
        assertEquals(600 / 17.0, summary.getMinValue(), 1e-9);
        assertEquals("2023-03-01", summary.getTitle());
        assertEquals("2023-01-01", summary.getSubtitle());
    }

    @Test
    public void spanStartingAtAMissedFillIsLeftOut() {
        VehicleSummary summary = CarManager.getInstance().getGasMileageStatsFor(car, Arrays.asList(
                fill(10600, 1, 0, 12, "2023-03-01"),
                fill(10300, 1, 1, 5, "2023-02-01"),
                fill(10000, 1, 0, 9, "2023-01-01")));
        // Only the 300 miles from 10300 to 10600, on the newest fill's 12 units, count, giving 25.
        // The span ending at the flagged fill is not used.
        assertEquals(300 / 12.0, summary.getMinValue(), 1e-9);
    }

    @Test
    public void ratingPlacesEconomyBetweenCityAndHighwayFigures() {
        VehicleSummary measured = new VehicleSummary();
        measured.setMinValue(22);
        MileageScore score = CarManager.getInstance().getMileageRating(car, measured);
        // 22 sits 2 into the 10-wide range from city 20 to highway 30, and the expected split is
        // 80 best and 20 worst.
        assertEquals(80.0, score.getBestPercent(), 0.0);
        assertEquals(20.0, score.getWorstPercent(), 0.0);
    }
}
