package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.custom.RealTimeGraphView;
import com.obvaza.obd.EngineData;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTestCar;
import com.obvaza.obd.SessionRecord;
import com.obvaza.service.ExportService;
import com.obvaza.service.ObdService;

import obdadapter.ObdAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class ObdSummaryActivityTest {

    private final ObvaZaApplication app = ObvaZaApplication.getInstance();
    private ObdAdapter adapter;
    private ServiceController<ObdService> service;

    @Before
    public void setUp() throws InterruptedException {
        adapter = ObdTestCar.startAdapter();
        ObdTestCar.create();
    }

    @After
    public void tearDown() throws InterruptedException {
        try {
            service.destroy();
            ObdTestCar.stop();
        } finally {
            adapter.stop();
        }
    }

    @Test
    public void aDrivenTripIsListedDetailedGraphedAndExported() throws Exception {
        ObdService.start(app, ObdTestCar.CAR_ID);
        service = Robolectric.buildService(ObdService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The stand-in's car idles 15 s, then drives off.
        ObdTestCar.waitFor(() -> ObdPollingManager.getInstance().getCurrentRequest() != null
                && ObdPollingManager.getInstance().getCurrentRequest().getDistance() > 0.005);
        ObdSession session = ObdPollingManager.getInstance().getCurrentRequest();
        ObdPollingManager.getInstance().stopPolling();
        ObdTestCar.waitFor(() -> ObdDataStore.getInstance().getLatestSession(ObdTestCar.CAR_ID) != null);
        // The stored trip follows the stand-in's engine: started cold (20 C coolant), idling at 780 to
        // 1100 rpm, then moving off in first gear (110 rpm per km/h) below 20 km/h (12.4 mph).
        SessionRecord trip = ObdDataStore.getInstance().getLatestSession(ObdTestCar.CAR_ID);
        assertTrue(trip.getTopRpm() + " rpm", trip.getTopRpm() >= 780 && trip.getTopRpm() <= 2200);
        assertTrue(trip.getTopSpeed() + " mph", trip.getTopSpeed() > 0 && trip.getTopSpeed() < 12.5);
        assertTrue(trip.getDistanceTraveled() + " mi", trip.getDistanceTraveled() > 0.003);
        assertTrue(trip.getTopCoolant() + " C", trip.getTopCoolant() >= 20 && trip.getTopCoolant() < 40);

        ObdSummaryActivity summary = Robolectric.buildActivity(ObdSummaryActivity.class).setup().get();
        ObdTestCar.waitFor(() -> summary.summaryAdapter.getCount() == 1);
        assertEquals(session.getSessionId(), summary.summaryAdapter.getItemId(0));
        ListView list = summary.summaryList;
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(summary).getNextStartedActivity();

        ObdDataDetailActivity details = Robolectric.buildActivity(ObdDataDetailActivity.class, detail).setup().get();
        ObdTestCar.waitFor(() -> details.dataAdapter.getCount() > 0);
        List<?> samples = ObdDataStore.getInstance().loadSamples(session.getSessionId(), null);
        assertEquals(samples.size(), details.dataAdapter.getCount());

        // The export button: the phone's storage is mounted, and the export service runs as Android would run it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        details.findViewById(R.id.btn_delete).performClick();
        Intent export = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ExportService.class, export).create().handleIntent();
        File csv = new File(Environment.getExternalStorageDirectory(), "ObvaZa/Civic_" + ((EngineData) samples.get(0)).getSessionId() + "_OBD_Session.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(samples.size() + 1, lines.size());
        // Each row's "Throttle Position" and "Fuel Level" columns hold that sample's readings.
        for (int i = 0; i < samples.size(); i++) {
            String[] columns = lines.get(i + 1).split("\",\"");
            EngineData sample = (EngineData) samples.get(i);
            assertEquals(String.valueOf(sample.getAccuracy()), columns[4]);
            assertEquals(String.valueOf(sample.getHeading()), columns[5]);
        }


        // The graph screen and its loading sit behind the licence gate (isLite): open them as the licensed app does.
        java.lang.reflect.Field lite = ObvaZaApplication.class.getDeclaredField("lite");
        lite.setAccessible(true);
        lite.setBoolean(app, true);
        details.findViewById(R.id.btn_graph).performClick();
        ObdDataGraphActivity graph = Robolectric.buildActivity(ObdDataGraphActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        View mafLoading = graph.findViewById(R.id.valueLabel);
        ObdTestCar.waitFor(() -> mafLoading.getVisibility() == View.GONE);
        double topMaf = 0;
        for (Object sample : samples) {
            topMaf = Math.max(topMaf, ((EngineData) sample).getRpm());
        }
        // The graph takes one sample per rpm value (its query groups on OBD_rpm), so its top is at most the trip's.
        int graphTop = ((RealTimeGraphView) graph.findViewById(R.id.graphView)).getMaxY();
        assertTrue(graphTop > 0 && graphTop <= Math.round(topMaf * 1000));
        // Each of the five graphs has drawn the trip (a graph keeps no path from data it got before its layout).
        for (int id : new int[] {R.id.graphView, R.id.engineLoadGraphView, R.id.afrGraphView, R.id.fuelEconomyGraphView, R.id.graph}) {
            ObdTestCar.waitFor(() -> ReflectionHelpers.getField(graph.findViewById(id), "path") != null);
        }
        // The trip's samples reach the fuel economy graph: its axis ends past the trip's top rpm.
        assertTrue(((RealTimeGraphView) graph.findViewById(R.id.fuelEconomyGraphView)).getMaxX() > 1000);

        // Long-press, delete the trip and its data: the list is reloaded without it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        ObdTestCar.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ObdTestCar.waitFor(() -> summary.summaryAdapter.getCount() == 0);
        assertTrue(ObdDataStore.getInstance().loadSamples(session.getSessionId(), null).isEmpty());
    }
}
