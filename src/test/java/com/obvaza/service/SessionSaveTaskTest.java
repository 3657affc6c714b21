/*
 * Records four snapshots in an OBD session for a car whose ObdManageData is 1, then saves them
 * with SessionSaveTask through a listener built on a created ObdService. It checks that the store
 * then holds the session with four sampled points and no loaded samples.
 */
package com.obvaza.service;

import static org.junit.Assert.assertEquals;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTestCar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class SessionSaveTaskTest {

    @Test
    public void aCarKeepingSummariesOnlyStoresTheTripButNoSamples() throws Exception {
        Car car = ObdTestCar.create();
        car.setObdManageData(1);
        // The session is created with id -5, and the same id is used to find it in the store
        // below.
        ObdSession session = new ObdSession(car, -5);
        for (int speed = 10; speed <= 40; speed += 10) {
            session.recordRpm(2000);
            session.recordSpeed(speed);
            session.recordSnapshot();
            // Sleeps 20 ms between snapshots, so each one is taken at a later time than the one
            // before.
            Thread.sleep(20);
        }
        ObdService service = Robolectric.buildService(ObdService.class).create().get();
        // The task runs off the test thread, so the test waits until the store reports the
        // session.
        new SessionSaveTask(new ObdServiceListener(service), session, ObdTestCar.CAR_ID).execute();
        ObdTestCar.waitFor(() -> ObdDataStore.getInstance().hasSession(-5));
        // Four points, one per loop pass for speeds 10, 20, 30 and 40.
        assertEquals(4, ObdDataStore.getInstance().getSession(-5).getSampledDataSize());
        // With ObdManageData set to 1, none of those points may be stored as samples.
        assertEquals(0, ObdDataStore.getInstance().loadSamples(-5, null).size());
    }
}
