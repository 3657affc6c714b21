/*
 * Tests the fuel economy list and graph over fill-ups entered through AddFillUpTest's form helper.
 * The first test uses metric units and two full tanks 500 km apart. It checks the list and the
 * graph's labels, then sets a manual 10 to 20 scale in the graph settings and expects the
 * reconnected graph to use it. The second test flags the only fill-up deleted and expects the list
 * to empty on resume. The third renders natively and scans the bitmap for a plotted series after
 * loading December 2024.
 */
package com.obvaza.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.activity.FuelEconomyActivity;
import com.obvaza.activity.FuelLogTest;
import com.obvaza.activity.GraphSettingActivity;
import com.obvaza.fragment.AddFillUpTest;
import com.obvaza.provider2.GasTable;
import com.obvaza.settings.UnitPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class FuelEconomyGraphTest {

    @Rule
    public BackendRule app = new BackendRule();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void economyScreenAndGraphShowKilometresPerLitreAndFollowTheGraphSetting() throws Exception {
        // Units are set before any data is entered, so the form and the screens read kilometres
        // and litres.
        UnitPreferences.getInstance().setDistanceKilometers();
        UnitPreferences.getInstance().setVolumeLiters();
        AddFillUpTest.addCar(0);
        LocalDate day = LocalDate.now().minusMonths(1);
        // 40 litres at 1.5 each, twice, 500 km apart: 12.5 km per litre
        AddFillUpTest.addFillUp(app, day.getYear(), day.getMonthValue(), 1, "1000", "1.5", "60", true);
        AddFillUpTest.addFillUp(app, day.getYear(), day.getMonthValue(), 5, "1500", "1.5", "60", true);

        FuelEconomyActivity economy = Robolectric.buildActivity(FuelEconomyActivity.class).setup().get();
        ListView list = (ListView) economy.findViewById(R.id.list);
        FuelLogTest.waitFor(() -> list.getCount() == 2);
        // The newest fill-up, at 1500 km, is the first row.
        assertEquals("12.5kpl", text(list.getChildAt(0), R.id.txtPrice));
        assertEquals("1500 km", text(list.getChildAt(0), R.id.text_fuel_date));

        FuelEconomyGraphFragment graph = new FuelEconomyGraphFragment(economy);
        economy.addContentView(graph, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        graph.onConnecting();
        // An empty label means the graph has not finished loading.
        FuelLogTest.waitFor(() -> text(graph, R.id.rightUpperText).length() > 0);
        assertEquals("Overall: 12.5 kpl", text(graph, R.id.rightUpperText));
        // With auto scale on, the axis for a single 12.5 value runs from 0 at the bottom to 13 at
        // the top.
        assertEquals("13", text(graph, R.id.leftAxisFirstLabel));
        assertEquals("0", text(graph, R.id.leftAxisMaxLabel));

        // This layout opens the graph settings, built here from the intent the economy screen
        // started.
        economy.findViewById(R.id.changeCarLayout).performClick();
        GraphSettingActivity settings = Robolectric.buildActivity(GraphSettingActivity.class,
                shadowOf(economy).getNextStartedActivity()).setup().get();
        // Clicking the checkbox changes the auto-scale setting, and the test then expects the
        // minimum and maximum entered below to be used.
        settings.findViewById(R.id.auto_scale_cb).performClick();
        ((EditText) settings.findViewById(R.id.edittext_minimum)).setText("10");
        ((EditText) settings.findViewById(R.id.edittext_maximum)).setText("20");
        // The title icon stores the settings; the labels below only read 10 and 20 if they were
        // kept.
        settings.findViewById(R.id.title_icon).performClick();

        // onConnected then onConnecting makes the graph load again with the stored settings.
        graph.onConnected();
        graph.onConnecting();
        FuelLogTest.waitFor(() -> text(graph, R.id.leftAxisFirstLabel).equals("20"));
        assertEquals("20", text(graph, R.id.leftAxisFirstLabel));
        assertEquals("10", text(graph, R.id.leftAxisMaxLabel));
    }

    @Test
    public void economyListEmptiesWhenItsLastFillUpIsGone() throws Exception {
        AddFillUpTest.addCar(0);
        AddFillUpTest.addFillUp(app, 2024, 3, 1, "1000", "1.5", "60", true);
        ActivityController<FuelEconomyActivity> controller = Robolectric.buildActivity(FuelEconomyActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list);
        FuelLogTest.waitFor(() -> list.getCount() == 1);

        // Deleting the fill-up flags it, as the delete dialog does.
        ContentValues deleted = new ContentValues();
        deleted.put("Gas_delete", 1);
        // The fill-ups belong to car 1, so this flags every row the list shows.
        controller.get().getContentResolver().update(GasTable.getContentUri("com.obvaza"), deleted, "Gas_cct_id = 1", null);
        // The list is read again on resume, which picks up the deleted flag.
        controller.pause().resume();
        View empty = controller.get().findViewById(R.id.empty);
        FuelLogTest.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    /** A pixel of the chart that is neither background nor grid: a series reached the drawing. */
    private static boolean plotted(FuelEconomyGraphFragment graph) {
        Bitmap bitmap = ((BitmapDrawable) graph.graphImage.getDrawable()).getBitmap();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // A value of 0 is the transparent background; any other colour that is not the
                // grid's means a series was drawn.
                if (bitmap.getPixel(x, y) != 0 && bitmap.getPixel(x, y) != graph.gridColor) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twelveMonthsUpToDecemberPlotThatYearsFillUps() throws Exception {
        AddFillUpTest.addCar(0);
        AddFillUpTest.addFillUp(app, 2024, 2, 1, "1000", "1.5", "60", true);
        AddFillUpTest.addFillUp(app, 2024, 3, 1, "1500", "1.5", "60", true);
        AddFillUpTest.addFillUp(app, 2024, 4, 1, "2100", "1.5", "60", true);

        FuelEconomyActivity economy = Robolectric.buildActivity(FuelEconomyActivity.class).setup().get();
        FuelEconomyGraphFragment graph = new FuelEconomyGraphFragment(economy);
        // No redraw for the current month when the axis labels resize the chart.
        graph.graphImage.setViewSizeChangedListener(null);
        economy.addContentView(graph, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        // Idling lets the view be laid out and sized before loading starts.
        shadowOf(Looper.getMainLooper()).idle();
        graph.onConnecting();
        // The first bitmap for the current month must exist before the December load, or plotted
        // would read a missing drawable.
        FuelLogTest.waitFor(() -> graph.graphImage.getDrawable() instanceof BitmapDrawable);
        // December 2024: the twelve months are January to December 2024, on the x axis from 0 to 365.
        graph.loadGraphForCar(2024, 12);
        FuelLogTest.waitFor(() -> plotted(graph));
        assertTrue(plotted(graph));
    }
}
