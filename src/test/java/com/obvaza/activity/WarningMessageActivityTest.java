/*
 * Checks that the warning screen lists only components past their interval, for a car at 7000
 * miles with no repair records. The helper reads titles straight from the activity's adapter.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvaza.model.RepairComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WarningMessageActivityTest {

    @Rule
    public final RepairFixture fixture = new RepairFixture();

    /**
     * Collects titles in adapter order; the assertions only test membership, so order does not
     * matter.
     */
    private static List<String> warned(WarningMessageActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            RepairComponent component = activity.adapter.getComponent(i);
            titles.add(component.getTitle());
        }
        return titles;
    }

    @Test
    public void itemsPastTheirIntervalShowAsWarnings() throws Exception {
        // Engine oil is due every 5000 miles, a timing belt every 60000: at 7000 miles with no
        // record only the oil is past due.
        RepairFixture.carWithServiceItems(7000);
        WarningMessageActivity activity = Robolectric.buildActivity(WarningMessageActivity.class).setup().get();
        // The adapter fills after setup, so the test waits for at least one item. An empty list
        // would pass the timing belt check without showing anything.
        RepairFixture.await(() -> activity.adapter.getCount() > 0);

        List<String> titles = warned(activity);
        // titles.toString() is the failure message, so a failed check prints the whole list.
        assertTrue(titles.toString(), titles.contains("Engine oil"));
        assertFalse(titles.toString(), titles.contains("Timing belt"));
    }
}
