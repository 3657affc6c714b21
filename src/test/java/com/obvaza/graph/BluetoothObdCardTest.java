package com.obvaza.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdTestCar;

import backend.BackendServer;
import obdadapter.ObdAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class BluetoothObdCardTest {

    private ObdAdapter adapter;
    private BackendServer server;
    private final PrintStream err = System.err;
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @Before
    public void setUp() throws InterruptedException {
        System.setErr(new PrintStream(serverLog, true));
        server = new BackendServer(0).start();
        System.setProperty("obvaza.server", server.getBaseUrl());
        adapter = ObdTestCar.startAdapter();
        ObdTestCar.create();
    }

    @After
    public void tearDown() throws InterruptedException {
        ObdTestCar.stop();
        adapter.stop();
        System.clearProperty("obvaza.server");
        server.stop();
        System.setErr(err);
    }

    @Test
    public void theLogOfAnEndedSessionIsSentToTheBackend() throws Exception {
        ObdPollingManager manager = ObdPollingManager.getInstance();
        manager.startPolling(CarManager.getInstance().getSelectedCar());
        ObdTestCar.waitFor(() -> manager.getCurrentRequest() != null && manager.getCurrentRequest().hasOxygen());
        manager.stopPolling();
        // The ended session leaves its log waiting for the card's send button.
        ObdTestCar.waitFor(manager::isConnected);

        BluetoothObdCard card = new BluetoothObdCard(Robolectric.buildActivity(Activity.class).setup().get());
        card.findViewById(R.id.connect).performClick();
        ObdTestCar.waitFor(() -> !manager.isStarted());
        assertEquals("Upload Success", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertFalse(manager.isConnected());
        assertTrue(serverLog.toString(), serverLog.toString().contains("backend: OBD error report"));
    }
}
