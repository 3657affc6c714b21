/*
 * Checks that DateHelper converts between stored ISO dates and the user's chosen format, and
 * between stored date and time strings and milliseconds.
 */
package com.obvaza.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    private final DateHelper dates = DateHelper.getInstance();

    @Test
    public void chosenDateFormatConvertsToAndFromStoredIsoDates() throws Exception {
        // Set first, since both conversions below follow this format: 2023-12-24 shows as
        // 24.12.2023.
        dates.setDateFormatPreference("DD.MM.YYYY");
        assertEquals("24.12.2023", dates.isoToUserDate("2023-12-24"));
        assertEquals("2023-12-24", dates.userToIsoDate("24.12.2023"));
        // An empty date gives an empty string back, not an exception.
        assertEquals("", dates.isoToUserDate(""));
    }

    @Test
    public void storedDateAndTimeRoundTripThroughMillis() {
        // The date and time are parsed into milliseconds, and both must format back to the same
        // text.
        long millis = dates.parseDateTime("2023-12-24", "13:05:00");
        assertEquals("2023-12-24", dates.formatIsoDateMillis(millis));
        assertEquals("13:05:00", dates.formatTimeMillis(millis));
        // Expected in 12-hour form: 13:05 shows as 01:05 PM.
        assertEquals("01:05 PM", dates.formatTimeToUser("13:05"));
        // An empty time makes parseDateTime return 0.
        assertEquals(0, dates.parseDateTime("2023-12-24", ""));
    }
}
