/*
 * Drives AddCarActivity through its row dialogs and pickers with the backend rule in place. It
 * checks that a saved car lands in the car table with the typed and looked-up values and becomes
 * the selected car. The test first runs TableService on an AICML intent, then sees a save with no
 * name and a year of 20x0 refused, and finally runs CarService on the ASOCC intent that the save
 * starts. The helpers fill two kinds of input: InputDialogFragment rows and picker dialogs with an
 * answer field.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.Host;
import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.dialog.SpinnerEditTextDialogFragment;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.service.CarService;
import com.obvaza.service.TableService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private AddCarActivity activity;

    /**
     * Runs only tasks already due on the main looper; work on background threads is not waited
     * for.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void typeInInputDialog(int row, String text) {
        activity.findViewById(row).performClick();
        idle();
        // The fragment is looked up by tag after the idle above, which lets the fragment
        // transaction commit first.
        InputDialogFragment dialog = (InputDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(InputDialogFragment.TAG);
        ((TextView) dialog.getView().findViewById(R.id.et)).setText(text);
        dialog.getView().findViewById(R.id.saveBtn).performClick();
        idle();
    }

    private Dialog typeInPicker(Dialog picker, int row, String text) {
        // With null, a new picker is opened from its row. Passing the returned dialog types again
        // into the same picker, which the year step uses after the refusal.
        if (picker == null) {
            activity.findViewById(row).performClick();
            picker = ShadowDialog.getLatestDialog();
        }
        ((TextView) picker.findViewById(R.id.answerET)).setText(text);
        picker.findViewById(R.id.chooservalue_option).performClick();
        idle();
        return picker;
    }

    private String lastMessage() {
        // Trimmed before it is compared with the plain string resource.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim();
    }

    @Test
    public void addedCarIsStoredAndSelectedAfterEmptyNameAndBadYearAreRefused() throws Exception {
        // handleIntent runs synchronously, so the service's work is done before the activity is
        // built.
        Robolectric.buildIntentService(TableService.class, new Intent("AICML")).create().handleIntent();
        activity = Robolectric.buildActivity(AddCarActivity.class).setup().get();

        // Only mileage is set, so the first save meets the empty-name rule.
        typeInPicker(null, R.id.vMileage, "12000");
        activity.findViewById(R.id.btnSaveCar).performClick();
        idle();
        assertEquals(activity.getString(R.string.msg_empty_name), lastMessage());

        typeInInputDialog(R.id.vCarname, "Civic");
        // Waits for the type and high-MPG views to fill in after the name is entered.
        // Host.idleUntil gives up without failing after 200 rounds, so a timeout shows up only in
        // the assertions below.
        Host.idleUntil(() -> activity.typeView.length() > 0 && activity.mpgHighView.length() > 0);
        activity.findViewById(R.id.vMaker).performClick();
        idle();
        SpinnerEditTextDialogFragment makers = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpinnerEditTextDialogFragment) makers = (SpinnerEditTextDialogFragment) f;
        }
        ListView list = makers.getView().findViewById(R.id.list);
        // Clicks the row at the index Honda has in the car_makers array, which matches the list
        // only when the list shows that array in its order.
        list.performItemClick(null, Arrays.asList(activity.getResources().getStringArray(R.array.car_makers)).indexOf("Honda"), 0);
        makers.getView().findViewById(R.id.ok).performClick();
        idle();
        typeInInputDialog(R.id.vModel, "LX");
        // 20x0 is not a number, so the bad-year message shows; the returned picker is reused for
        // the next entry.
        Dialog yearPicker = typeInPicker(null, R.id.vYear, "20x0");
        assertEquals(activity.getString(R.string.error_bad_year), lastMessage());
        typeInPicker(yearPicker, R.id.vYear, "2020");
        // A comma as decimal mark: 45,5 must come out as 45.5 in the table below.
        typeInPicker(null, R.id.vGasTank, "45,5");

        activity.findViewById(R.id.btnSaveCar).performClick();
        Intent save = shadowOf(activity.getApplication()).getNextStartedService();
        // Services started earlier, during the edits, are skipped until the intent with the save
        // action turns up.
        while (!"ASOCC".equals(save.getAction())) {
            save = shadowOf(activity.getApplication()).getNextStartedService();
        }
        // The save runs synchronously, so the provider already holds the row when the query runs.
        Robolectric.buildIntentService(CarService.class, save).create().handleIntent();

        Cursor c = activity.getContentResolver().query(MyCarTable.getContentUri("com.obvaza"), null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Civic", c.getString(c.getColumnIndex("CCT_Car_name")));
        assertEquals("Honda", c.getString(c.getColumnIndex("CCT_Car_maker")));
        assertEquals("LX", c.getString(c.getColumnIndex("CCT_Car_model")));
        assertEquals(2020, c.getInt(c.getColumnIndex("CCT_year")));
        assertEquals(45.5, c.getDouble(c.getColumnIndex("CCT_Car_gas_tank")), 0.001);
        // Type and MPG figures come from the car models asset's row for the name.
        assertEquals("Sedan - Compact", c.getString(c.getColumnIndex("CCT_Car_type")));
        assertEquals(30, c.getInt(c.getColumnIndex("CCT_Car_cityMpg")));
        assertEquals(38, c.getInt(c.getColumnIndex("CCT_Car_highMpg")));
        // The saved row's id must equal the selected-car id in the user prefs; the default of -1
        // makes a missing pref fail.
        assertEquals(c.getInt(c.getColumnIndex("CCT_id")), ObvaZaApplication.getInstance().getUserPrefs().getInt("Pref_selected_car_id", -1));
        c.close();
    }
}
