/*
 * Form for a custom periodic repair. It fills the view fields that RepairFormActivity declares and
 * answers its hooks with values read from this layout. After binding, it calls setupViews, shows
 * today's date and, when a car is selected, hints that car's last known mileage in the user's
 * distance unit. onRefresh, onFinished and getCurrentMileage parse number fields and return 0 for
 * empty or unparseable text. The two check boxes answer isReminderEnabled and isComponentTracked.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvaza.application.TaskExecutor;
import com.obvaza.model.Car;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

import java.text.DecimalFormat;

public class RepairCustomPeriodicActivity extends RepairFormActivity {
    public static final String TAG = "RepairCustomPeriodicActivity";

    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    EditText priceInput;
    EditText distanceInput;
    TextView unitLabel;
    /**
     * Shows at most one decimal: a mileage of 12345.67 formats as 12345.7, and 100.0 as 100.
     */
    DecimalFormat priceFormat = new DecimalFormat("#.#");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492933);
        nameEdit = (EditText) findViewById(2131297272);
        titleEdit = (EditText) findViewById(2131297274);
        dateView = (TextView) findViewById(2131297256);
        summaryView = (TextView) findViewById(2131297258);
        noteEdit = (EditText) findViewById(2131297267);
        costEdit = (EditText) findViewById(2131297253);
        milesEdit = (EditText) findViewById(2131297263);
        typeEdit = (EditText) findViewById(2131297251);
        saveButton = (Button) findViewById(2131297461);
        dateButton = (ImageButton) findViewById(2131297255);
        repeatCheckBox = (CheckBox) findViewById(2131297269);
        firstCheckBox = (CheckBox) findViewById(2131297261);
        secondCheckBox = (CheckBox) findViewById(2131297268);
        priceInput = (EditText) findViewById(2131296648);
        distanceInput = (EditText) findViewById(2131296649);
        unitLabel = (TextView) findViewById(2131297671);
        odometerView = (TextView) findViewById(2131297254);
        selectorView = findViewById(2131296302);
        setupViews();

        dateString = DateHelper.getInstance().formatCurrentDate();

        dateView.setText(DateHelper.getInstance().isoToUserDate(dateString));

        Car car = getAppState().getCar();
        if (car == null) {
            // With no car selected, finishing is posted to the main thread rather than done inside
            // onCreate.
            TaskExecutor.getInstance().postToMain(new FinishRunnable(this));
        } else {
            // Unit 0 shows the car's mileage as stored; any other unit converts it with
            // milesToKilometers and labels it km.
            if (UnitPreferences.getInstance().getCurrentDistanceUnit() == 0) {
                String carMileage = "Last known: " + priceFormat.format(car.getMileage()) + " " + getString(2131624615);
                milesEdit.setHint(carMileage);
            } else {
                double mile = car.getMileage();
                mile = UnitPreferences.getInstance().milesToKilometers(mile);
                String carMileage = "Last known: " + priceFormat.format(mile) + " km";
                milesEdit.setHint(carMileage);
            }

            unitLabel.setText(UnitPreferences.getInstance().getCurrentDistanceLabel());
        }
    }

    @Override
    double onRefresh() {
        String text = priceInput.getText().toString();
        double answer = 0;

        // Empty text returns 0 before parsing, and any parse failure also returns 0. A parsed
        // value goes through toPreferredDistance before it is returned.
        if (text.length() < 1) {
            return answer;
        }

        try {
            answer = Double.parseDouble(text);
        } catch (Throwable ignored) {
            return 0;
        }
        answer = UnitPreferences.getInstance().toPreferredDistance(answer);
        return answer;
    }

    @Override
    double onFinished() {
        // The interval is trimmed and returned as typed, with no unit conversion; text such as abc
        // gives 0.
        String text = distanceInput.getText().toString().trim();

        if (text.length() < 1) {
            return 0;
        }

        double mileage = 0;

        try {
            mileage = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            mileage = 0;
        }

        return mileage;
    }

    @Override
    double getCurrentMileage() {
        // The odometer entry is trimmed, parsed and passed through toPreferredDistance. Empty or
        // non-numeric text returns 0 without conversion.
        String text = milesEdit.getText().toString().trim();

        if (text.length() < 1) {
            return 0;
        }

        double mileage = 0;

        try {
            mileage = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }

        return UnitPreferences.getInstance().toPreferredDistance(mileage);
    }

    @Override
    boolean isReminderEnabled() {
        return firstCheckBox.isChecked();
    }

    @Override
    boolean isComponentTracked() {
        return secondCheckBox.isChecked();
    }

    @Override
    boolean isTimeBased() {
        // Always true for this form; the sporadic form returns false.
        return true;
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int i, Bundle bundle) {

    }
}
