/*
 * Robolectric tests for the dashboard settings screen and the monthly status card's settings, on a
 * fixed 411×860 dp screen. The helpers row and touch find a card's row in the settings list and
 * send touch events at its centre. dashboardCards builds a fresh dashboard and returns its card
 * tags in display order. The first test switches a card off and drags another above its neighbour,
 * then checks that a new dashboard reflects both changes. The second test sets a month count on
 * the monthly card's settings screen and checks the card after the dashboard resumes.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvaza.BackendRule;
import com.obvaza.Host;
import com.obvaza.R;
import com.obvaza.cards.CardDefinition;
import com.obvaza.graph.FuelEconomyTrendView;
import com.obvaza.graph.MonthlyStatusCard;
import com.obvaza.graph.TireView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A fixed screen size keeps the number of visible list rows stable, and row() and the drag depend
 * on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h860dp")
public class DashboardSettingsActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();


    /** Scrolls the list to a card's row and returns the row. */
    static View row(ListView list, String key) {
        List<CardDefinition> cards = ((DashboardSettingsActivity) list.getContext()).settingsAdapter.getItems();
        int position = list.getHeaderViewsCount();
        // Loops until the key is found. An unknown key runs the index past the list and throws.
        while (!cards.get(position - list.getHeaderViewsCount()).getKey().equals(key)) {
            position++;
        }
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void touch(ListView list, int action, View at) {
        long now = SystemClock.uptimeMillis();
        // The event is placed at the list's horizontal middle and the row's vertical middle, so it
        // hits that row.
        MotionEvent event = MotionEvent.obtain(now, now, action, list.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    static List<String> dashboardCards() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The first child of the container holds the cards in display order. Its children are read
        // only once idleUntil sees at least one.
        ViewGroup column = (ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.container)).getChildAt(0);
        Host.idleUntil(() -> column.getChildCount() > 0);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            keys.add((String) column.getChildAt(i).getTag());
        }
        return keys;
    }

    @Test
    public void cardTurnedOffAndCardMovedUpChangeTheDashboard() throws Exception {
        DashboardActivityTest.storeCarData("Toyota");
        DashboardSettingsActivity settings = Robolectric.buildActivity(DashboardSettingsActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.dash_settings_list);
        shadowOf(Looper.getMainLooper()).idle();
        List<CardDefinition> cards = settings.settingsAdapter.getItems();
        String above = null;
        // Starting at 1 keeps i−1 valid. If the trend card comes first, above stays null.
        for (int i = 1; i < cards.size(); i++) {
            if (cards.get(i).getKey().equals(FuelEconomyTrendView.TAG)) {
                above = cards.get(i - 1).getKey();
            }
        }
        List<String> before = dashboardCards();
        assertTrue(before.contains(TireView.TAG));
        assertTrue(before.indexOf(above) < before.indexOf(FuelEconomyTrendView.TAG));

        // Unticks the tire card's checkbox so that card is left off the dashboard.
        row(list, TireView.TAG).findViewById(R.id.checker).performClick();
        // Long-press the trend card's row, drag it onto the row above and let go.
        touch(list, MotionEvent.ACTION_DOWN, row(list, FuelEconomyTrendView.TAG));
        View target = row(list, above);
        // Advances the clock past the long-press timeout, with 100 ms to spare, so the long press
        // starts the drag before the MOVE arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(list, MotionEvent.ACTION_MOVE, target);
        touch(list, MotionEvent.ACTION_UP, target);
        // The changed order and the switched-off card are only checked after the screen is closed.
        settings.findViewById(R.id.close_button).performClick();

        List<String> after = dashboardCards();
        assertFalse(after.contains(TireView.TAG));
        // The trend card now comes before the card that was above it in the settings list.
        assertTrue(after.indexOf(FuelEconomyTrendView.TAG) < after.indexOf(above));
    }

    @Test
    public void monthlyStatusCardShowsTheMonthCountKeptByItsSettingsScreen() throws Exception {
        DashboardActivityTest.storeCarData("Toyota");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        Host.idleUntil(() -> DashboardActivityTest.card(controller.get(), MonthlyStatusCard.TAG) != null);
        View card = DashboardActivityTest.card(controller.get(), MonthlyStatusCard.TAG);
        ((View) card.findViewById(R.id.summary_text).getParent()).performClick();
        // Pausing and stopping the dashboard mimics leaving it while its settings screen is open.
        controller.pause().stop();

        ActivityController<MonthlyStatusCardSettingsActivity> settings = Robolectric.buildActivity(
                MonthlyStatusCardSettingsActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup();
        settings.get().cardPicker.setValue(3);
        settings.get().findViewById(R.id.back_id).performClick();
        assertTrue(settings.get().isFinishing());
        settings.pause();

        // Resuming the dashboard reloads the card, which then lays out one row per month set on
        // the picker.
        controller.restart().start().resume();
        ViewGroup rows = DashboardActivityTest.card(controller.get(), MonthlyStatusCard.TAG).findViewById(R.id.row_container);
        Host.idleUntil(() -> rows.getChildCount() == 3);
        assertEquals(3, rows.getChildCount());
    }
}
