/*
 * Shows the settings screen for one repair component of the selected car. It uses an expandable
 * list whose header views hold car details, explanatory text and the settings and reminder
 * controls, with a footer button that adds a new service sub-type. onCreateView builds the headers
 * and caches their widgets in fields, and refreshView then copies the component's state into those
 * widgets. Switch and seek bar changes are persisted through updateRepairComponent, which updates
 * repair list rows by list id and selected car via the content resolver. The notification switch
 * creates or deletes a repeating Reminder and its alarm, while the date, time and threshold
 * controls edit the reminder that getReminder finds and reschedule it. ReminderManager results are
 * received only between onResume and onPause.
 */
package com.obvaza.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.adapter.RepairSubTypeAdapter;
import com.obvaza.application.CarManager;
import com.obvaza.application.ReminderManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ResultCallback;
import com.obvaza.application.ServiceType;
import com.obvaza.callback.MessageCallback;
import com.obvaza.callback.PairCallback;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.InfoDialogFragment;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.dialog.TimePickerFragment;
import com.obvaza.model.Car;
import com.obvaza.model.Reminder;
import com.obvaza.model.RepairComponent;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.settings.TutorialPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ViewUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Displays sub-type operations for a repair component, and provides for updating settings.
 */
public class PeriodicSettingsFragment extends RepairComponentFragment
        implements CompoundButton.OnCheckedChangeListener, ResultCallback, DatePickerDialog.OnDateSetListener {
    /**
     * Serves both as the fragment-manager tag for the date picker dialog and as the log tag in
     * updateRepairComponent.
     */
    public static final String TAG = "bu";

    /**
     * Overlay that is shown or hidden by showTutorial depending on the tutorial preference.
     */
    private View tutorialView;
    /**
     * Carries four non-selectable header views and an add-button footer in front of the adapter's
     * sub-type groups.
     */
    ExpandableListView repairList;
    private RepairSubTypeAdapter adapter;

    // collapse position
    int expandedGroup = -1;

    // settings controls
    private CompoundButton intervalSwitch;
    private CompoundButton periodSwitch;
    private CompoundButton inspectionSwitch;
    private CompoundButton severitySwitch;
    /**
     * The advance and retard bars show the component's position and sort index as percentages, and
     * each bar's release writes the matching severity percentage column.
     */
    SeekBar advanceSeekBar;
    SeekBar retardSeekBar;
    TextView advanceValue;
    TextView retardValue;
    private TextView advanceLabel;
    private TextView retardLabel;
    /**
     * Only ever hidden, in refreshView when the component has no sub-type for the current car;
     * nothing in this class makes it visible again.
     */
    private View periodSection;

    // scheduler controls
    private CompoundButton notificationSwitch;
    /**
     * The threshold and interval controls are enabled only while the component's custom flag is
     * set, which is the same flag the notification switch shows.
     */
    SeekBar thresholdSeekBar;
    TextView thresholdValue;
    TextView thresholdLabel;
    /**
     * Its items come from the notification_intervals array, so the component's interval index must
     * be a valid position in that array.
     */
    Spinner typeSpinner;
    TextView spinnerLabel;
    private Button dateButton;
    Button timeButton;
    private View scheduleSection;

    /**
     * Stores the repair id in the arguments bundle under "ExtraId", so it is kept with the
     * arguments when the fragment is recreated.
     */
    public static PeriodicSettingsFragment newInstance(final int repairId) {
        final PeriodicSettingsFragment fragment = new PeriodicSettingsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ExtraId", repairId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * refreshView returns at once while repairComponent is null, so the component's values first
     * reach the screen here.
     */
    @Override
    public void onComponentLoaded(RepairComponent component) {
        refreshView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.periodic_settings_sheet,
                container, false);
        tutorialView = view.findViewById(R.id.tutorialOverlay);
        repairList = (ExpandableListView) view.findViewById(R.id.repairListView);
        // The headers appear above the groups in the order they are added, and the false argument
        // makes them non-selectable so taps on them are not item clicks.
        repairList.addHeaderView(createCarHeader(inflater), null, false);
        repairList.addHeaderView(createInfoHeader(inflater), null, false);
        repairList.addHeaderView(createSettingsHeader(inflater), null, false);
        repairList.addHeaderView(createNoticeHeader(inflater), null, false);
        repairList.addFooterView(createAddButton(inflater));
        repairList.setOnGroupExpandListener(createGroupExpandListener());
        adapter = new RepairSubTypeAdapter(getActivity());
        repairList.setAdapter(adapter);
        // This must run after tutorialView is found above, because showTutorial dereferences it.
        showTutorial();
        return view;
    }

    /**
     * Runs inside onCreateView, so repairComponent may still be null. In that case only the car
     * name and list-type text are filled, and the icon gets no title, image or click handler.
     */
    private View createCarHeader(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.vehicle_item_title, repairList, false);
        ImageView symbolIcon = (ImageView) view.findViewById(R.id.symbolView);
        TextView title = (TextView) view.findViewById(R.id.titleView);
        TextView listType = (TextView) view.findViewById(R.id.infoText);
        TextView carDisplay = (TextView) view.findViewById(R.id.carView);
        Car selCar = getCurrentCarManager().getCar();
        if (selCar != null) {
            carDisplay.setText(selCar.getDisplayName());
        }
        listType.setText(getString(R.string.text_notification_title));
        if (repairComponent != null) {
            symbolIcon.setImageResource(RepairComponentRepository.getInstance().getIconResource(repairComponent.getRepairListId(),
                    repairComponent.getTitle()));
            // A localized description from the matching service type is preferred. The component's
            // raw title is used when its list id has no known type.
            ServiceType serviceType = repository.findRepairType(repairComponent.getRepairListId());
            if (serviceType != null) {
                title.setText(getString(serviceType.getDescriptionRes()));
            } else {
                title.setText(repairComponent.getTitle());
            }
            symbolIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The description is looked up through getComponentId at click time, not when
                    // the header is built.
                    String desc = RepairComponentRepository.getInstance().getDescriptionById(getComponentId());
                    InfoDialogFragment.newInstance(desc).showDialog(getActivity());
                }
            });
        }
        ViewUtils.applyFont(view);
        return view;
    }

    private View createInfoHeader( final LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.general_text_view, repairList, false);
        TextView infoText = (TextView) view.findViewById(R.id.infoText);
        infoText.setText( getString(R.string.advanced_settings_text_1));
        ViewUtils.applyFont(view);
        return view;
    }

    /**
     * Caches every settings and schedule widget in fields used by refreshView and the listeners.
     * Only the two buttons get their click handlers here; the switch, seek bar and spinner
     * listeners are attached in refreshView.
     */
    private View createSettingsHeader(final LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.periodic_settings_controls, repairList, false);
        intervalSwitch = (SwitchCompat) view.findViewById(R.id.useIntervalSwitch);
        periodSwitch = (SwitchCompat) view.findViewById(R.id.periodicDueSwitch);
        inspectionSwitch = (SwitchCompat) view.findViewById(R.id.inspectionSwitch);
        severitySwitch = (SwitchCompat) view.findViewById(R.id.severitySwitch);
        advanceSeekBar = (SeekBar) view.findViewById(R.id.advanceSeekBar);
        retardSeekBar = (SeekBar) view.findViewById(R.id.retardSeekBar);
        advanceValue = (TextView) view.findViewById(R.id.advanceValue);
        retardValue = (TextView) view.findViewById(R.id.retardValue);
        advanceLabel = (TextView) view.findViewById(R.id.advanceLabel);
        retardLabel = (TextView) view.findViewById(R.id.retardLabel);
        periodSection = view.findViewById(R.id.periodicSettingsSection);

        notificationSwitch = (SwitchCompat) view.findViewById(R.id.notificationSwitch);
        thresholdSeekBar = (SeekBar) view.findViewById(R.id.thresholdSeekBar);
        thresholdValue = (TextView) view.findViewById(R.id.thresholdValue);
        thresholdLabel = (TextView) view.findViewById(R.id.thresholdLabel);
        dateButton = (Button) view.findViewById(R.id.startDateButton);
        timeButton = (Button) view.findViewById(R.id.startTimeButton);
        scheduleSection = view.findViewById(R.id.scheduleSection);
        spinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        timeButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is passed along so the picker's result updates this same button's
                // label.
                showTimePicker(timeButton);
            }
        });
        typeSpinner = (Spinner) view.findViewById(R.id.scheduleIntervalSpinner);
        // Spinner positions follow the order of this resource array, and refreshView selects one
        // of them by the component's interval index.
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.notification_intervals));
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        ViewUtils.applyFont(view);
        return view;
    }

    private View createNoticeHeader(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.general_text_view, repairList, false);
        TextView infoText = (TextView) view.findViewById(R.id.infoText);
        infoText.setText(getString(R.string.advanced_settings_text_2));
        ViewUtils.applyFont(view);
        return view;
    }

    /**
     * The footer button opens an input dialog, and the entered text goes to addRepairItem through
     * createInputListener.
     */
    private View createAddButton(LayoutInflater inflater) {
        Button button = (Button) inflater.inflate(R.layout.button_widget, repairList, false);
        button.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialogFragment.newInstance(0, getString(R.string.text_add_repair), createInputListener()).showDialog(getActivity());
            }
        });
        return button;
    }

    /**
     * Keeps at most one group open. For example, with group 2 open, expanding group 5 collapses 2
     * and records 5. Re-expanding the recorded group collapses nothing.
     */
    private ExpandableListView.OnGroupExpandListener createGroupExpandListener() {
        return new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != expandedGroup && expandedGroup != -1) {
                    repairList.collapseGroup(expandedGroup);
                }
                expandedGroup = groupPosition;
            }
        };
    }

    /**
     * Only onMessage acts, and it ignores the update tag; onClear is left empty.
     */
    final MessageCallback createInputListener() {
        return new MessageCallback() {
            @Override
            public void onMessage(int updateTag, String message) {
                addRepairItem(message);
            }

            @Override
            public void onClear() {
            }
        };
    }

    /**
     * The buttons are changed only while notifications are on. If no reminder exists for this
     * component, placeholders are shown and the stored notification flag is switched off.
     */
    private void updateButtonLabels() {
        if (repairComponent != null && repairComponent.isCustomFlag()) {
            Reminder reminder = getReminder();
            if (reminder != null) {
                dateButton.setText(getDateFormatter().isoToUserDate(reminder.getDate()));
                timeButton.setText(getDateFormatter().formatTimeToUser(reminder.getTime()));
            } else {
                dateButton.setText( getString( R.string.display_date_placeholder));
                timeButton.setText( getString( R.string.display_date_placeholder));
                disableReminder();
            }
        }
    }

    /**
     * Writes only the RepairNotificationEnabled column through updateRepairComponent; the switch
     * state and any alarm are not touched here.
     */
    final void disableReminder() {
        ContentValues values = new ContentValues();
        values.put("RepairNotificationEnabled", false);
        updateRepairComponent(values);
    }

    /**
     * Expects the reminder date as year-month-day separated by hyphens. The -1 turns the stored
     * one-based month into the picker's zero-based index, so a stored month part of 03 opens at
     * index 2. Without a reminder, no picker opens and notifications are switched off instead.
     */
    protected void showDatePicker() {
        Reminder rem = getReminder();
        if (rem != null) {
            String[] dateParts = rem.getDate().split( "-");
            DatePickerDialog.newInstance( this, Integer.parseInt(dateParts[0]),
                    Integer.parseInt( dateParts[1]) - 1, Integer.parseInt(dateParts[2]), false).show(getFragmentManager(), TAG);
        } else {
            disableReminder();
        }
    }

    /**
     * Finds this component's reminder by type 9 (the same type notificationListener gives new
     * reminders), the selected car id and the repair list id. It requires repairComponent to be
     * non-null and returns null when no reminder matches.
     */
    final Reminder getReminder() {
        int carId = CarManager.getInstance().getSelectedCarId();
        return ReminderManager.findReminder( 9, carId, repairComponent.getRepairListId());
    }

    /**
     * A chosen date before today is rejected with an error dialog, while a comparison result of
     * zero or less lets the date through. On success, the reminder is saved with the new date, its
     * alarm is rebuilt and the button shows the date in user format.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        String formatted = getDateFormatter().formatDateParts( year, month, day);
        String today = getDateFormatter().formatCurrentDate();
        if (getDateFormatter().compareDates( today, formatted) > 0) {
            ErrorDialogFragment.showDialog(getActivity(), getString(R.string.text_past_date));
        } else {
            Reminder reminder = getReminder();
            if (reminder != null) {
                reminder.setDate(formatted);
                reminder.save();
                // Cancelling by reminder id and then scheduling replaces the existing alarm with
                // one built from the updated reminder.
                ReminderManager.cancelAlarm( getActivity(), reminder.getReminderId());
                ReminderManager.scheduleAlarm( getActivity(), reminder);
                dateButton.setText(getDateFormatter().isoToUserDate(formatted));
            } else {
                disableReminder();
            }
        }
    }

    /**
     * Nothing happens if a picker with TimePickerFragment.TAG is already in the fragment manager,
     * so repeated taps open only one dialog. The picker starts at the reminder's stored hour and
     * minute parts, or at 10:00 when there is no reminder.
     */
    protected void showTimePicker(final Button button) {
        FragmentManager fm = getFragmentManager();
        Fragment picker = fm.findFragmentByTag(TimePickerFragment.TAG);
        if (picker == null) {
            TimePickerFragment fragment = new TimePickerFragment();
            Reminder reminder = getReminder();
            if (reminder != null) {
                String[] timeParts = reminder.getTime().split(":");
                fragment.setInitialTime(Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]));
            } else {
                fragment.setInitialTime(10, 0);
            }
            fragment.setListener(new PairCallback() {
                @Override
                public void onPair(int hour, int minute) {
                    // The stored time always has seconds fixed at zero, so splitting on ":" later
                    // still yields hour and minute as parts 0 and 1.
                    String timeFmt = getDateFormatter().formatTimeParts(hour, minute, 0);
                    Reminder reminder = getReminder();
                    if (reminder != null) {
                        reminder.setTime(timeFmt);
                        reminder.save();
                        ReminderManager.cancelAlarm( getActivity(), reminder.getReminderId());
                        ReminderManager.scheduleAlarm( getActivity(), reminder);
                        button.setText(getDateFormatter().formatTimeToUser(timeFmt));
                    } else {
                        disableReminder();
                    }
                }
            });
            fragment.show(fm, TimePickerFragment.TAG);
        }
    }

    /**
     * Each failed check shows a toast and returns without inserting: blank text, no selected car,
     * or an existing non-deleted row with the same car, title and service type.
     */
    private void addRepairItem(String serviceType) {
        if (serviceType == null || serviceType.trim().length() < 1) {
            Toast.makeText(getActivity(), getString(R.string.text_invalid_service_entered), Toast.LENGTH_LONG).show();
            return;
        }
        Car currCar = getCurrentCarManager().getCar();
        if (currCar == null) {
            Toast.makeText(getActivity(), getString(R.string.text_no_car_error), Toast.LENGTH_LONG).show();
            return;
        }
        if (hasDuplicate(currCar, repairComponent.getTitle(), serviceType)) {
            Toast.makeText(getActivity(), getString(R.string.text_duplicate_service), Toast.LENGTH_LONG).show();
            return;
        }
        // entering a new service type for the current car
        ContentValues values = new ContentValues();
        // The new row takes its list id, title, first interval (stored in both interval columns)
        // and several enabled flags from the current component. It is marked custom, enabled and
        // dirty, and not deleted.
        values.put("RepairCarId", currCar.getCarId());
        values.put("RepairListID", repairComponent.getRepairListId());
        values.put("RepairListOrder", repairComponent.getStatus());
        values.put("RepairIsCustom", 1);
        values.put("RepairIsEnabled", 1);
        values.put("RepairIsDirty", 1);
        values.put("RepairIsDelete", 0);
        values.put("RepairIsPeriodic", repairComponent.isFlagDefault() ? 1 : 0);
        values.put("RepairInterval", repairComponent.getIntervalAt( 0));
        values.put("RepairIntervalReal", repairComponent.getIntervalAt( 0));
        values.put("RepairIntEnabled", repairComponent.isListTypeOne() ? 1 : 0);
        values.put("RepairPeriodEnabled", repairComponent.isDisplayEnabled() ? 1 : 0);
        // 30 days in milliseconds
        values.put("RepairPeriod", 2592000000L);
        values.put("RepairTitle", repairComponent.getTitle());
        values.put("RepairServiceType", serviceType);
        values.put("RepairUpdateRequired", 0);
        values.put("RepairResetInspection", 0);
        values.put("RepairDrawable", 0);
        values.put("RepairDesc", "");
        values.put("RepairInspectionEnabled", 0);
        values.put("RepairSeverityEnabled", 0);
        // A new sub-type inherits the notification setting currently shown by the notification
        // switch.
        values.put( "RepairNotificationEnabled", repairComponent.isCustomFlag() ? 1 : 0);
        getActivity().getContentResolver().insert(
                RepairListTable.getContentUri("com.obvaza"), values);
    }

    /**
     * Title and service type pass through sqlEscapeString, which wraps them in single quotes and
     * doubles inner quotes, so O'Ring becomes 'O''Ring' in the clause. Rows with RepairIsDelete
     * set are ignored. A null cursor throws instead of being read as "no duplicate".
     */
    private boolean hasDuplicate(Car currCar, String title, String serviceType) {
        String selCars = "RepairCarId=" + currCar.getCarId();
        String selTitle = "RepairTitle=" + DatabaseUtils.sqlEscapeString(title);
        String selType = "RepairServiceType=" + DatabaseUtils.sqlEscapeString(serviceType);
        String selectTag = "RepairIsDelete=0";
        String sqlSelect = selCars + " AND " + selTitle + " AND " + selType + " AND " + selectTag;
        Cursor cursor = getActivity().getContentResolver().query(
                RepairListTable.getContentUri("com.obvaza"), RepairListTable.listIdProjection,
                sqlSelect, null, null);
        if (cursor == null) {
            throw new IllegalStateException("cannot access database");
        }
        // moveToFirst is true exactly when at least one row matched, and the result is kept so the
        // cursor can be closed before returning.
        boolean hasTitle = cursor.moveToFirst();
        cursor.close();
        return hasTitle;
    }

    /**
     * Registering here and removing in onPause means onResult arrives only while the fragment is
     * resumed. The redraw picks up changes made while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReminderManager.addListener(this);
        refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
        ReminderManager.removeListener( this);
    }

    /**
     * If the selected car has no components of this list id, the host activity is finished instead
     * of the controls being drawn.
     */
    private void refreshView() {
        if (repairComponent == null) {
            return;
        }
        RepairComponent[] components = RepairComponentRepository.getInstance().getComponentsByType(getCarManager().getSelectedCarId(),
                repairComponent.getRepairListId());
        if (components.length < 1) {
            Activity activity = getActivity();
            if (activity.isFinishing() == false) {
                activity.finish();
            }
            return;
        }
        adapter.setComponent(repairComponent);

        // Listeners are detached first because setChecked and setProgress would otherwise fire
        // them. The stored values would then be written straight back, and turning the
        // notification switch on would create and save another reminder.
        intervalSwitch.setOnCheckedChangeListener( null);
        periodSwitch.setOnCheckedChangeListener( null);
        severitySwitch.setOnCheckedChangeListener( null);
        inspectionSwitch.setOnCheckedChangeListener( null);
        notificationSwitch.setOnCheckedChangeListener(null);
        advanceSeekBar.setOnSeekBarChangeListener( null);
        retardSeekBar.setOnSeekBarChangeListener( null);
        thresholdSeekBar.setOnSeekBarChangeListener( null);
        typeSpinner.setOnItemSelectedListener( null);
        intervalSwitch.setChecked(repairComponent.isListTypeOne());
        periodSwitch.setChecked(repairComponent.isDisplayEnabled());
        severitySwitch.setChecked(repairComponent.isPeriodicFlag());
        inspectionSwitch.setChecked(repairComponent.isSyncFlag());
        advanceSeekBar.setProgress(repairComponent.getPosition());
        retardSeekBar.setProgress(repairComponent.getSortIndex());
        advanceValue.setText(getString(R.string.template_percentage, String.valueOf(repairComponent.getPosition())));
        retardValue.setText(getString(R.string.template_percentage, String.valueOf(repairComponent.getSortIndex())));
        notificationSwitch.setChecked(repairComponent.isCustomFlag());
        if (!repairComponent.hasSubTypeForCurrent()) {
            periodSection.setVisibility(View.GONE);
        }
        // The advance and retard controls are usable only when the component's periodic flag is
        // set, which is the flag the severity switch displays.
        if (repairComponent.isPeriodicFlag()) {
            advanceSeekBar.setEnabled(true);
            retardSeekBar.setEnabled(true);
            advanceValue.setEnabled(true);
            retardValue.setEnabled(true);
            advanceLabel.setEnabled(true);
            retardLabel.setEnabled(true);
        } else {
            advanceSeekBar.setEnabled(false);
            retardSeekBar.setEnabled(false);
            advanceValue.setEnabled(false);
            retardValue.setEnabled(false);
            advanceLabel.setEnabled(false);
            retardLabel.setEnabled(false);
        }
        // The schedule controls follow the stored notification flag. notificationListener later
        // toggles the same set at runtime, except the two buttons and the section.
        if (repairComponent.isCustomFlag()) {
            scheduleSection.setEnabled(true);
            dateButton.setEnabled(true);
            timeButton.setEnabled(true);
            thresholdSeekBar.setEnabled(true);
            thresholdValue.setEnabled(true);
            thresholdLabel.setEnabled(true);
            spinnerLabel.setEnabled(true);
            typeSpinner.setEnabled(true);
        } else {
            scheduleSection.setEnabled(false);
            dateButton.setEnabled(false);
            timeButton.setEnabled(false);
            thresholdSeekBar.setEnabled(false);
            thresholdValue.setEnabled(false);
            thresholdLabel.setEnabled(false);
            spinnerLabel.setEnabled(false);
            typeSpinner.setEnabled(false);
        }
        thresholdValue.setText(getString(R.string.template_percentage, String.valueOf(repairComponent.getSequence())));
        thresholdSeekBar.setProgress(repairComponent.getSequence());
        typeSpinner.setSelection( repairComponent.getNotificationIntervalIndex());
        // Listeners are reattached only after every value above has been set, so those
        // programmatic changes go unhandled.
        typeSpinner.setOnItemSelectedListener( spinnerListener);
        intervalSwitch.setOnCheckedChangeListener(this);
        periodSwitch.setOnCheckedChangeListener(this);
        severitySwitch.setOnCheckedChangeListener(this);
        inspectionSwitch.setOnCheckedChangeListener(this);
        advanceSeekBar.setOnSeekBarChangeListener(seekBarListener);
        retardSeekBar.setOnSeekBarChangeListener(seekBarListener);
        notificationSwitch.setOnCheckedChangeListener( notificationListener);
        thresholdSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Runs last because it may switch notifications off when the reminder is missing.
        updateButtonLabels();
    }

    /**
     * Turning the switch on builds, saves and schedules a new repeating reminder dated today,
     * using the component's interval. Turning it off deletes the reminder getReminder finds and
     * cancels its alarm. In both cases the stored RepairNotificationEnabled column then follows
     * the switch.
     */
    private CompoundButton.OnCheckedChangeListener notificationListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                thresholdSeekBar.setEnabled(true);
                thresholdValue.setEnabled(true);
                thresholdLabel.setEnabled(true);
                spinnerLabel.setEnabled(true);
                typeSpinner.setEnabled(true);
                ServiceType serviceType = RepairComponentRepository.getInstance().findRepairType(repairComponent.getRepairListId());
                Reminder reminder = new Reminder();
                // getReminder searches by this same type, car id and aux id, which is how the
                // date, time and threshold controls find this reminder later.
                reminder.setType(9);
                reminder.setActionType(5);
                reminder.setAuxId((long) repairComponent.getRepairListId());
                reminder.setCarId((long) getCarManager().getSelectedCarId());
                // Uses the same title choice as the car header: the localized service type
                // description, or the raw component title.
                reminder.setTitle( serviceType != null ? getString(serviceType.getDescriptionRes()) : repairComponent.getTitle());
                reminder.setMessage( getString( R.string.text_scheduled_periodic_message));
                reminder.setDate(getDateFormatter().formatCurrentDate());
                reminder.setRepeating(true);
                reminder.setRepeatMode(100);
                reminder.setRepeatInterval( repairComponent.getNotificationIntervalMillis());
                reminder.save();
                ReminderManager.scheduleAlarm(getActivity(), reminder);
            } else {
                thresholdSeekBar.setEnabled(false);
                thresholdValue.setEnabled(false);
                thresholdLabel.setEnabled(false);
                spinnerLabel.setEnabled(false);
                typeSpinner.setEnabled(false);
                Reminder rem = getReminder();
                if (rem != null) {
                    ReminderManager.deleteReminder(rem.getReminderId());
                    ReminderManager.cancelAlarm( getActivity(), rem.getReminderId());
                }
            }
            ContentValues values = new ContentValues();
            values.put( "RepairNotificationEnabled", isChecked);
            updateRepairComponent( values);
        }
    };
    /**
     * Attached to the spinner in refreshView only after the saved selection is restored.
     */
    private AdapterView.OnItemSelectedListener spinnerListener = new RepairIntervalListener( this);

    /**
     * One listener is shared by all three bars and tells them apart by identity. While dragging,
     * only the percentage label changes; the value is stored once on release, so a drag causes a
     * single provider update.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.equals(advanceSeekBar)) {
                advanceValue.setText(getString(R.string.template_percentage, String.valueOf(progress)));
            } else if (seekBar.equals(retardSeekBar)) {
                retardValue.setText(getString( R.string.template_percentage, String.valueOf(progress)));
            } else if (seekBar.equals(thresholdSeekBar)) {
                thresholdValue.setText(getString(R.string.template_percentage, String.valueOf(progress)));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Read again from the bar because onStopTrackingTouch carries no progress value.
            int progress = seekBar.getProgress();
            if (seekBar.equals(advanceSeekBar)) {
                ContentValues values = new ContentValues();
                values.put("RepairSeverityAdvancePercentage", progress);
                values.put( "RepairIsDirty", 1);
                updateRepairComponent(values);
            } else if (seekBar.equals(retardSeekBar)) {
                ContentValues values = new ContentValues();
                values.put("RepairSeverityRetardPercentage", progress);
                values.put( "RepairIsDirty", 1);
                updateRepairComponent(values);
            } else if (seekBar.equals(thresholdSeekBar)) {
                ContentValues values = new ContentValues();
                values.put( "RepairNotificationThreshold", progress);
                updateRepairComponent( values);
                // After the threshold is stored, the in-memory component is updated and the
                // reminder's alarm is rebuilt. Without a reminder, notifications are switched off
                // instead.
                Reminder reminder = getReminder();
                if (reminder != null) {
                    repairComponent.setSequence(seekBar.getProgress());
                    reminder.save();
                    ReminderManager.cancelAlarm(getActivity(), reminder.getReminderId());
                    ReminderManager.scheduleAlarm(getActivity(), reminder);
                } else {
                    disableReminder();
                }
            }
        }
    };

    /**
     * Handles the interval, period, inspection and severity switches; the notification switch has
     * its own listener. The first three also mark the rows dirty, while severity writes only its
     * own column.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
        ContentValues values = new ContentValues();
        if (compoundButton.equals(intervalSwitch)) {
            values.put( "RepairIntEnabled", isOn ? 1 : 0);
            values.put( "RepairIsDirty", 1);
        } else if (compoundButton.equals(periodSwitch)) {
            values.put( "RepairPeriodEnabled", isOn ? 1 : 0);
            values.put( "RepairIsDirty", 1);
        } else if (compoundButton.equals(inspectionSwitch)) {
            values.put( "RepairInspectionEnabled", isOn ? 1 : 0);
            values.put( "RepairIsDirty", 1);
        } else if (compoundButton.equals(severitySwitch)) {
            values.put( "RepairSeverityEnabled", isOn ? 1 : 0);
        }
        updateRepairComponent( values);
    }

    /**
     * The selection matches every row with this list id for the selected car, so sub-type rows
     * inserted by addRepairItem receive the same settings. With no selected car, the error is
     * logged and nothing is written.
     */
    void updateRepairComponent( ContentValues values) {
        Car car = getCurrentCarManager().getCar();
        if (car == null)  {
            AppLogger.logError( TAG, "updateRepairComponent: No selected car");
            return;
        }
        String carIdClause = "RepairCarId=" + car.getCarId();
        String sqlTerms = "RepairListID=" + String.valueOf(repairComponent.getRepairListId()) + " AND " +
                carIdClause;
        getResolver().update(RepairListTable.getContentUri("com.obvaza"), values, sqlTerms, null);
    }

    /**
     * Called by ReminderManager while this fragment is registered, to redraw the date and time
     * labels from the current reminder.
     */
    @Override
    public void onResult() {
        updateButtonLabels();
    }

    @Override
    public void onCarSelected(Car car) {
    }

    /**
     * The overlay stays visible until the tutorial preference is set. The close button only sets
     * the preference; the overlay is hidden when this method runs again, for example from
     * onPreferenceChanged.
     */
    private void showTutorial() {
        if (!TutorialPreferences.isPeriodicSettingsTutorial()) {
            ViewUtils.applyFont( tutorialView);
            tutorialView.setVisibility(View.VISIBLE);
            tutorialView.findViewById(R.id.buttonClose).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TutorialPreferences.setPeriodicSettingsTutorial(true);
                }
            });
        } else {
            tutorialView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreferenceChanged(String key) {
        // Only the tutorial preference key matters here; any other key is ignored.
        if ("PrefPeriodicSettingsTutorial".equals(key)) {
            showTutorial();
        }
    }
}
