/*
 * Builds or edits one Reminder through a form. onCreate binds the views and listeners, then
 * loadReminder asks onRefresh for the Reminder to edit and fills the form from it. The date and
 * time live in the dateText and timeText strings. The date picker, the time picker and the repeat
 * summary all read and write those strings, and they stay the form's working values until
 * saveReminder copies them into the Reminder. One spinner type reveals a service link, and its
 * pick comes back through onActivityResult into the Reminder's aux id. Saving runs validateInput
 * and then saveReminder, which persists the reminder, schedules an alarm and closes the screen.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvaza.application.ReminderManager;
import com.obvaza.callback.PairCallback;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.dialog.TimePickerFragment;
import com.obvaza.model.Car;
import com.obvaza.model.DetailedNote;
import com.obvaza.model.Reminder;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.StringUtils;
import com.obvaza.settings.DateHelper;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;

import java.util.ArrayList;

/**
 * PairCallback delivers the hour and minute chosen in the time picker to onPair, and
 * OnDateSetListener delivers the picked date to onDateSet.
 */
public class ReminderCreateActivity extends BaseActivity implements PairCallback, OnDateSetListener {
    Spinner typeSpinner;
    EditText titleInput;
    EditText noteInput;
    TextView carNameLabel;
    TextView repeatSummary;

    View divider;
    ViewGroup container;
    Button dateButton;
    Button timeButton;
    Button serviceButton;
    CompoundButton repeatToggle;
    CompoundButton notifyToggle;
    RadioGroup repeatGroup;
    RadioButton dailyButton;
    RadioButton weeklyButton;
    RadioButton monthlyButton;
    RadioButton yearlyButton;

    /**
     * Set by loadReminder before any listener can read it, then changed in place by car selection,
     * the service pick and saveReminder.
     */
    Reminder reminder;
    NoteRepository repository = NoteRepository.getInstance();
    RepeatType repeatType = RepeatType.DAILY;
    /**
     * Field initializers run before onCreate, so onRefresh in this class copies these current-time
     * defaults into a new Reminder, and loadReminder then reads them back.
     */
    String dateText = DateHelper.getInstance().formatCurrentDate();
    String timeText = DateHelper.getInstance().formatCurrentTime();
    /**
     * Both start at today but are recomputed from dateText by updateRepeatSummary before either
     * summary reads them.
     */
    int dayOfMonth = DateHelper.getInstance().getCurrentDay();
    int monthOfYear = DateHelper.getInstance().getCurrentMonth();

    /**
     * CLEAR_TOP brings an existing instance of this screen to the top by removing the activities
     * above it, rather than stacking another copy.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReminderCreateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492899);

        dateButton = (Button) findViewById(2131297587);
        timeButton = (Button) findViewById(2131297588);
        repeatGroup = (RadioGroup) findViewById(2131297297);
        dailyButton = (RadioButton) findViewById(2131296532);
        weeklyButton = (RadioButton) findViewById(2131297731);
        monthlyButton = (RadioButton) findViewById(2131297056);
        yearlyButton = (RadioButton) findViewById(2131297740);
        repeatSummary = (TextView) findViewById(2131297464);
        carNameLabel = (TextView) findViewById(2131296416);
        titleInput = (EditText) findViewById(2131297544);
        noteInput = (EditText) findViewById(2131297040);
        typeSpinner = (Spinner) findViewById(2131296272);
        divider = findViewById(2131296363);
        serviceButton = (Button) findViewById(2131296362);
        container = (ViewGroup) findViewById(2131296870);
        // Both toggles are found inside wrapper views; see findCompoundButton.
        notifyToggle = findCompoundButton(2131296297);
        repeatToggle = findCompoundButton(2131297299);

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // The time button opens the time picker through onFinished, and the chosen time comes back
        // through onPair.
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinished();
            }
        });

        // The radio group and the summary are shown and hidden together, so the summary never
        // shows while the reminder does not repeat.
        repeatToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    repeatGroup.setVisibility(View.VISIBLE);
                    repeatSummary.setVisibility(View.VISIBLE);
                } else {
                    repeatGroup.setVisibility(View.GONE);
                    repeatSummary.setVisibility(View.GONE);
                }
            }
        });

        // checkedId matches the radio button ids bound above. An id not listed leaves repeatType
        // unchanged, and the summary is rebuilt either way.
        repeatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 2131296532:
                        repeatType = RepeatType.DAILY;
                        break;

                    case 2131297731:
                        repeatType = RepeatType.WEEKLY;
                        break;

                    case 2131297056:
                        repeatType = RepeatType.MONTHLY;
                        break;

                    case 2131297740:
                        repeatType = RepeatType.YEARLY;
                        break;
                }

                updateRepeatSummary();
            }
        });

        findViewById(2131296975).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Saving goes ahead only when validateInput reports no errors; otherwise validateInput has
        // already shown them in a dialog.
        findViewById(2131297312).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    saveReminder();
                }
            }
        });

        // Spinner positions are the stored action type itself: saveReminder stores
        // getSelectedItemPosition and loadReminder restores it with setSelection.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(2130903080));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int visibility = View.GONE;

                // Position 4 is the one type that uses a linked service, so the divider, service
                // button and container show only for it. validateInput applies the same position
                // check.
                if (position == 4) {
                    visibility = View.VISIBLE;
                }

                divider.setVisibility(visibility);
                serviceButton.setVisibility(visibility);
                container.setVisibility(visibility);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ;
            }
        });

        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the currently linked aux id to the picker; the result arrives in
                // onActivityResult.
                RepairPickerActivity.startReminderPicker(ReminderCreateActivity.this, reminder.getAuxId());
            }
        });

        loadReminder(savedInstanceState);
    }

    /**
     * Each toggle id names a wrapper layout, and the switch itself is the child with one shared
     * inner id, so the lookup has to go through the wrapper view.
     */
    private CompoundButton findCompoundButton(int resId) {
        View view = findViewById(resId);
        return (CompoundButton) view.findViewById(2131296633);
    }

    @Override
    public void onResult(int requestCode, Bundle result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked note becomes the one that the recurring reminder copies.
        if (requestCode == RepairPickerActivity.REQUEST_PICK && resultCode == RESULT_OK) {
            // A result without ExtraId sets the aux id to 0.
            reminder.setAuxId(data.getLongExtra("ExtraId", 0));
        }
    }

    /**
     * Supplies the Reminder to edit: here a new one carrying the current dateText, timeText and
     * the car id from getUnitSetting. Subclasses override it to load a stored Reminder, and a null
     * return makes loadReminder finish the activity.
     */
    protected Reminder onRefresh() {
        Reminder reminder = new Reminder();
        reminder.setDate(dateText);
        reminder.setTime(timeText);
        reminder.setCarId(getUnitSetting());
        return reminder;
    }

    @Override
    public void onCarSelected(Car car) {
        // A null car leaves nothing to attach the reminder to, so the screen closes.
        if (car == null) {
            finish();
            return;
        }

        reminder.setCarId(car.getCarId());
        carNameLabel.setText(car.getDisplayName());
    }

    /**
     * Writes into the views, so it must run after they are bound. Subclasses that need state
     * before onRefresh, such as an id, set it first and then call this.
     */
    protected void loadReminder(Bundle bundle) {
        reminder = onRefresh();

        if (reminder == null) {
            finish();
            return;
        }

        // The Reminder's values replace the field defaults, so the pickers and the summary start
        // from what was stored.
        dateText = reminder.getDate();
        timeText = reminder.getTime();
        // The stored repeat mode is the enum ordinal that saveReminder writes, so the order of the
        // RepeatType constants must stay fixed.
        repeatType = RepeatType.fromOrdinal(reminder.getRepeatMode());

        titleInput.setText(reminder.getTitle());
        noteInput.setText(reminder.getMessage());
        // The label shows the app's current car, not a car looked up from the reminder's car id.
        carNameLabel.setText(getAppState().getCar().getDisplayName());
        dateButton.setText(DateHelper.getInstance().isoToUserDate(reminder.getDate()));
        timeButton.setText(DateHelper.getInstance().formatTimeToUser(reminder.getTime()));

        // Setting the toggles fires the listeners above whenever the value changes, so the repeat
        // group's visibility follows the loaded state.
        notifyToggle.setChecked(reminder.isEnabled());
        repeatToggle.setChecked(reminder.isRepeating());
        // The selection change reaches onItemSelected, which shows or hides the service views for
        // the loaded type.
        typeSpinner.setSelection(reminder.getActionType(), true);

        // If the aux id matches no note, the service button keeps its layout text.
        DetailedNote note = repository.getNote(reminder.getAuxId());
        if (note != null) {
            serviceButton.setText(note.getTitle());
        }
    }

    /**
     * Returns early when a time picker with this tag is already attached, so repeated taps do not
     * stack dialogs.
     */
    protected void onFinished() {
        if (getSupportFragmentManager().findFragmentByTag(TimePickerFragment.TAG) != null) {
            return;
        }

        TimePickerFragment fragment = new TimePickerFragment();
        // timeText is split on colons and its first two parts are read as hour and minute. A value
        // of 14:30:00 gives 14 and 30, and the seconds part is ignored.
        String[] time = timeText.split(":");
        fragment.setInitialTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), TimePickerFragment.TAG);
    }

    @Override
    public void onPair(int hour, int minute) {
        // Seconds are always stored as 0.
        timeText = DateHelper.getInstance().formatTimeParts(hour, minute, 0);
        timeButton.setText(DateHelper.getInstance().formatTimeToUser(timeText));
    }

    protected void showDatePicker() {
        // dateText is year-month-day split on hyphens. The month is reduced by one because the
        // picker takes zero-based months, so a middle part of 03 becomes 2.
        String[] data = dateText.split("-");
        int year = Integer.parseInt(data[0]);
        int month = Integer.parseInt(data[1]) - 1;
        int day = Integer.parseInt(data[2]);

        DatePickerDialog dialog = DatePickerDialog.newInstance(this, year, month, day, false);
        dialog.show(getSupportFragmentManager(), "ReminderCreateActivity");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports the month in the same zero-based form it was given, and
        // formatDateParts turns the parts back into the stored date string.
        String dateString = DateHelper.getInstance().formatDateParts(year, monthOfYear, dayOfMonth);
        String currentDate = DateHelper.getInstance().formatCurrentDate();

        // When comparing today against the picked date gives a positive result, an error dialog is
        // shown and the previous dateText is kept.
        if (DateHelper.getInstance().compareDates(currentDate, dateString) > 0) {
            ErrorDialogFragment.showDialog(this, getString(2131624513));
            return;
        }

        dateText = dateString;
        dateButton.setText(DateHelper.getInstance().isoToUserDate(dateText));
    }

    /**
     * Maps a day-of-week number from 1 to 7, as returned by DateHelper.getDayOfWeek in
     * weeklySummary, to a localized name; any other number gives an empty string.
     */
    private String weekdayName(int day) {
        String weekday = "";
        switch (day) {
            case 1:
                weekday = getString(2131624624);
                break;

            case 2:
                weekday = getString(2131625110);
                break;

            case 3:
                weekday = getString(2131625186);
                break;

            case 4:
                weekday = getString(2131625019);
                break;

            case 5:
                weekday = getString(2131624413);
                break;

            case 6:
                weekday = getString(2131624863);
                break;

            case 7:
                weekday = getString(2131624992);
                break;
        }

        return weekday;
    }

    /**
     * Checks the radio button for repeatType. That fires the group listener, which sets the same
     * repeatType and rebuilds the summary.
     */
    final void updateRepeatRadio() {
        switch (repeatType) {
            case DAILY:
                dailyButton.setChecked(true);
                break;

            case WEEKLY:
                weeklyButton.setChecked(true);
                break;

            case MONTHLY:
                monthlyButton.setChecked(true);
                break;

            case YEARLY:
                yearlyButton.setChecked(true);
                break;
        }
    }

    /**
     * Does nothing while repeat is off. The month and day are parsed again from dateText here, so
     * the monthly and yearly summaries follow the latest picked date.
     */
    final void updateRepeatSummary() {
        if (repeatToggle.isChecked()) {
            String summary = "";
            repeatSummary.setText(summary);

            String[] dateParts = dateText.split("-");
            // For a dateText whose last two parts are 07 and 22, monthOfYear becomes 7 and
            // dayOfMonth 22.
            monthOfYear = Integer.parseInt(dateParts[1]);
            dayOfMonth = Integer.parseInt(dateParts[2]);

            switch (repeatType) {
                case DAILY:
                    summary = dailySummary();
                    break;

                case WEEKLY:
                    summary = weeklySummary();
                    break;

                case MONTHLY:
                    summary = monthlySummary();
                    break;

                case YEARLY:
                    summary = yearlySummary();
                    break;
            }

            repeatSummary.setText(summary);
        }
    }

    private String dailySummary() {
        StringBuilder result = new StringBuilder(64);
        result.append("This reminder repeats every day at ");
        result.append(DateHelper.getInstance().formatTimeToUser(timeText));
        return result.toString();
    }

    /**
     * Joins the name from monthName, an ordinal day and the user-formatted time.
     */
    private String yearlySummary() {
        StringBuilder result = new StringBuilder(64);
        result.append("This reminder repeats every year on ");
        result.append(monthName(monthOfYear));
        result.append(" ");

        // 11 to 13 take "th", like every day whose last digit is not 1, 2 or 3
        switch (dayOfMonth % 100 / 10 == 1 ? 0 : dayOfMonth % 10) {
            // Day 22 gives the key 22 % 10 = 2 and reads 22nd; day 31 gives 1 and reads 31st; day
            // 12 passes the tens test, gives 0 and reads 12th.
            case 1:
                result.append(dayOfMonth + "st");
                break;

            case 2:
                result.append(dayOfMonth + "nd");
                break;

            case 3:
                result.append(dayOfMonth + "rd");
                break;

            default:
                result.append(dayOfMonth + "th");
                break;
        }

        result.append(" at ");
        result.append(DateHelper.getInstance().formatTimeToUser(timeText));
        return result.toString();
    }

    /**
     * month is one-based as parsed from dateText, so 1 is the first month; values outside 1 to 12
     * give an empty string.
     */
    private String monthName(int month) {
        String monthName = "";
        switch (month) {
            case 1:
                monthName = getString(2131624523);
                break;

            case 2:
                monthName = getString(2131624404);
                break;

            case 3:
                monthName = getString(2131624581);
                break;

            case 4:
                monthName = getString(2131623994);
                break;

            case 5:
                monthName = getString(2131624590);
                break;

            case 6:
                monthName = getString(2131624525);
                break;

            case 7:
                monthName = getString(2131624524);
                break;

            case 8:
                monthName = getString(2131624002);
                break;

            case 9:
                monthName = getString(2131624888);
                break;

            case 10:
                monthName = getString(2131624689);
                break;

            case 11:
                monthName = getString(2131624663);
                break;

            case 12:
                monthName = getString(2131624214);
                break;

        }

        return monthName;
    }

    /**
     * Uses the same ordinal rule as yearlySummary, without the month name.
     */
    private String monthlySummary() {
        StringBuilder result = new StringBuilder(64);
        result.append("This reminder repeats every month on ");

        // 11 to 13 take "th", like every day whose last digit is not 1, 2 or 3
        switch (dayOfMonth % 100 / 10 == 1 ? 0 : dayOfMonth % 10) {
            case 1:
                result.append(dayOfMonth + "st");
                break;

            case 2:
                result.append(dayOfMonth + "nd");
                break;

            case 3:
                result.append(dayOfMonth + "rd");
                break;

            default:
                result.append(dayOfMonth + "th");
                break;
        }

        result.append(" at ");
        result.append(DateHelper.getInstance().formatTimeToUser(timeText));
        return result.toString();
    }

    /**
     * The weekday is taken from dateText, so the summary names the weekday of the picked start
     * date.
     */
    private String weeklySummary() {
        int weekday = DateHelper.getInstance().getDayOfWeek(dateText);
        String text = weekdayName(weekday);

        StringBuilder result = new StringBuilder(64);
        result.append("This reminder repeats every week on ");
        result.append(text);
        result.append(" at ");
        result.append(DateHelper.getInstance().formatTimeToUser(timeText));
        return result.toString();
    }

    /**
     * Collects every failing check before reporting, so the user sees all problems in one dialog.
     * Returns true only when the list is empty.
     */
    final boolean validateInput() {
        ArrayList<String> errorList = new ArrayList<String>();
        // The title is trimmed for this check only, so a title made of spaces counts as empty.
        String titleText = titleInput.getText().toString().trim();

        if (StringUtils.isEmpty(titleText)) {
            errorList.add(getString(2131625046));
        }

        if (!DateHelper.getInstance().isValidDate(dateText)) {
            errorList.add(getString(2131624206));
        }

        if (!DateHelper.getInstance().isValidTime(timeText)) {
            errorList.add(getString(2131625022));
        }

        // Only a one-time reminder must lie in the future. parseDateTime joins the date and time
        // into milliseconds, which are compared with the clock.
        if (!repeatToggle.isChecked()) {
            long dateTime = DateHelper.getInstance().parseDateTime(dateText, timeText);
            long time = System.currentTimeMillis();

            if (time > dateTime) {
                errorList.add(getString(2131624516));
            }
        }

        // The fifth reminder type needs a linked service
        if (typeSpinner.getSelectedItemPosition() == 4) {
            // The linked note must still exist in the repository; a nonzero aux id alone does not
            // pass.
            if (repository.getNote(reminder.getAuxId()) == null) {
                errorList.add(getString(2131624509));
            }
        }

        if (errorList.size() > 0) {
            MessageDialog.newInstance(getString(2131624329), errorList).showDialog(this);
            return false;
        }

        return true;
    }

    /**
     * Copies the form into the Reminder and runs advanceRepeat before save. The title is stored as
     * typed, without trimming.
     */
    final void saveReminder() {
        reminder.setTitle(titleInput.getText().toString());
        reminder.setActionType(typeSpinner.getSelectedItemPosition());
        reminder.setMessage(noteInput.getText().toString());
        reminder.setDate(dateText);
        reminder.setTime(timeText);
        reminder.setRepeating(repeatToggle.isChecked());
        reminder.setEnabled(notifyToggle.isChecked());
        reminder.setRepeatMode(repeatType.ordinal());
        reminder.advanceRepeat();
        reminder.save();

        // Scheduling comes after save, so the alarm is set from the persisted reminder; finish
        // then returns to the caller.
        ReminderManager.scheduleAlarm(this, reminder);
        finish();
    }
}
