/*
 * Creates a home screen widget backed by WidgetManager for a car stored by DashboardActivityTest's
 * helper and checks its disconnected label. It then presses each button, and every press goes
 * through WidgetActivity, which forwards the request and finishes. Four buttons lead to screens,
 * the odometer button starts ParkingLocationService, and the OBD button shows a toast.
 */
package com.obvaza.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.activity.AddGasFillActivity;
import com.obvaza.activity.DashboardActivityTest;
import com.obvaza.activity.ParkingActivity;
import com.obvaza.activity.RepairActivity;
import com.obvaza.activity.SplashScreenActivity;
import com.obvaza.activity.WidgetActivity;
import com.obvaza.service.ParkingLocationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();


    @Test
    public void updateFillsTheLayoutAndEachButtonOpensItsScreenThroughWidgetActivity() {
        DashboardActivityTest.storeCarData("Toyota");
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget runs the provider's update for a new widget id with this layout. getViewFor
        // returns the inflated view, whose buttons can then be clicked.
        int id = shadowOf(manager).createWidget(WidgetManager.class, R.layout.widget_layout);
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(app.getString(R.string.disconnected_caps),
                ((TextView) widget.findViewById(R.id.textViewOBDAction)).getText().toString());

        // buttons and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.relativeLayoutFuel, R.id.relativeLayoutRepair, R.id.relativeLayoutParking,
                R.id.relativeLayoutCapros};
        Class<?>[] screens = {AddGasFillActivity.class, RepairActivity.class, ParkingActivity.class,
                SplashScreenActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), pressAndFollow(app, widget, buttons[i]).getComponent().getClassName());
        }
        // The odometer press is still followed through the relay, but its result is a started
        // service, read from the service queue.
        pressAndFollow(app, widget, R.id.relativeLayoutOdometer);
        assertEquals(ParkingLocationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        pressAndFollow(app, widget, R.id.relativeLayoutOBDAction);
        assertEquals(app.getString(R.string.obd_no_obd), ShadowToast.getTextOfLatestToast());
    }

    /** Presses a widget button and runs the WidgetActivity it opens; returns what that starts. */
    static Intent pressAndFollow(Application app, View widget, int button) {
        // The click is expected to start WidgetActivity, which the shadow records as a started
        // activity.
        widget.findViewById(button).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetActivity.class.getName(), opened.getComponent().getClassName());
        Activity relay = Robolectric.buildActivity(WidgetActivity.class, opened).setup().get();
        // The relay has finished by the end of setup, so whatever it forwards is already queued;
        // getNextStartedActivity returns it, or null if nothing was started.
        assertTrue(relay.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }
}
