/*
 * Covers the login screen against the test backend. The user name and password are typed, the next
 * button is clicked, and runServices lets the request finish. User prefs, the toast, an error
 * dialog or the car table are then checked. The last case shows that a new login clears the
 * earlier user's email while the stored car and the selected car id stay.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.provider2.MyCarTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Builds a fresh activity on each call, so a second login in the same test starts from empty
     * fields.
     */
    private LoginActivity typeAndLogIn(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.send_tofriend_signup_signup)).setText(name);
        ((EditText) activity.findViewById(R.id.login_signup_password)).setText(password);
        activity.findViewById(R.id.btStepOneNext).performClick();
        // The login runs as background work, and runServices completes it before the caller
        // asserts.
        backend.runServices();
        return activity;
    }

    @Test
    public void logInStoresTheUserAndCloses() throws Exception {
        // createUser returns the server's id for the user, and the login must store that id under
        // Pref_user_id.
        int id = backend.createUser("driver1", "secret1", "driver1@mail.example");

        LoginActivity activity = typeAndLogIn("driver1", "secret1");

        assertEquals(id, ObvaZaApplication.getInstance().getUserPrefs().getInt("Pref_user_id", -1));
        assertEquals("driver1@mail.example", ObvaZaApplication.getInstance().getUserPrefs().getString("Pref_user_email", ""));
        assertEquals(activity.getString(R.string.login_success), BackendRule.latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordAndEmptyFieldGetTheAppsMessages() throws Exception {
        backend.createUser("driver1", "secret1", "driver1@mail.example");

        LoginActivity activity = typeAndLogIn("driver1", "wrong1");
        assertEquals(activity.getString(R.string.invalid_user_credentials), BackendRule.latestToast());
        // -1 is the default passed to getInt, so the id is still unset after the failed login.
        assertEquals(-1, ObvaZaApplication.getInstance().getUserPrefs().getInt("Pref_user_id", -1));

        // A lone space gets the empty-field message, shown as an error dialog whose text is
        // carried in the ExtraString argument.
        activity = typeAndLogIn("driver1", " ");
        ErrorDialogFragment dialog = (ErrorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.TAG);
        assertEquals("Enter your user name and password", dialog.getArguments().getString("ExtraString"));
    }

    @Test
    public void logInDropsTheEarlierUserButKeepsTheCarsAndSettings() throws Exception {
        // driver0 is logged in first and owns car 4, which is also made the selected car.
        backend.logIn("driver0", "secret0", "driver0@mail.example");
        Car car = new Car();
        car.setCarId(4);
        ObvaZaApplication.getInstance().getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        CarManager.getInstance().setSelectedCarId(4);

        typeAndLogIn("driver1", "secret1");

        // After driver1's login the earlier user's email is gone, while the car row and the
        // selected id 4 remain.
        assertEquals("", ObvaZaApplication.getInstance().getUserPrefs().getString("Pref_user_email", ""));
        assertEquals(1, CarManager.getInstance().getCarCount());
        assertEquals(4, ObvaZaApplication.getInstance().getUserPrefs().getInt("Pref_selected_car_id", -1));
    }
}
