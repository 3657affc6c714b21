/*
 * Form for a one-off custom repair. It binds the view fields that RepairFormActivity declares,
 * runs setupViews, shows today's date and hints the current car's last known mileage. Only
 * getCurrentMileage reads input. The other hooks return a fixed 0 or false, so this form supplies
 * no interval, reminder or component tracking.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvaza.model.Car;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

import java.text.DecimalFormat;

public class RepairCustomSporadicActivity extends RepairFormActivity {
    public static final String TAG = "RepairCustomSporadicActivity";
    private DecimalFormat priceFormat = new DecimalFormat("#.#");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492934);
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
        odometerView = (TextView) findViewById(2131297254);
        selectorView = findViewById(2131296302);
        setupViews();

        dateString = DateHelper.getInstance().formatCurrentDate();

        dateView.setText(DateHelper.getInstance().isoToUserDate(dateString));
        // The frequency label from the layout gets the long distance unit name appended in
        // parentheses, once per onCreate.
        String frequency = summaryView.getText().toString();
        frequency += " (" + UnitPreferences.getInstance().getCurrentDistanceLongLabel() + ")";
        summaryView.setText(frequency);

        Car car = getAppState().getCar();

        if (car == null) {
            // With no car selected, the screen finishes directly inside onCreate.
            finish();
        } else {
            // Unit 0 shows the stored mileage with the word miles; any other unit converts it with
            // milesToKilometers and labels it km.
            if (UnitPreferences.getInstance().getCurrentDistanceUnit() == 0) {
                String carMileage = "Last known: " + priceFormat.format(car.getMileage()) + " miles";
                milesEdit.setHint(carMileage);
            } else {
                double mile = car.getMileage();
                mile = UnitPreferences.getInstance().milesToKilometers(mile);
                String carMileage = "Last known: " + priceFormat.format(mile) + " km";
                milesEdit.setHint(carMileage);
            }
        }
    }

    @Override
    double getCurrentMileage() {
        // The text is not trimmed here, but Double.parseDouble ignores surrounding whitespace.
        // Empty or invalid text yields 0, and a parsed value goes through toPreferredDistance.
        String text = milesEdit.getText().toString();
        double miles = 0;

        if (text.length() < 1) {
            return 0;
        }

        try {
            miles = Double.parseDouble(text);
        } catch (NumberFormatException ignored) {
            return 0;
        }

        return UnitPreferences.getInstance().toPreferredDistance(miles);
    }

    @Override
    double onRefresh() {
        // Both numeric hooks report 0 for this form.
        return 0;
    }

    @Override
    double onFinished() {
        return 0;
    }

    @Override
    boolean isTimeBased() {
        return false;
    }

    @Override
    boolean isReminderEnabled() {
        return false;
    }

    @Override
    boolean isComponentTracked() {
        return false;
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int i, Bundle bundle) {

    }
}
