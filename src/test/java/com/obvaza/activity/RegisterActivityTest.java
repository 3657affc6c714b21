/*
 * Registers a new user through the form and checks the results on the server and on the device:
 * BackendRule accepts the login, the user prefs hold the name and a positive id, and
 * DashboardActivity is started while the form finishes. It then opens a fresh form with the same
 * name, and the availability check shows msg_username_exists. runServices carries each server call
 * to its end before anything is asserted.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void newUserIsCreatedLoggedInAndSentToTheDashboard() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.usernameBox)).setText("newdriver");
        ((EditText) activity.findViewById(R.id.emailBox)).setText("new@mail.example");
        ((EditText) activity.findViewById(R.id.passwordBox)).setText("pass1234");
        ((EditText) activity.findViewById(R.id.confirmPasswordBox)).setText("pass1234");

        activity.findViewById(R.id.createAccBtn).performClick();
        // The click only starts services; running them here makes the account exist on the backend
        // before the checks.
        backend.runServices();

        assertTrue(backend.canLogIn("newdriver", "pass1234"));
        assertEquals("newdriver", ObvaZaApplication.getInstance().getUserPrefs().getString("Pref_user_name", ""));
        // The default of -1 would fail the check, so a stored id is required.
        assertTrue(ObvaZaApplication.getInstance().getUserPrefs().getInt("Pref_user_id", -1) > 0);
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The same name again is refused by the availability check.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.usernameBox)).setText("newdriver");
        // The first activity has finished, so this check runs on a second, newly built form.
        activity.findViewById(R.id.checkBtn).performClick();
        backend.runServices();
        assertEquals(activity.getString(R.string.msg_username_exists), ((TextView) activity.findViewById(R.id.errorTxt)).getText().toString());
    }
}
