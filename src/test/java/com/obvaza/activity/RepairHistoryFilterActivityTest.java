/*
 * Drives the repair history list screen from start to finish. Two records are stored for the
 * fixture's car, and the list must show both. Clicking the first row starts the edit screen, a
 * changed cost is saved through started services, and deleting through the confirmation fragment
 * leaves one row. Every record is tied to RepairFixture.CAR_ID, so the screens and the manager
 * singleton read the same store.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.dialog.DeleteRepairDialogFragment;
import com.obvaza.model.RepairHistory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepairHistoryFilterActivityTest {

    @Rule
    public final RepairFixture fixture = new RepairFixture();

    /**
     * Builds one repair record for the fixture car and stores it through
     * RepairHistoryManager.insert2 with false. The list screen is started only after these calls,
     * so it finds the records at setup.
     */
    private static void record(String type, String subtype, String date, double mileage, double cost) {
        RepairHistory history = new RepairHistory();
        history.setCctId(RepairFixture.CAR_ID);
        history.setType(type);
        history.setSubtype(subtype);
        history.setDate(date);
        history.setMileage(mileage);
        history.setCost(cost);
        RepairHistoryManager.getInstance().insert2(history, false);
    }

    @Test
    public void historyListsTheRecordsAndEditingAndDeletingChangeThem() throws Exception {
        // Prepares the fixture car at 30000 before any record is added; both records below carry
        // lower mileages, 25000 and 22000.
        RepairFixture.carWithServiceItems(30000);
        record("Engine oil", "Conventional", "2024-05-02", 25000, 45);
        record("Battery", "Replacement", "2024-03-10", 22000, 120);
        ActivityController<RepairHistoryFilterActivity> controller =
                Robolectric.buildActivity(RepairHistoryFilterActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        // The newest record opens in the editor, where its cost is changed.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        // The click only starts RepairEditActivity by intent, so the test builds that screen
        // itself from the captured intent.
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        RepairEditActivity editor = Robolectric.buildActivity(RepairEditActivity.class, open).setup().get();
        // Clicking the date row brings up the editor's dialog, whose inputField and done button
        // then set the value; the test expects the cost to become 52.5.
        editor.findViewById(R.id.row_date).performClick();
        editor.inputField.setText("52.5");
        editor.dialog.findViewById(R.id.done_button).performClick();
        // The save runs in a started service, which Robolectric records but does not run, so the
        // fixture runs it before the store is read.
        RepairFixture.runStartedServices();
        List<RepairHistory> stored = RepairHistoryManager.getInstance().getAllByCarId(RepairFixture.CAR_ID);
        // Index 0 holds the edited record, which the type check confirms is the engine oil one.
        assertEquals(52.5, stored.get(0).getCost(), 0.001);
        assertEquals("Engine oil", stored.get(0).getType());

        // Deleting it leaves the other record in the history.
        editor.findViewById(R.id.button_delete).performClick();
        // The confirmation fragment is added by a transaction, and idling the main looper commits
        // it so findFragmentByTag can find it.
        ShadowLooper.idleMainLooper();
        DeleteRepairDialogFragment confirm = (DeleteRepairDialogFragment)
                editor.getSupportFragmentManager().findFragmentByTag(DeleteRepairDialogFragment.TAG);
        confirm.getView().findViewById(R.id.btnShouldDelete).performClick();
        // The list's count is checked only after this pause and resume cycle of the list screen,
        // so the deletion has to show up through it.
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Battery", ((RepairHistory) list.getAdapter().getItem(0)).getType());
    }
}
