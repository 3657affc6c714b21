/*
 * Collects a new fuel entry: a FuelFormFragment holds the form, while the activity owns the date
 * view, the voice and container controls, location requests and dialogs. On each start it checks
 * location permission and requests a fix; while resumed it is registered with LocationRequester,
 * and a false status in onDone sends the fragment onNoLocation. Speech results come back under
 * request code 3, are turned into numbers by VoiceNumberTranslator and passed to the fragment.
 * Saving hands the Fuel to ServiceLauncher, shows the entry's date in a toast, plays a sound and
 * finishes.
 */
package com.obvaza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.fragment.FuelFormFragment;
import com.obvaza.fragment.GasFillFragment;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.object.LocationRequester;
import com.obvaza.object.ObdCallback;
import com.obvaza.object.VoiceNumberTranslator;
import com.obvaza.util.PermissionChecker;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;
import com.obvaza.settings.DateHelper;

import java.util.ArrayList;

/**
 * Add fuel form activity, that handles all related actions for adding a new fuel entry.
 */
public class AddGasFillActivity extends BaseActivity implements ObdCallback {

    /**
     * Passed to ServiceLauncher.startWithFuel as the caller tag when an entry is saved.
     */
    public static final String TAG5 = AddGasFillActivity.class.getSimpleName();

    /**
     * Same launch pattern as the car form: FLAG_ACTIVITY_CLEAR_TOP clears activities above an
     * existing instance in the task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddGasFillActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    private TextView fuelDateView;
    private View fuelSaveView;
    View fuelContainer;

    /**
     * Built on demand and kept so onPause can dismiss them; nulling them there means the builders
     * create new dialogs the next time.
     */
    Dialog confirmDialog, gpsDialog;

    /**
     * When true, animateFuelView returns without touching the date view.
     */
    boolean fuelLocked = false;

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgas);
        initViews();
        initFragmentAndListeners();
        setupSpeechHandling();

        // Computed after the views exist but before the first animation, so a locked form never
        // animates: 3 active repair items lock it, 2 do not.
        fuelLocked = ServiceLocator.getRepairHistoryManager().countActive() > 2;
        animateFuelView(true);
    }

    private void initViews() {
        fuelSaveView = findViewById(R.id.action_voice);

        fuelContainer = findViewById(R.id.field_fuel_value_container);
        fuelDateView = (TextView) findViewById(R.id.field_fuel_date_value);

        ViewUtils.setupKeyboardDismiss(findViewById(R.id.field_fuel_value));
    }


    private void initFragmentAndListeners() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction;

        // Looked up by tag first so a recreated activity keeps its restored form instead of adding
        // a second copy.
        Fragment fragFuel = manager.findFragmentByTag(FuelFormFragment.LOG_TAG);
        if (fragFuel == null) {
            fragFuel = new FuelFormFragment();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragFuel, FuelFormFragment.LOG_TAG);
            transaction.commit();
        }

        // Date, voice and container views each get their own listener class, all holding this
        // activity.
        fuelDateView.setOnClickListener(new GasFillClickListener(this));
        fuelSaveView.setOnClickListener(new VoiceInputClickListener(this));
        fuelContainer.setOnClickListener(new AddGasFillSaveListener(this));

        View cancelAction = findViewById(R.id.btn_action_back);
        cancelAction.setOnClickListener(new AddGasFillCancelListener(this));
    }

    /**
     * Basic check for a fuel entry, checks range of mileage vs. max possible driving range.
     * Returns true when the distance since the latest entry is 1000 or more, or exceeds
     * the tank range by more than 20 percent.
     */
    boolean isFuelEntryValid(Car car, Fuel fuel) {
        Fuel latest = FuelManager.getInstance().getLatestFuel(car.getCarId());
        // Without an earlier entry there is nothing to compare against, so the check returns
        // false.
        if (latest == null) {
            return false;
        }
        double miles = fuel.getOdometer() - latest.getOdometer();
        // Example: a tank of 15 and economy of 30 allow 15 * 30 * 1.2 = 540, so 600 since the last
        // entry returns true and 500 returns false; when tank or economy is 0, only the 1000 rule
        // applies.
        return miles >= 1000 || ((car.getGasTank() > 0 && car.getHighMpg() > 0)
                        && miles > (car.getGasTank() * car.getHighMpg() * 1.2));
    }

    /**
     * Returns null when no fragment is registered under the tag; the speech path checks for that.
     */
    final GasFillFragment getFuelFragment() {
        FuelFormFragment fragFuel = (FuelFormFragment) getSupportFragmentManager().findFragmentByTag(FuelFormFragment.LOG_TAG);
        if (fragFuel != null) {
            return fragFuel;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.FragmentActivity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so permission and a location fix are
        // requested again after returning from another screen.
        onRefresh();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_up, R.anim.slide_up_out);
        // Added here and removed in onPause so location callbacks reach only a resumed activity.
        LocationRequester.getInstance().addListener(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocationRequester.getInstance().removeListener(this);
        overridePendingTransition(R.anim.slide_up_out, R.anim.slide_down);
        if (gpsDialog != null) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Save goes to ConfirmSaveDialogListener and reset to ResetDialogListener; the dialog is kept
     * in confirmDialog so onPause can dismiss it.
     */
    final Dialog buildConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setTitle(getString(R.string.menu_fuel));
        builder.setMessage(getString(R.string.msg_repair_regular_save));
        builder.setPositiveButton(getString(R.string.save),
                new ConfirmSaveDialogListener(this));
        builder.setNegativeButton(getString(R.string.reset), new ResetDialogListener(this));

        confirmDialog = builder.create();
        return confirmDialog;
    }

    /**
     * Its message is the waiting_for_gps text; save goes to SaveAfterDialogListener, cancel to
     * DismissPendingListener, and the dialog is kept in gpsDialog for dismissal on pause.
     */
    final Dialog buildDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setTitle(getString(R.string.menu_fuel));
        builder.setMessage(getString(R.string.waiting_for_gps));
        builder.setPositiveButton(getString(R.string.save),
                new SaveAfterDialogListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new DismissPendingListener(this));

        gpsDialog = builder.create();
        return gpsDialog;
    }

    /**
     * enter true slides the date view in and shows it, false slides it out and hides it; a locked
     * form leaves its visibility unchanged.
     */
    void animateFuelView(boolean enter) {
        if (fuelLocked) {
            return;
        }

        if (enter) {
            final Animation animEnter = AnimationUtils.loadAnimation(this, R.anim.slide_in_down);
            fuelDateView.setAnimation(animEnter);
            fuelDateView.setVisibility(View.VISIBLE);
        } else {
            final Animation animExit = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
            fuelDateView.setAnimation(animExit);
            fuelDateView.setVisibility(View.GONE);
        }
    }

    /**
     * The entry is handed to the service launcher before the toast, which shows the fuel's ISO
     * date converted to the user's date format.
     */
    void saveFuelAndExit(Fuel fuel) {

        ServiceLauncher launcher = ServiceLauncher.getInstance(this);
        launcher.startWithFuel(TAG5, fuel, 0);

        ToastUtils.showShortWithIconAndDetail(
                getString(R.string.msg_fuel_created),
                DateHelper.getInstance().isoToUserDate(fuel.getDate()),
                R.drawable.ic_local_gas_station_black_36dp);
        SoundPlayer.getInstance().playFirstSound();

        finish();
    }

    private void retryFuelEntry() {
        // Ignored unless resumed; relies on getFuelFragment finding the fragment.
        if (!isResumed()) {
            return;
        }

        getFuelFragment().onNoLocation();
    }

    /**
     * Request code 2 ties the permission prompt to the matching case in
     * onRequestPermissionsResult; returns requestLocation's result, or false when permission is
     * missing.
     */
    public boolean onRefresh() {
        if (PermissionChecker.checkLocationPermission(this, findViewById(R.id.fuel_coordinator_layout), 2)) {
            return LocationRequester.getInstance().requestLocation(this);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ToastUtils.showLongWithIcon("GPS Permission granted.", R.drawable.ic_check_black_24dp);
                    onRefresh();

                } else {
                    ToastUtils.showLongWithIcon("Permission denied. Function disabled.", R.drawable.ic_warning_black_24dp);
                }
                return;
            }
        }
    }

    @Override
    public void onCarSelected(Car car) {
        // A null car closes the screen; any other car is ignored.
        if (car == null) finish();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onProgress(int completed, int task_count) {

    }


    @Override
    public void onDone(boolean status, Bundle resultData) {
        // A false status falls back to the fragment's no-location handling through retryFuelEntry.
        if (!status) {
            retryFuelEntry();
        }
    }

    /**
     * Free-form recognition with a 5000 ms silence window; request code 3 is the value
     * onActivityResult checks.
     */
    protected void startSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000L);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "e.g. Mileage XXXXX, Unit X.XX, Cost XX.XX");
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Only successful results for code 3 are translated; the fragment receives
        // VoiceNumberTranslator's result, and nothing happens if the fragment is missing.
        if (request == 3 && result == Activity.RESULT_OK) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            GasFillFragment fragment = getFuelFragment();
            if (fragment != null) {
                VoiceNumberTranslator numbers = new VoiceNumberTranslator(thingsYouSaid);
                fragment.onRecordSelected(numbers.getResult());
            }
        }

        super.onActivityResult(request, result, data);
    }

    private void setupSpeechHandling() {
    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {

    }

    @Override
    public void onFinished() {

    }
}
