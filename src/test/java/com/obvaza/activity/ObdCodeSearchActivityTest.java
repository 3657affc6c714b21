/*
 * Checks the OBD code search screen against the code table that TableService seeds. A lowercase
 * query for a known code yields one row whose Obd2Title holds the code in capitals followed by its
 * description, and an unknown code yields no rows.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.obd.ObdTestCar;
import com.obvaza.service.TableService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class ObdCodeSearchActivityTest {

    @Test
    public void aKnownCodeShowsItsTitleAndAnUnknownOneNothing() throws Exception {
        ObdTestCar.create();
        ObdCodeSearchActivity activity = Robolectric.buildActivity(ObdCodeSearchActivity.class).setup().get();
        // Opening the screen seeds the code table through TableService, run here as Android would.
        Robolectric.buildIntentService(TableService.class, shadowOf(activity.getApplication()).getNextStartedService())
                .create().handleIntent();

        // The query is typed in lowercase, so finding the match shows the search does not depend
        // on letter case here.
        activity.searchField.setText("p0420");
        // The result count is awaited rather than read at once, since the adapter is filled after
        // the text changes.
        ObdTestCar.waitFor(() -> activity.resultAdapter.getCount() == 1);
        Cursor row = (Cursor) activity.resultAdapter.getItem(0);
        assertEquals("P0420 Catalyst System Efficiency Below Threshold (Bank 1)", row.getString(row.getColumnIndex("Obd2Title")));

        activity.searchField.setText("P9999");
        ObdTestCar.waitFor(() -> activity.resultAdapter.getCount() == 0);
    }
}
