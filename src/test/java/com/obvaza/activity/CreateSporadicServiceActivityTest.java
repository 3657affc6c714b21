/*
 * Robolectric tests for the one-off (sporadic) repair form on a car seeded at 30,000. The success
 * test goes from the battery detail screen to the form and picks a component in the
 * multiple-selector dialog. It fills mileage, cost, shop and notes, then saves by clicking the
 * odometer row. The stored record and the saved shop list are checked afterwards. The second test
 * saves with no mileage and expects an error dialog and an empty history.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceType;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.MultipleSelectorDialogFragment;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.LocationPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateSporadicServiceActivityTest {

    @Rule
    public final RepairFixture fixture = new RepairFixture();

    @Test
    public void oneOffRepairIsStored() throws Exception {
        RepairFixture.carWithServiceItems(30000);
        RepairDetailSporadicActivity detail = Robolectric.buildActivity(RepairDetailSporadicActivity.class,
                new Intent().putExtra("ExtraId", ServiceType.BATTERY.getId())).setup().get();
        // The intent this button starts is read back below with getNextStartedActivity and used to
        // build the form.
        detail.findViewById(R.id.create_record_button).performClick();
        CreateSporadicServiceActivity activity = Robolectric.buildActivity(CreateSporadicServiceActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.components_row).performClick();
        // Lets the picker dialog's fragment transaction commit, so it can be found under the
        // form's TAG.
        ShadowLooper.idleMainLooper();
        MultipleSelectorDialogFragment picker = (MultipleSelectorDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(CreateSporadicServiceActivity.TAG);
        ListView items = (ListView) picker.getView().findViewById(R.id.fragment_check_types_list);
        // Item 1 of the picker list is the one stored as the "Replacement" subtype. Confirming
        // with OK writes the choice back to the form.
        items.performItemClick(null, 1, 1);
        picker.getView().findViewById(R.id.fragment_check_types_ok_btn).performClick();
        ((EditText) activity.findViewById(R.id.mileage)).setText("30500");
        ((EditText) activity.findViewById(R.id.cost)).setText("120");
        ((EditText) activity.findViewById(R.id.shop)).setText("Corner Garage");
        ((EditText) activity.findViewById(R.id.notes)).setText("new battery");
        // Clicking the odometer row is what saves the record here, as the stored row checked next
        // shows.
        activity.findViewById(R.id.odometer_layout).performClick();

        List<RepairHistory> stored = RepairHistoryManager.getInstance().getAllByCarId(RepairFixture.CAR_ID);
        assertEquals(1, stored.size());
        RepairHistory repair = stored.get(0);
        assertEquals("Battery", repair.getType());
        assertEquals("Replacement", repair.getSubtype());
        assertEquals(120, repair.getCost(), 0.001);
        assertEquals(30500, repair.getMileage(), 0.001);
        assertEquals("Corner Garage", repair.getLocation());
        assertEquals("new battery", repair.getNote());
        // The shop name entered in the form becomes the one entry in the saved location list.
        assertEquals(Collections.singletonList("Corner Garage"), new LocationPrefs(activity).loadList());
    }

    @Test
    public void aRepairWithoutMileageIsRefused() throws Exception {
        RepairFixture.carWithServiceItems(30000);
        CreateSporadicServiceActivity activity = Robolectric.buildActivity(CreateSporadicServiceActivity.class,
                new Intent().putExtra("ExtraId", ServiceType.BATTERY.getId())).setup().get();
        activity.findViewById(R.id.odometer_layout).performClick();
        ShadowLooper.idleMainLooper();

        ErrorDialogFragment error = (ErrorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.TAG);
        assertEquals(activity.getString(R.string.msg_invalid_mileage), error.getArguments().getString("ExtraString"));
        assertEquals(0, RepairHistoryManager.getInstance().getAllByCarId(RepairFixture.CAR_ID).size());
    }
}
