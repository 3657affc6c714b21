/*
 * Tests the four-page account screen. Each case opens it on one page through page(), acts on that
 * page's views, and checks what reaches the user session, the preferences, the content provider or
 * the test server. The controller field keeps the activity reachable afterwards for dialogs,
 * started intents and pause/resume. The photo, password and logout cases first log a user in
 * through backend.logIn, while the preference and about cases run without one.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.LogoutDialogFragment;
import com.obvaza.dialog.PhotoPickerDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by page(), and the tests reach the activity and its fragment manager through it.
     */
    private ActivityController<MyAccountActivity> controller;

    /** Opens the account screen on the given page and returns that page's view. */
    private View page(int index) {
        // Each call builds a new activity and replaces the stored controller.
        controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity activity = controller.get();
        // An index from 0 to 3 picks one of the four navigation buttons; any other index throws.
        activity.findViewById(new int[] {R.id.my_account_nav_btn_1, R.id.my_account_nav_btn_2,
                R.id.my_account_nav_btn_3, R.id.my_account_nav_btn_4}[index]).performClick();
        // The idle lets the pager show the page, so its fragment has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.pagerAdapter.getFragments().get(index).getView();
    }

    @Test
    public void galleryPhotoBecomesTheProfilePhotoOnTheServer() throws Exception {
        backend.logIn("driver1", "secret1", "driver1@mail.example");
        File png = new File(ObvaZaApplication.getInstance().getCacheDir(), "pick.png");
        // A 300 × 200 PNG is written with ImageIO into the app cache, which gives the gallery
        // result a real file to read.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);

        // Tapping the photo shows the picker as a dialog fragment, and the idle commits it so it
        // can be found by its tag.
        page(0).findViewById(R.id.profilePhoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoPickerDialogFragment picker = (PhotoPickerDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(PhotoPickerDialogFragment.TAG);
        picker.getView().findViewById(R.id.photo_pick_dialog_gallery).performClick();
        ShadowActivity shadow = shadowOf(controller.get());
        // The gallery choice must start an ACTION_PICK for a result. receiveResult answers it with
        // the PNG's file URI, as if the user had picked that file.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // runServices completes the upload that the result starts.
        backend.runServices();

        String saved = ServiceLocator.getUserSession().getSavedPhoto();
        assertTrue(saved.length() > 8);
        // The server keeps the photo at a path built from the user name. The body served there
        // must equal the string the session saved, which is longer than 8 characters.
        URL served = new URL(backend.server.getBaseUrl() + "/user_images/driver1.pstr");
        assertEquals(saved, new String(served.openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(ObvaZaApplication.getInstance().getUserPrefs().getBoolean("Pref_user_photo_is_updated", false));
    }

    @Test
    public void passwordChangeReachesTheServer() throws Exception {
        backend.logIn("driver1", "secret1", "driver1@mail.example");

        page(0).findViewById(R.id.updatePasswordRow).performClick();
        // The password form is built from the intent that the row click started.
        UpdatePasswordActivity form = Robolectric.buildActivity(UpdatePasswordActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.old_password)).setText("secret1");
        ((android.widget.EditText) form.findViewById(R.id.password)).setText("secret2");
        ((android.widget.EditText) form.findViewById(R.id.confirm_password)).setText("secret2");
        form.findViewById(R.id.submit_button).performClick();
        backend.runServices();

        // The server now accepts secret2, and the session holds it as the stored password.
        assertTrue(backend.canLogIn("driver1", "secret2"));
        assertEquals("secret2", ServiceLocator.getUserSession().getUserPassword());
        assertEquals(form.getString(R.string.confirmation_password_changed), BackendRule.latestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void logOutClearsTheUsersData() throws Exception {
        backend.logIn("driver1", "secret1", "driver1@mail.example");
        com.obvaza.model.Car car = new com.obvaza.model.Car();
        car.setCarName("Blue van");
        // A car row is stored so that logout can be seen to empty the car table.
        assertNotNull(ObvaZaApplication.getInstance().getContentResolver().insert(com.obvaza.provider2.MyCarTable.getContentUri("com.obvaza"), car.toContentValues()));

        page(0).findViewById(R.id.logoutButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout asks for confirmation in an AlertDialog, and its positive button carries it out.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ServiceLocator.getUserSession().isLoggedIn());
        assertEquals("", ObvaZaApplication.getInstance().getUserPrefs().getString("Pref_user_name", ""));
        // A new login keeps the cars, but logout leaves no car rows.
        assertEquals(0, ObvaZaApplication.getInstance().getContentResolver()
                .query(com.obvaza.provider2.MyCarTable.getContentUri("com.obvaza"), null, null, null, null).getCount());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void preferencesChangeTheUnitsCurrencyAndDatesTheScreensShow() {
        View prefs = page(1);
        prefs.findViewById(R.id.kilometersRadio).performClick();
        prefs.findViewById(R.id.litersRadio).performClick();
        prefs.findViewById(R.id.celsiusRadio).performClick();
        prefs.findViewById(R.id.followOdoToggle).performClick();
        // Each spinner is set by looking up its label's position in the spinner's adapter.
        Spinner currency = (Spinner) prefs.findViewById(R.id.currencySpinner);
        currency.setSelection(((android.widget.ArrayAdapter<String>) currency.getAdapter()).getPosition("Euro (EUR)"));
        Spinner dates = (Spinner) prefs.findViewById(R.id.localeSpinner);
        dates.setSelection(((android.widget.ArrayAdapter<String>) dates.getAdapter()).getPosition("DD.MM.YYYY"));
        // The idle lets the spinners' selection callbacks run, so the chosen currency and date
        // format are saved before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("km", ServiceLocator.getUnitPreferences().getCurrentDistanceLabel());
        assertEquals("L", ServiceLocator.getUnitPreferences().getCurrentVolumeLabel());
        assertEquals("EUR", ServiceLocator.getCurrencyManager().getSelectedCurrencyCode());
        // With DD.MM.YYYY, 2024-03-05 reads as 05.03.2024.
        assertEquals("05.03.2024", ServiceLocator.getDateHelper().isoToUserDate("2024-03-05"));
        // The tap on followOdoToggle is what turns isAutoServiceFieldPopulateMileage true.
        assertTrue(ServiceLocator.getAppPreferences().isAutoServiceFieldPopulateMileage());
        assertEquals("KILOMETERS", ((TextView) prefs.findViewById(R.id.unit_distance_text)).getText().toString());

        // Shown again on return, the page checks what was chosen.
        controller.pause().resume();
        assertTrue(((RadioButton) prefs.findViewById(R.id.litersRadio)).isChecked());
        assertTrue(((RadioButton) prefs.findViewById(R.id.celsiusRadio)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTermsAndThePrivacyPage() {
        View about = page(3);
        String version = ObvaZaApplication.getInstance().getVersionName();
        // The version text begins with the version name and a space, so only its start is
        // compared.
        assertTrue(((TextView) about.findViewById(R.id.version_view)).getText().toString().startsWith(version + " "));

        about.findViewById(R.id.about_terms).performClick();
        Intent terms = shadowOf(controller.get()).getNextStartedActivity();
        // The terms screen is built from the started intent and must show the terms string in
        // full, and its skip button closes it.
        TermsAndConditionsActivity shown = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
        assertEquals(shown.getString(R.string.terms_and_conditions_text),
                ((TextView) shown.findViewById(R.id.terms_text)).getText().toString());
        shown.findViewById(R.id.pagination_skip).performClick();
        assertTrue(shown.isFinishing());

        about.findViewById(R.id.about_privacy).performClick();
        // The privacy page opens as an activity whose address extra holds the full URL: the server
        // base URL plus /privacy/home.
        assertEquals(backend.server.getBaseUrl() + "/privacy/home",
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("address"));
    }
}
