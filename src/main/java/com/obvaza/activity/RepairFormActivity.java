/*
 * Base screen for entering a repair record. Subclasses supply the view references and answer the
 * abstract questions: time-based or not, the two repeat values, current mileage, and the tracking
 * and reminder flags. setupViews wires the save, date, back and location-selector buttons to
 * listener classes. saveRepair validates the form, optionally checks mileage against neighbouring
 * records' dates, inserts a RepairHistory and remembers the location. If the repeat box is ticked,
 * it also saves a RepairComponent with one custom subtype. dateString is shared with
 * openDatePicker and DatePickerCallback, so it must be set before the picker opens.
 */
package com.obvaza.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.model.DateRange;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.InputValidator;
import com.obvaza.util.LocationPrefs;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class RepairFormActivity extends BaseActivity {
    /**
     * Log tag, used when setupViews finishes for lack of a selected car.
     */
    public static final String TAG = "ll";

    protected EditText typeEdit;
    protected EditText titleEdit;
    protected EditText milesEdit;
    protected EditText costEdit;
    protected EditText noteEdit;
    protected TextView odometerView;
    protected TextView summaryView;
    protected TextView dateView;
    protected View selectorView;
    protected CheckBox repeatCheckBox;
    protected Button saveButton;
    protected ImageButton dateButton;

    /**
     * The chosen date as a hyphen-separated year-month-day string. openDatePicker splits it, and
     * DatePickerCallback rewrites it.
     */
    protected String dateString;
    /**
     * saveRepair reads this as the record's title (the history type). titleEdit supplies the
     * subtype.
     */
    protected EditText nameEdit;

    /**
     * When true, saveRepair requires both onRefresh and onFinished to be non-zero.
     */
    abstract boolean isTimeBased();

    /**
     * Checked for zero on time-based saves. When the repair repeats, it is stored unchanged as the
     * subtype's interval.
     */
    abstract double onRefresh();

    /**
     * Checked for zero on time-based saves. When the repair repeats, it is multiplied into
     * milliseconds as the subtype's period.
     */
    abstract double onFinished();

    /**
     * Mileage passed to the odometer/date range check in saveRepair.
     */
    abstract double getCurrentMileage();

    /**
     * Sets the saved component's display mode: 1 when true, 0 otherwise.
     */
    abstract boolean isComponentTracked();

    /**
     * Sets the saved component's list type: 1 when true, 0 otherwise.
     */
    abstract boolean isReminderEnabled();

    protected void setupViews() {
        // Without a selected car the screen closes before any listener is wired.
        if (appState.getCar() == null) {
            Log.d(TAG, "No selected car. Finishing...");
            finish();
            return;
        }

        // Concatenating with "" turns the currency code into a String, whatever its type.
        odometerView.setText("" + currencyManager.getSelectedCurrencyCode());

        saveButton.setOnClickListener(new SaveClickListener(this));
        dateButton.setOnClickListener(new DateFieldClickListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        selectorView.setOnClickListener(new SelectorClickListener(this));
    }

    /**
     * Subtracts 1 from the month part because the picker counts months from 0, so a month part of
     * "03" becomes 2. dateString must be non-null and hold three numeric parts, or the split or
     * parse throws.
     */
    protected void openDatePicker(TextView destination) {
        String[] parts = dateString.split("-");
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerCallback(this, destination),
                Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), false);
        dpd.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    protected void saveRepair() {
        // Without a car nothing is validated or saved.
        Car car = getAppState().getCar();
        if (car == null) {
            return;
        }

        // The checks below add to this list instead of stopping, so a single dialog lists every
        // problem at once.
        ArrayList<String> errors = new ArrayList<String>();

        String title = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            errors.add(getString(R.string.error_empty_title));
        }

        // A title is also rejected when a periodic component with that name already exists for the
        // current unit setting. This can appear alongside other errors.
        if (RepairComponentRepository.getInstance().hasPeriodicComponent(getUnitSetting(), title)) {
            errors.add(getString(R.string.error_already_exists));
        }

        String type = titleEdit.getText().toString().trim();
        if (StringUtils.isEmpty(type)) {
            errors.add(getString(R.string.error_empty_type));
        }

        boolean isTimeBased = isTimeBased();
        // The two repeat values are required only for time-based repairs.
        if (isTimeBased) {
            if (onRefresh() == 0) {
                errors.add(getString(R.string.error_missing_period));
            }

            if (onFinished() == 0) {
                errors.add(getString(R.string.error_missing_interval));
            }
        }

        String miles = milesEdit.getText().toString().trim();
        // Blank mileage and malformed mileage get different messages.
        if (!InputValidator.isValidMoney(miles)) {
            if (StringUtils.isEmpty(miles)) {
                errors.add(getString(R.string.error_missing_miles));
            } else {
                errors.add(getString(R.string.error_bad_miles));
            }
        }

        String cost = costEdit.getText().toString().trim();
        if (!InputValidator.isValidLongValue(cost, false)) {
            errors.add(getString(R.string.error_global_bad_cost));
        }

        String notes = noteEdit.getText().toString().trim();
        if (!InputValidator.isValidNote(notes)) {
            errors.add(getString(R.string.error_big_note));
        }

        // The date-range check runs only after every field has passed, and only when the
        // preference is enabled.
        if (errors.size() > 0) {
            MessageDialog dlg = MessageDialog.newInstance(getString(R.string.error_join_msg), errors);
            dlg.showDialog(this);
            return;

        } else if (appPreferences.isOdometerDateValidation()) {
            DateRange range = InputValidator.findAdjacentPrices(car.getCarId(), getCurrentMileage(), dateString);
            if (!range.isInclusive()) {
                MessageDialog dlg = MessageDialog.newInstance(getString(R.string.error_bad_date_range), range.describe());
                dlg.showDialog(this);
                return;
            }
        }

        // An empty cost saves as 0. Otherwise the trimmed text is parsed.
        double price = 0;
        if (cost.length() > 0) {
            price = Double.parseDouble(cost);
        }

        // The location comes from typeEdit, which SelectorResultCallback fills from saved
        // locations. It is taken untrimmed.
        String location = typeEdit.getText().toString();

        RepairHistory history = new RepairHistory();
        history.setCctId(getUnitSetting());
        history.setType(title);
        history.setSubtype(type);
        history.setNote(noteEdit.getText().toString().trim());
        history.setDate(dateString);
        history.setCost(price);
        history.setLocation(location);
        // The typed mileage is converted with the user's unit preference before storing.
        history.setMileage(unitPreferences.toPreferredDistance(Double.parseDouble(miles)));
        // An exception from the insert, the location save or the component save lands in the
        // catch. The catch shows the exception's text and keeps the screen open.
        try {
            RepairHistoryManager.getInstance().insert2(history, true);
            (new LocationPrefs(this)).addItem(location);
            // The repeat checkbox decides whether a recurring component is created alongside the
            // history record.
            if (repeatCheckBox.isChecked()) {
                List<RepairComponentSubType> subtypes = new ArrayList<RepairComponentSubType>();
                RepairComponentSubType subtype = new RepairComponentSubType(type);
                subtype.setCustom(true);
                // The period uses 2592000000 ms per month. For example, onFinished of 6 gives
                // 15552000000 ms, cast to long.
                subtype.setEnabled(true);
                // months to milliseconds, 30 days per month
                subtype.setPeriod((long) (onFinished() * 2592000000L));
                subtype.setInterval(onRefresh());
                subtypes.add(subtype);

                RepairComponent component = new RepairComponent();
                component.setSubTypes(subtypes);
                component.setCarId(car.getCarId());
                // The component's default-enabled flag mirrors isTimeBased.
                component.setFlagDefaultEnabled(isTimeBased());
                component.setDisplayMode(isComponentTracked() ? 1 : 0);
                component.setListType(isReminderEnabled() ? 1 : 0);
                component.setTitle(title);

                RepairComponentRepository.getInstance().saveComponent(component);
            }

            // The toast shows the saved title, or a generic success message when the title is
            // null.
            String name = history.getType();
            if (name == null) {
                name = getString(R.string.success_message);
            }
            ToastUtils.showShortWithIcon(name, R.drawable.ok_48);
            SoundPlayer.getInstance().playFirstSound();
            // The screen closes only after every save step has succeeded.
            finish();

        } catch (Exception e) {
            ErrorDialogFragment.showDialog(this, getString(R.string.error_saving) + "\n" + e.toString());
        }
    }

}
