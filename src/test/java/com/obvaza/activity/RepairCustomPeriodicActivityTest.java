/*
 * Adds a custom periodic service item through the form and moves it to the top of the overview
 * list. Its options dialog then removes it from the car. items reads the car's enabled components
 * from RepairComponentRepository, so every check is made against stored data rather than the
 * screen. A second test submits an empty form and expects a MessageDialog listing each missing
 * field, with the stored items unchanged.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.custom.DragSortListView;
import com.obvaza.custom.DropListener;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.RepairComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepairCustomPeriodicActivityTest {

    @Rule
    public final RepairFixture fixture = new RepairFixture();

    private static List<String> items() {
        List<String> titles = new ArrayList<>();
        for (RepairComponent component : RepairComponentRepository.getInstance().getEnabledComponents(RepairFixture.CAR_ID, null)) {
            titles.add(component.getTitle());
        }
        return titles;
    }

    private static void type(RepairCustomPeriodicActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void customItemIsAddedReorderedAndRemoved() throws Exception {
        RepairFixture.carWithServiceItems(12000);
        RepairCustomPeriodicActivity form = Robolectric.buildActivity(RepairCustomPeriodicActivity.class).setup().get();
        type(form, R.id.repair_detail_title_et, "Differential oil");
        type(form, R.id.repair_detail_type_et, "Change");
        type(form, R.id.repair_detail_mileage_et, "12000");
        type(form, R.id.et_interval, "30000");
        type(form, R.id.et_period, "24");
        ((CheckBox) form.findViewById(R.id.repair_detail_register)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.repair_detail_interval_enabled)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.repair_detail_period_enabled)).setChecked(true);
        // Title, type and mileage are filled in, and interval and period are both enabled, so the
        // form's checks pass and the item is stored.
        form.findViewById(R.id.submitBtn).performClick();
        int added = items().indexOf("Differential oil");
        // An index above 0 puts the new item below the defaults, so dragging it to position 0
        // really changes the order.
        assertTrue(items().toString(), added > 0);

        // Dragging the new item to the top of the periodic tab stores the new order.
        RepairActivity overview = Robolectric.buildActivity(RepairActivity.class).setup().get();
        DragSortListView list = (DragSortListView) overview.findViewById(R.id.listview);
        // The wait ensures the list has a row at the item's stored index before the drop refers to
        // it.
        RepairFixture.await(() -> list.getAdapter().getCount() > added);
        // The drop listener is a private field, so reflection reaches it to simulate a finished
        // drag from the stored index to position 0.
        Field drop = DragSortListView.class.getDeclaredField("dropListener");
        drop.setAccessible(true);
        ((DropListener) drop.get(list)).onDrop(added, 0);
        assertEquals("Differential oil", items().get(0));

        // Its options remove it from this car.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The idle commits the options dialog so that findFragmentByTag can find it.
        ShadowLooper.idleMainLooper();
        DialogFragment options = (DialogFragment) overview.getSupportFragmentManager().findFragmentByTag("RepairItemOptionDialog");
        options.getView().findViewById(R.id.car_specs_repair_item_options_selected_car).performClick();
        assertFalse(items().toString(), items().contains("Differential oil"));
    }

    @Test
    public void anItemWithoutTitleTypeOrMileageIsRefused() throws Exception {
        RepairFixture.carWithServiceItems(12000);
        List<String> before = items();
        RepairCustomPeriodicActivity form = Robolectric.buildActivity(RepairCustomPeriodicActivity.class).setup().get();
        form.findViewById(R.id.submitBtn).performClick();
        // The idle lets the error dialog commit before it is looked up.
        ShadowLooper.idleMainLooper();

        MessageDialog errors = (MessageDialog) form.getSupportFragmentManager().findFragmentByTag(MessageDialog.TAG);
        // A periodic item is time based, so the missing interval and period are named too.
        assertEquals(form.getString(R.string.error_empty_title) + "\n" + form.getString(R.string.error_empty_type) + "\n"
                + form.getString(R.string.error_missing_period) + "\n" + form.getString(R.string.error_missing_interval) + "\n"
                + form.getString(R.string.error_missing_miles) + "\n", errors.getMessage());
        // The refused form leaves the stored items exactly as they were.
        assertEquals(before, items());
    }
}
