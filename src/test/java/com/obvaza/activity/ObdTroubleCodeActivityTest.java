/*
 * Reads and clears trouble codes on ObdTroubleCodeActivity against an OBD adapter and a test car
 * set up around each test. The test waits for the connection and the loaded code descriptions,
 * then reads the car's codes and checks four rows and the value in tv_voltage. It confirms
 * clearing through a dialog and reads again to find no codes left.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.TroubleCode;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdTestCar;

import obdadapter.ObdAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class ObdTroubleCodeActivityTest {

    private ObdAdapter adapter;
    private ActivityController<ObdTroubleCodeActivity> screen;

    @Before
    public void setUp() throws InterruptedException {
        adapter = ObdTestCar.startAdapter();
        ObdTestCar.create();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The screen and the car are shut down first; the finally block stops the adapter even if
        // either step throws.
        try {
            screen.pause().stop().destroy();
            ObdTestCar.stop();
        } finally {
            adapter.stop();
        }
    }

    /**
     * Renders one adapter item as status, code and description separated by spaces, the form the
     * assertions compare.
     */
    private static String row(ObdTroubleCodeActivity activity, int i) {
        TroubleCode code = (TroubleCode) activity.codeAdapter.getItem(i);
        return code.getStatus() + " " + code.getCode() + " " + code.getDescription();
    }

    @Test
    public void readingListsTheCarsCodesAndClearingEmptiesTheList() throws Exception {
        // Opening the screen connects to the car.
        screen = Robolectric.buildActivity(ObdTroubleCodeActivity.class).setup();
        ObdTroubleCodeActivity activity = screen.get();
        // Reading waits for both the polling task and the loaded descriptions, since each row
        // carries its code's description.
        ObdTestCar.waitFor(() -> ObdPollingManager.getInstance().isTaskReady() && !activity.descriptions.isEmpty());

        // On this screen btn_clear starts a read of the codes.
        activity.findViewById(R.id.btn_clear).performClick();
        ObdTestCar.waitFor(() -> activity.codeAdapter.getCount() > 0);
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_voltage)).getText().toString());
        assertEquals(4, activity.codeAdapter.getCount());
        // P0420 is listed twice, with statuses 0 and 2, so there is one row per code and status,
        // not per code.
        assertEquals("0 P0133 O2 Sensor Circuit Slow Response (Bank 1 Sensor 1)", row(activity, 0));
        assertEquals("0 P0420 Catalyst System Efficiency Below Threshold (Bank 1)", row(activity, 1));
        assertEquals("1 P0171 System Too Lean (Bank 1)", row(activity, 2));
        assertEquals("2 P0420 Catalyst System Efficiency Below Threshold (Bank 1)", row(activity, 3));

        // btn_confirm only opens a confirmation dialog; the clear runs after its positive button,
        // and the content view becomes visible again when it is done.
        activity.findViewById(R.id.btn_confirm).performClick();
        ObdTestCar.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ObdTestCar.waitFor(() -> activity.contentView.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.codeAdapter.getCount());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_voltage)).getText().toString());

        // Read codes again: the car has none left.
        ObdTestCar.waitFor(() -> !activity.loading);
        activity.findViewById(R.id.btn_clear).performClick();
        // The second read has finished once the progress bar is gone; the list is then empty and
        // tv_voltage shows "0".
        ObdTestCar.waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(0, activity.codeAdapter.getCount());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_voltage)).getText().toString());
    }
}
