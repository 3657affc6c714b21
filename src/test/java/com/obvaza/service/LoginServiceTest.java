/*
 * Holds helpers the other service tests share, and a test of uploading and fetching the profile
 * photo. start runs a BaseIntentService's onHandleIntent on the test thread. intent builds an
 * action intent for a service whose reply address is "test", and signUp creates an account and
 * then logs in. setUp registers a listener under "test" that gathers each result Bundle, and run
 * returns the newest one after draining the main looper.
 */
package com.obvaza.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.obvaza.BackendRule;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.UserSession;
import com.obvaza.provider2.UserPhotoTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class LoginServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Result bundles in the order they reach the listener. run reads the last one.
     */
    private final List<Bundle> results = new ArrayList<>();

    @Before
    public void setUp() {
        // The name "test" matches the AALT extra that intent() adds, so results of those intents
        // come to this list.
        ServiceLocator.getResultListenerRegistry().registerListener("test", (code, data) -> results.add(data));
    }

    /** Plays Android's part for an IntentService the app starts: creates it and hands it the intent. */
    @SuppressWarnings("unchecked")
    static void start(Intent intent) throws Exception {
        // Loads the class named by the intent's component. Intents for classes that do not extend
        // BaseIntentService are ignored.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        if (BaseIntentService.class.isAssignableFrom(type)) {
            // onHandleIntent is called directly on the test thread, so the service's work is done
            // when start returns.
            Robolectric.buildIntentService((Class<BaseIntentService>) type, intent).create().get().onHandleIntent(intent);
        }
    }

    private Bundle run(String action, String... extras) throws Exception {
        start(intent(LoginService.class, action, extras));
        // Draining the main looper lets a result posted there reach the listener. If none arrived,
        // results.get(-1) throws.
        shadowOf(Looper.getMainLooper()).idle();
        return results.get(results.size() - 1);
    }

    static Intent intent(Class<?> service, String action, String... extras) {
        Intent intent = new Intent(action).setClass(ObvaZaApplication.getInstance(), service).putExtra("AALT", "test");
        // Extras come as alternating key and value pairs. An odd trailing key throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    static void signUp(String user, String pwd) throws Exception {
        start(intent(LoginService.class, "ASCU", "ExtraUserName", user, "ExtraUserPwd", pwd, "ExtraUserEmail", user + "@example.org"));
        start(intent(LoginService.class, "ASL", "ExtraUserName", user, "ExtraUserPwd", pwd));
    }

    @Test
    public void uploadedProfilePhotoIsFetchedBackFromTheServersFiles() throws Exception {
        signUp("ann", "secret");
        UserSession.getInstance().savePhoto("cGhvdG8gZGF0YQ==");
        ObvaZaApplication.getInstance().getUserPrefs().edit().putBoolean("Pref_user_photo_is_updated", false).commit();
        // After the upload is flagged as pending, the upload action must answer with AR 11.
        assertEquals(11, run("ASUUP").getInt("AR"));

        // Deleting the local photo rows means the photo checked below can only have come from the
        // server.
        ObvaZaApplication.getInstance().getContentResolver().delete(UserPhotoTable.getContentUri("com.obvaza"), null, null);
        // The fetch is by user name and must also answer with AR 11 and store the photo again.
        assertEquals(11, run("ASSGUP", "ExtraUserName", "ann").getInt("AR"));
        assertEquals("cGhvdG8gZGF0YQ==", UserSession.getInstance().getSavedPhoto().trim());
    }
}
