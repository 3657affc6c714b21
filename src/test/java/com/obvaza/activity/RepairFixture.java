package com.obvaza.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.obvaza.application.CarManager;
import com.obvaza.model.Car;
import com.obvaza.provider.ObvaZaProvider;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.util.ServiceLauncher;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Test rule for the maintenance screens: the app's singletons rebuilt for this test's application
 * (and dropped after it), a selected car given its default service items the way the app does it
 * (ASLIRLI), and the host's part of running the services the app starts.
 */
final class RepairFixture extends ExternalResource {
    static final long CAR_ID = 5;

    private static final String[] SINGLETONS = {
            "com.obvaza.application.CarManager", "com.obvaza.application.CurrentCarManager",
            "com.obvaza.application.RepairComponentRepository", "com.obvaza.application.RepairHistoryManager",
            "com.obvaza.application.AttachmentRepository", "com.obvaza.application.FuelManager",
            "com.obvaza.application.SyncManager", "com.obvaza.settings.AppPreferences",
            "com.obvaza.settings.DateHelper", "com.obvaza.settings.UnitPreferences",
            "com.obvaza.settings.CurrencyManager", "com.obvaza.util.ServiceLauncher",
            "com.obvaza.object.SyncManager", "com.obvaza.provider.DatabaseManager"};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    protected void before() throws Exception {
        for (String name : SINGLETONS) {
            reset(Class.forName(name), true);
        }
    }

    /** Later tests build the lazy singletons again for their own application. */
    @Override
    protected void after() {
        try {
            for (String name : SINGLETONS) {
                reset(Class.forName(name), false);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The provider, and a selected car at the given mileage with its service items. */
    static Car carWithServiceItems(double mileage) throws Exception {
        Robolectric.setupContentProvider(ObvaZaProvider.class, "com.obvaza");
        Car car = new Car();
        car.setCarId(CAR_ID);
        car.setMaker("Honda");
        car.setModel("Civic");
        car.setYear(2015);
        car.setMileage(mileage);
        app().getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        CarManager.getInstance().setSelectedCarId(CAR_ID);
        reset(Class.forName("com.obvaza.application.CurrentCarManager"), true);
        Bundle bundle = new Bundle();
        bundle.putLong("ExtraId", CAR_ID);
        ServiceLauncher.getInstance(app()).startActionWithBundle("ASLIRLI", bundle);
        runStartedServices();
        return car;
    }

    /** Runs every service the app started since the last call, in order, as the host would. */
    @SuppressWarnings("unchecked")
    static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends IntentService> type =
                    (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
        }
    }

    /** Lets the app's background loads finish and deliver on the main thread until the check holds. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the screen to load");
    }

    /** Drops a singleton; one built when its class loads is built again when renewing. */
    private static void reset(Class<?> type, boolean renew) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                if (isEager(type)) {
                    if (renew) {
                        Constructor<?> constructor = type.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        field.set(null, constructor.newInstance());
                    }
                } else {
                    field.set(null, null);
                }
            }
        }
    }

    private static boolean isEager(Class<?> type) {
        return type.getName().equals("com.obvaza.application.CarManager")
                || type.getName().equals("com.obvaza.application.SyncManager");
    }
}
