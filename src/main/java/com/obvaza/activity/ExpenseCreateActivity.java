/*
 * Collects a new expense for the current car, and optionally a reminder, then saves both and
 * schedules the reminder's alarm. onCreate binds the views and wires each button to a listener
 * object built with this activity. It also seeds the expense and reminder date and time strings
 * with the current moment, so the pickers always have values to parse. validateForm only reports
 * problems in a dialog and returns a flag, while saveExpense does the writing through newExpense,
 * which a subclass can override. While resumed, the activity listens for sync events and refreshes
 * the car name and title suggestions when a sync completes.
 */
package com.obvaza.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ReminderManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.dialog.TimePickerFragment;
import com.obvaza.model.Car;
import com.obvaza.model.FuelNote;
import com.obvaza.model.Reminder;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;
import com.obvaza.settings.DateHelper;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class ExpenseCreateActivity extends BaseActivity implements SyncStatusListener {

    public static final String TAG = "ExpenseCreateActivity";
    TextView carNameView;
    EditText titleField;
    EditText amountField;
    EditText notesField;
    View suggestionsView;
    CompoundButton reminderSwitch;
    Button reminderDateButton;
    Button reminderTimeButton;
    Button expenseDateButton;
    Button expenseTimeButton;
    /**
     * Dates are kept as year-month-day strings split on '-', and times as hour:minute strings
     * split on ':'. The picker methods parse them that way, so any value assigned to these fields
     * must keep that shape or Integer.parseInt throws.
     */
    String reminderDate;

    String reminderTime;
    String expenseDate;
    String expenseTime;
    View optionsView;
    Dialog dialog;
    /**
     * Obtained once when the activity is constructed. The listener added in onResume is removed in
     * onPause, so sync callbacks only arrive while the screen is in the foreground.
     */
    SyncManager syncManager = ServiceLocator.getSyncManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expense_create);

        carNameView = (TextView) findViewById(R.id.car_name_text);
        titleField = (EditText) findViewById(R.id.todo_edit);
        amountField = (EditText) findViewById(R.id.cost_edit);
        notesField = (EditText) findViewById(R.id.body_edit);
        suggestionsView = findViewById(R.id.click_select_container);
        optionsView = findViewById(R.id.options);
        reminderSwitch = (CompoundButton) findViewById(R.id.reminder_switch);
        reminderSwitch.setOnCheckedChangeListener(new ExpenseVisibilityListener(this));
        reminderDateButton = (Button) findViewById(R.id.reminder_date_button);
        reminderTimeButton = (Button) findViewById(R.id.reminder_time_button);
        reminderDateButton.setOnClickListener(new ExpenseActionClickListener(this));
        reminderTimeButton.setOnClickListener(new ExpenseSecondActionClickListener(this));
        expenseDateButton = (Button) findViewById(R.id.expense_date_button);
        expenseDateButton.setOnClickListener(new ExpenseButtonClickListener(this));
        expenseTimeButton = (Button) findViewById(R.id.expense_time_button);
        expenseTimeButton.setOnClickListener(new ExpenseOtherButtonClickListener(this));
        findViewById(R.id.save_button).setOnClickListener(new ExpenseValidateClickListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new ExpenseCancelClickListener(this));

        // Both pairs start at the current date and time, so every picker opens on now even before
        // the user touches anything.
        expenseDate = DateHelper.getInstance().formatCurrentDate();
        expenseTime = DateHelper.getInstance().formatCurrentTime();
        reminderDate = expenseDate;
        reminderTime = expenseTime;

        // The buttons show user-formatted text, while the fields keep the raw strings used for
        // parsing and saving.
        expenseDateButton.setText(DateHelper.getInstance().isoToUserDate(expenseDate));
        expenseTimeButton.setText(DateHelper.getInstance().formatTimeToUser(expenseTime));
        reminderDateButton.setText(DateHelper.getInstance().isoToUserDate(reminderDate));
        reminderTimeButton.setText(DateHelper.getInstance().formatTimeToUser(reminderTime));
    }

    /**
     * Opens the date picker on the stored expense date. The button passed in goes to the listener,
     * which receives the user's choice.
     */
    protected void pickExpenseDate(Button btn) {

        String[] parts = expenseDate.split("-");
        int year = Integer.parseInt(parts[0]);
        // Stored months are 1-based, but the picker takes 0-based months, so a stored month part
        // of 03 opens the picker on index 2.
        int month = Integer.parseInt(parts[1]) - 1;
        int day = Integer.parseInt(parts[2]);
        DatePickerDialog dialog = DatePickerDialog.newInstance(new ExpenseDateButtonListener(this, btn), year, month, day, false);
        dialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    protected void pickExpenseTime(Button btn) {
        // The tag lookup stops a second time picker from stacking when the button is tapped while
        // one is already shown. The date pickers have no such guard.
        if (getSupportFragmentManager().findFragmentByTag(TimePickerFragment.TAG) == null) {
            TimePickerFragment dialog = new TimePickerFragment();
            String[] parts = expenseTime.split(":");
            int hour = Integer.parseInt(parts[0]);
            // A stored time of 07:45 gives hour 7 and minute 45.
            int minute = Integer.parseInt(parts[1]);
            dialog.setInitialTime(hour, minute);
            dialog.setListener(new ExpenseTimeButtonListener(this, btn));
            dialog.show(getSupportFragmentManager(), TimePickerFragment.TAG);
        }
    }

    /**
     * Opens the date picker for the reminder date, using the same year-month-day parsing and
     * 0-based month as pickExpenseDate.
     */
    protected void onRefresh() {
        String[] parts = reminderDate.split("-");

        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]) - 1;
        int day = Integer.parseInt(parts[2]);
        DatePickerDialog dialog = DatePickerDialog.newInstance(new ExpenseDateSetListener(this), year, month, day, false);
        dialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Opens the reminder time picker with the same single-instance guard. Both pickers share
     * TimePickerFragment.TAG, so an open expense time picker also blocks this one.
     */
    protected void onFinished() {
        if (getSupportFragmentManager().findFragmentByTag(TimePickerFragment.TAG) == null) {
            TimePickerFragment dialog = new TimePickerFragment();
            String[] parts = reminderTime.split(":");
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            dialog.setInitialTime(hour, minute);
            dialog.setListener(new ExpenseTimeSetListener(this));
            dialog.show(getSupportFragmentManager(), TimePickerFragment.TAG);
        }
    }

    /**
     * Gathers every failure before reporting, so the user sees all problems in one dialog. Returns
     * true only when the list stays empty.
     */
    protected boolean validateForm() {
        ArrayList<String> errors = new ArrayList<>();
        // Only emptiness is checked here. Whether the amount parses as a number is left to
        // saveExpense.
        if (titleField.getText().toString().length() < 1) {
            errors.add(getString(R.string.validation_required_todo));
        }
        if (expenseDate == null || expenseDate.length() < 1) {
            errors.add(getString(R.string.validation_required_date));
        }
        if (amountField.getText().toString().length() < 1) {
            errors.add(getString(R.string.validation_required_amount));
        }
        // The reminder date and time are checked only when the switch is on, and the moment they
        // name must be strictly after the current clock.
        if (reminderSwitch.isChecked()) {
            if (!DateHelper.getInstance().isValidDate(reminderDate)) {
                errors.add(getString(R.string.validation_invalid_action_date));
            }
            if (!DateHelper.getInstance().isValidTime(reminderTime)) {
                errors.add(getString(R.string.validation_invalid_action_time));
            }
            long millis = DateHelper.getInstance().parseDateTime(reminderDate, reminderTime);
            if (millis <= System.currentTimeMillis()) {
                errors.add(getString(R.string.alarm_must_be_in_future));
            }
        }
        if (errors.size() > 0) {
            MessageDialog dialog = MessageDialog.newInstance(getString(R.string.validation_failed), errors);
            dialog.showDialog(this);
            return false;
        }
        return true;
    }

    /**
     * Hook for subclasses. This version returns a fresh note, and saveExpense fills in and saves
     * whatever object comes back.
     */
    protected FuelNote newExpense() {
        return new FuelNote();
    }

    /**
     * Writes the expense first and the reminder second. If the reminder part throws, the expense
     * is already saved and the activity stays open showing the error.
     */
    protected void saveExpense() {
        try {
            // If no car is current, car.getCarId() throws a NullPointerException, which falls to
            // the generic catch below.
            Car car = ServiceLocator.getCurrentCarManager().getCar();
            FuelNote expense = newExpense();
            expense.setCctId(car.getCarId());
            expense.setVehicleName(car.getDisplayName());
            expense.setDate(expenseDate);
            expense.setTime(expenseTime);
            expense.setTitle(titleField.getText().toString());
            expense.setBody(notesField.getText().toString());
            // The amount text is normalized before parsing. Text that still is not a number raises
            // NumberFormatException before save() runs, so nothing is written in that case.
            expense.setCost(Double.parseDouble(DigitNormalizer.normalize(amountField.getText().toString())));
            expense.save();
            SoundPlayer.getInstance().playFirstSound();
            ToastUtils.showShortWithIcon(getString(R.string.expense_saved), R.drawable.ic_cost);

            if (reminderSwitch.isChecked()) {
                Reminder alarm = new Reminder();
                alarm.setCarId(car.getCarId());
                alarm.setTitle(titleField.getText().toString());
                alarm.setMessage(notesField.getText().toString());
                alarm.setDate(reminderDate);
                alarm.setTime(reminderTime);
                alarm.save();
                ToastUtils.showShortWithIcon(getString(R.string.reminder_saved), R.drawable.ic_reminder);
                // The alarm is scheduled only after the reminder has been saved.
                ReminderManager.scheduleAlarm(ExpenseCreateActivity.this, alarm);
            }
            // Reached only when every step above succeeded. Any exception skips it and leaves the
            // form open for correction.
            finish();
        } catch (NumberFormatException ex) {
            MessageDialog.newInstance(getString(R.string.invalid_number), getString(R.string.number_format_error)).showDialog(ExpenseCreateActivity.this);
        } catch (Exception ex) {
            String message = ex.getMessage();
            MessageDialog.newInstance(getString(R.string.create_failed), message).showDialog(ExpenseCreateActivity.this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        syncManager.addListener(this);
        // Refreshing on every resume picks up a car change made while the screen was paused.
        refreshCarInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        syncManager.removeListener(this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the current car's name and offers that car's earlier expense titles as suggestions.
     * With no current car the activity closes.
     */
    protected void refreshCarInfo() {
        Car car = ServiceLocator.getCurrentCarManager().getCar();
        if (car != null) {
            carNameView.setText(car.getDisplayName());

            List<FuelNote> notes = NoteRepository.getInstance().getType6Notes(car.getCarId());
            if (notes.size() > 0) {
                List<String> todoTitles = new ArrayList<>();
                for (FuelNote expense : notes) {
                    // Keeps the first occurrence of each title in list order, so titles A, B, A
                    // yield [A, B].
                    if (!todoTitles.contains(expense.getTitle())) {
                        todoTitles.add(expense.getTitle());
                    }
                }
                suggestionsView.setVisibility(View.VISIBLE);
                // A new listener carrying the deduplicated titles replaces the old one on each
                // refresh, so the suggestions match the latest notes.
                suggestionsView.setOnClickListener(new ExpenseSelectorClickListener(this, todoTitles));
            } else {
                // With no earlier notes, the suggestions area is hidden entirely.
                suggestionsView.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCarSelected(Car car) {
        refreshCarInfo();
    }

    @Override
    public void onResult(int requestId, Bundle resultData) {

    }

    @Override
    public void onSyncStatusChanged(SyncStatus syncStatus) {
        // Only a completed sync triggers a refresh. Other statuses are ignored.
        if (syncStatus == SyncStatus.COMPLETED) {
            refreshCarInfo();
        }
    }
}
