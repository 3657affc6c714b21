/*
 * Robolectric tests for account recovery. The pick helper opens the forgot dialog on the login
 * screen, chooses an item and returns the intent that choice starts. The username and password
 * screens are then built from that intent and submitted against a user that BackendRule creates.
 * Success shows a toast and finishes the screen. An unknown e-mail leaves the screen open with a
 * MessageDialog.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotInfoTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens the forgot dialog on the login screen and picks an item; returns the screen it starts. */
    private Intent pick(int item) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot_password_btn_id).performClick();
        // Idles the main looper so the dialog is showing before its item is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(item);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void forgottenUsernameAndPasswordAreSentForAKnownEmail() throws Exception {
        // Registers the user at the backend so that the e-mail below is known.
        backend.createUser("driver1", "secret1", "driver1@mail.example");

        ForgotUsernameActivity username = Robolectric.buildActivity(ForgotUsernameActivity.class, pick(0)).setup().get();
        ((EditText) username.findViewById(R.id.user_email_edit)).setText("driver1@mail.example");
        username.findViewById(R.id.submit_button).performClick();
        // Runs the queued backend request so the toast and finish happen before the asserts.
        backend.runServices();
        assertEquals(username.getString(R.string.recover_username_success), ShadowToast.getTextOfLatestToast());
        assertTrue(username.isFinishing());

        ForgotPasswordActivity password = Robolectric.buildActivity(ForgotPasswordActivity.class, pick(1)).setup().get();
        ((EditText) password.findViewById(R.id.user_username_edit)).setText("driver1");
        ((EditText) password.findViewById(R.id.user_email_edit)).setText("driver1@mail.example");
        password.findViewById(R.id.submit_button).performClick();
        backend.runServices();
        assertEquals(password.getString(R.string.reinitialize_password_success), BackendRule.latestToast());
        assertTrue(password.isFinishing());

        // An e-mail the backend doesn't know keeps the screen open with the app's failure dialog.
        password = Robolectric.buildActivity(ForgotPasswordActivity.class, pick(1)).setup().get();
        ((EditText) password.findViewById(R.id.user_username_edit)).setText("driver1");
        ((EditText) password.findViewById(R.id.user_email_edit)).setText("other@mail.example");
        password.findViewById(R.id.submit_button).performClick();
        backend.runServices();
        // An unknown e-mail leaves the password screen open.
        assertFalse(password.isFinishing());
        assertNotNull(password.getSupportFragmentManager().findFragmentByTag(MessageDialog.TAG));
    }
}
