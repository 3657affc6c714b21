/*
 * Prompts for an odometer check-in for the one car passed as "ExtraCarId"; the activity only hosts
 * that dialog. onCreate loads the car from the CarManager, and onRefresh shows an integer input
 * quoting its current reading, whose answer goes to OdometerCheckInCallback. The activity finishes
 * on recreation, missing extras, an unknown car, any pause, or selection of a different car.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.input.InputType;
import com.obvaza.model.Car;
import com.obvaza.settings.UnitPreferences;

public class OdometerCheckInActivity extends BaseActivity {

    UnitPreferences unitConverter = ServiceLocator.getUnitPreferences();

    CarManager carStore = ServiceLocator.getCarManager();

    private long carId;

    Car car;

    public static void start(Context context, long carId) {
        Intent intent = new Intent(context, OdometerCheckInActivity.class);
        intent.putExtra("ExtraCarId", carId);
        // NEW_TASK lets callers start this from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance closes instead of showing a second dialog.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        Bundle arguments = this.getIntent().getExtras();
        if (arguments == null) {
            finish();
            return;
        }
        // getLong yields 0 when the key is absent; getCarById then decides whether the screen
        // stays.
        carId = arguments.getLong("ExtraCarId");
        car = carStore.getCarById(carId);
        if (car == null) {
            finish();
            return;
        }
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.isFinishing()) {
            this.finish();
        }
    }


    final void onRefresh() {
        String header = getString(R.string.hdr_odo_detected);
        String caption = getString(R.string.label_odometer);
        // The reading is rounded because the dialog takes integers, so a converted 12345.6 is
        // quoted as 12346.
        long odo = Math.round(unitConverter.toPreferredDistanceKm(car.getMileage()));
        String unitLabel = unitConverter.getCurrentDistanceLabel();
        InputDialogFragment.newInstance(0,
                        getString(R.string.action_check_in),
                        header + "\n" + caption + ": " + odo +  " " + unitLabel,
                        InputType.INTEGER,
                        new OdometerCheckInCallback(this))
                .showDialog(this);
    }

    @Override
    public void onCarSelected(Car car) {
        if (car == null || car.getCarId() != carId) {
            this.finish();
        }
    }

    @Override
    public void onResult(int requestCode, Bundle bundle) {

    }
}
