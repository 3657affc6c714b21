package com.obvaza.activity;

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
import com.obvaza.graph.FuelEconomyTrendView;
import com.obvaza.graph.ImportView;
import com.obvaza.graph.TireView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h860dp")
public class DashboardSettingsActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();


    static View row(ListView list, String key) {
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i - list.getHeaderViewsCount();
            if (position >= 0 && key.equals(((DashboardSettingsActivity) list.getContext())
                    .settingsAdapter.getItems().get(position).getKey())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static void touch(ListView list, int action, View at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, list.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    static List<String> dashboardCards() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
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
        List<String> before = dashboardCards();
        assertTrue(before.contains(TireView.TAG));
        assertTrue(before.indexOf(ImportView.TAG) < before.indexOf(FuelEconomyTrendView.TAG));

        DashboardSettingsActivity settings = Robolectric.buildActivity(DashboardSettingsActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.dash_settings_list);
        shadowOf(Looper.getMainLooper()).idle();
        row(list, TireView.TAG).findViewById(R.id.checker).performClick();
        // Long-press the trend card's row, drag it onto the import card's row and let go.
        touch(list, MotionEvent.ACTION_DOWN, row(list, FuelEconomyTrendView.TAG));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(list, MotionEvent.ACTION_MOVE, row(list, ImportView.TAG));
        touch(list, MotionEvent.ACTION_UP, row(list, ImportView.TAG));
        settings.findViewById(R.id.close_button).performClick();

        List<String> after = dashboardCards();
        assertFalse(after.contains(TireView.TAG));
        assertTrue(after.indexOf(FuelEconomyTrendView.TAG) < after.indexOf(ImportView.TAG));
    }
}
