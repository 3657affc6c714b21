package com.obvaza.obd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvaza.application.CarManager;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.Car;
import com.obvaza.provider.ObvaZaProvider;
import com.obvaza.provider2.MyCarTable;

import obdadapter.ObdAdapter;

import org.robolectric.Robolectric;

import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test set-up shared by the OBD screen tests: a selected car on the WiFi adapter stand-in. */
public class ObdTestCar {

    public static final long CAR_ID = 3;

    /** Starts the adapter stand-in on the app's WiFi port, waiting while another test run holds the port. */
    public static ObdAdapter startAdapter() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 300_000; ; Thread.sleep(500)) {
            try {
                return new ObdAdapter(ObdAdapter.DEFAULT_PORT).start();
            } catch (UncheckedIOException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
            }
        }
    }

    public static Car create() {
        Robolectric.setupContentProvider(ObvaZaProvider.class, "com.obvaza");
        Car car = new Car();
        car.setCarId(CAR_ID);
        car.setCarName("Civic");
        car.setObdEnabled(1);
        car.setObdConnectionType(1);
        car.setIpAddress("127.0.0.1");
        car.setObdTerminateOnZero(1);
        // Commands at least 56 ms apart, as a real adapter paces them.
        car.setObdPreExecutionDelay(1);
        car.setMaxRpm(6000);
        car.setShiftingWarning3(5000);
        // 1 mph: the stand-in's car passes it as soon as it drives off, 15 s after the adapter starts.
        car.setAlertSpeed(1);
        ObvaZaApplication.getInstance().getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        CarManager.getInstance().setSelectedCarId(CAR_ID);
        CurrentCarManager.getInstance().loadCar();
        return car;
    }

    /** Runs the main thread's tasks, advancing its clock, until the condition holds (or 40 s pass). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 40_000; !condition.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    /** Ends the connection and waits for its thread to finish. */
    public static void stop() throws InterruptedException {
        ObdPollingManager.getInstance().stopPolling();
        waitFor(() -> !ObdPollingManager.getInstance().isTaskRunning());
    }
}
