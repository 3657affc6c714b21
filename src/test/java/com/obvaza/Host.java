package com.obvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part in tests: run the main looper while background tasks finish, run services. */
public final class Host {
    private Host() {
    }

    /** As in a fresh process: the car singletons read this test's preferences, not an earlier test's. */
    public static void freshCarState() {
        ReflectionHelpers.setStaticField(com.obvaza.application.CarManager.class, "instance",
                ReflectionHelpers.callConstructor(com.obvaza.application.CarManager.class));
        ReflectionHelpers.setStaticField(com.obvaza.application.CurrentCarManager.class, "instance", null);
    }

    /** Runs the main looper (the app's tasks post back to it) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets started background tasks finish and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs each service the app started, as the OS would; returns the intents run. */
    @SuppressWarnings("unchecked")
    public static java.util.List<Intent> runStartedServices() throws Exception {
        java.util.List<Intent> run = new java.util.ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(type, intent).create().get();
            if (service instanceof IntentService) {
                ReflectionHelpers.callInstanceMethod(IntentService.class, service, "onHandleIntent",
                        ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            } else {
                service.onStartCommand(intent, 0, run.size() + 1);
            }
            run.add(intent);
            settle();
        }
        return run;
    }
}
