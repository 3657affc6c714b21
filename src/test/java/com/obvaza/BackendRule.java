package com.obvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.obvaza.application.ObvaZaApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.BackendServer;

/**
 * Test helper: the backend stand-in on loopback with the app pointed at it, fresh app singletons,
 * and the host's part of running the services the app starts.
 */
public class BackendRule extends ExternalResource {

    /** Singletons that keep a context or preferences; Robolectric keeps static state between tests. The first two
     *  are built when their class loads, the others on first use. */
    private static final String[] SINGLETONS = {"application.CarManager", "application.SyncManager",
            "util.ServiceLauncher", "settings.AppPreferences", "settings.UnitPreferences", "settings.CurrencyManager",
            "settings.DateHelper", "application.UserSession", "object.SyncManager", "object.ResultListenerRegistry",
            "provider.DatabaseManager", "application.CurrentCarManager", "application.SyncTimestampManager",
            "util.CarTypeResolver", "obd.ObdPollingManager", "obd.ObdTracker", "object.LocationRequester"};
    private static final int EAGER = 2;

    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = new BackendServer(0).start();
        Host.streamUrlContent();
        System.setProperty("obvaza.server", server.getBaseUrl());
        renewSingletons();
        // A provider created for this test before the renewal would still hold the earlier test's database.
        java.lang.reflect.Field provider = com.obvaza.provider.ObvaZaProvider.class.getDeclaredField("dbManager");
        provider.setAccessible(true);
        provider.set(null, com.obvaza.provider.DatabaseManager.getInstance(ObvaZaApplication.getInstance()));
        ObvaZaApplication.getInstance().initServices();
    }

    @Override
    protected void after() {
        System.clearProperty("obvaza.server");
        server.stop();
    }

    /** Drops the singletons built for an earlier test's application; eager ones are built again at once. */
    private static void renewSingletons() throws Exception {
        java.util.List<java.lang.reflect.Field> eager = new java.util.ArrayList<>();
        for (int i = 0; i < SINGLETONS.length; i++) {
            Class<?> c = Class.forName("com.obvaza." + SINGLETONS[i]);
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                    if (i < EAGER) eager.add(f);
                }
            }
        }
        for (java.lang.reflect.Field f : eager) {
            java.lang.reflect.Constructor<?> ctor = f.getType().getDeclaredConstructor();
            ctor.setAccessible(true);
            f.set(null, ctor.newInstance());
        }
    }

    /** Runs every started IntentService (others are left alone), then the results posted to the main thread. */
    @SuppressWarnings("unchecked")
    public void runServices() {
        Intent intent;
        shadowOf(Looper.getMainLooper()).idle();
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<?> c = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(c)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) c, intent).create().handleIntent();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Calls one backend operation directly with the given headers and JSON body; returns the answer text. */
    public String call(String oper, Map<String, String> headers, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/v4/index.php?oper=" + oper).openConnection();
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Title of the last toast the app showed (its toasts carry their own layout). */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** Creates an account on the backend; returns its user id. */
    public int createUser(String name, String password, String email) throws Exception {
        String answer = call("createuserprofile", Map.of("Username", name, "Password", password),
                "{\"email\":\"" + email + "\",\"date\":\"\"}");
        return Integer.parseInt(answer.replaceAll(".*LAST_INSERT_ID\\(\\)\":(\\d+).*", "$1"));
    }

    /** True when the backend accepts this name and password. */
    public boolean canLogIn(String name, String password) throws Exception {
        return call("login", Map.of("Id", "YOUR_APP_ID", "Un", name, "Pw", password), "").contains("\"ok\"");
    }

    /** Creates an account and stores it in the app as a logged-in user, as a login does. */
    public void logIn(String name, String password, String email) throws Exception {
        int id = createUser(name, password, email);
        ObvaZaApplication.getInstance().getUserPrefs().edit().putString("Pref_user_name", name).putInt("Pref_user_id", id)
                .putString("Pref_user_pwd", password).putString("Pref_user_email", email)
                .putString("Pref_user_created_date", "2024-03-05").commit();
    }
}
