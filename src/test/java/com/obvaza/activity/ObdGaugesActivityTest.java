/*
 * Runs the live gauge screen against an OBD adapter and a test car, started before each test and
 * stopped after it. connect opens ObdGaugesActivity, then creates and starts the ObdService the
 * activity asked for, since Robolectric only records started services. One test waits for readings
 * on the first page and the graph page, then checks that the later pages' views exist. The other
 * waits for the speeding warning, shown as a snackbar and spoken through text-to-speech.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.custom.RealTimeGraphView;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdTestCar;
import com.obvaza.service.ObdService;

import obdadapter.ObdAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;


@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class ObdGaugesActivityTest {

    private ObdAdapter adapter;
    private ActivityController<ObdGaugesActivity> screen;
    private ServiceController<ObdService> service;

    @Before
    public void setUp() throws InterruptedException {
        // The adapter is started before the test car is created and is stopped last in tearDown.
        adapter = ObdTestCar.startAdapter();
        ObdTestCar.create();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The screen, the service and the car are shut down first; the finally block stops the
        // adapter even if one of them throws.
        try {
            screen.pause().stop().destroy();
            service.destroy();
            ObdTestCar.stop();
        } finally {
            adapter.stop();
        }
    }

    /** Opens the gauges, which start ObdService; the test then runs the service the way Android would. */
    private ObdGaugesActivity connect() {
        screen = Robolectric.buildActivity(ObdGaugesActivity.class).setup();
        Intent start = shadowOf(screen.get().getApplication()).getNextStartedService();
        // startCommand passes flags 0 and start id 1, as a single start from the activity would.
        service = Robolectric.buildService(ObdService.class, start).create().startCommand(0, 1);
        return screen.get();
    }

    @Test
    public void connectingFeedsTheGaugesAndTheGraphPage() throws Exception {
        ObdGaugesActivity activity = connect();

        TextView rpm = (TextView) activity.findViewById(R.id.alert_text);
        // Waits until the text is a whole number of at least 100: a non-zero digit followed by two
        // or more digits.
        ObdTestCar.waitFor(() -> rpm.getText().toString().matches("[1-9][0-9]{2,}"));
        TextView status = (TextView) activity.findViewById(R.id.tv_status_bar_stop_text);
        assertEquals(activity.getString(R.string.obd_ready), status.getText().toString());

        // The graph page: its values and graphs follow the same session.
        activity.gaugePager.setCurrentItem(1);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds page 1 once it has been created.
        View graphPage = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        TextView maf = (TextView) graphPage.findViewById(R.id.maf_text);
        RealTimeGraphView mafGraph = (RealTimeGraphView) graphPage.findViewById(R.id.maf_graph);
        // The MAF text must show exactly one decimal place, and its graph must have a positive
        // top.
        ObdTestCar.waitFor(() -> maf.getText().toString().matches("[0-9]+\\.[0-9]") && mafGraph.getMaxY() > 0);
        // The load graph's top is expected to be 100 scaled by 1000, that is 100000.
        assertEquals(100 * 1000, ((RealTimeGraphView) graphPage.findViewById(R.id.load_graph)).getMaxY());

        // The dial and the rpm ramp pages open too.
        activity.gaugePager.setCurrentItem(3);
        // Waits for page 3; ViewPager also keeps the page beside the current one, so page 2 exists
        // as well.
        ObdTestCar.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":3") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView().findViewById(R.id.speedometer));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":3").getView().findViewById(R.id.analogshiftingrpm));
    }

    @Test
    public void drivingPastTheCarsAlertSpeedIsSpokenAndShown() throws Exception {
        // The speech engine reports it is ready, as Android's would.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ObdGaugesActivity activity = connect();
        // The car drives off 15 s after the adapter starts; the speed check runs every 10 s.
        ObdTestCar.waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.msg_speeding), snackbar.getText().toString());
        assertEquals(activity.getString(R.string.carAlertSpeed),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
