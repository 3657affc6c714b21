/*
 * Dialog for editing the service period of one repair sub-type. It reads a RepairComponent and a
 * sub-type position from the arguments that newInstance sets, and presets year, month and day
 * pickers from the stored period. updatePeriod writes a new period both to the repair list
 * provider and to the in-memory component. Any pause closes the dialog.
 */
package com.obvaza.dialog;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.TimeSpan;

import net.simonvt.numberpicker.NumberPicker;

public class TimeIntervalDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = TimeIntervalDialogFragment.class.getSimpleName();

    RepairComponent repairComponent;
    int years;
    int months;
    int days;
    /**
     * Index into the component's sub-types; the same index selects the stored period in
     * setupNumberPickers and the name in getServiceType.
     */
    int position;

    DateHelper dateSetting = ServiceLocator.getDateHelper();

    NumberPicker yearPicker;
    NumberPicker monthPicker;
    NumberPicker dayPicker;

    public static TimeIntervalDialogFragment newInstance(RepairComponent repairComponent, int position) {
        TimeIntervalDialogFragment dialog = new TimeIntervalDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("ExtraComponent", repairComponent);
        args.putInt("ExtraPosition", position);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns without showing anything if the manager already holds a fragment under this tag, so
     * a repeated call cannot stack two dialogs.
     */
    public void showDialog(android.support.v4.app.FragmentActivity host){
        android.support.v4.app.FragmentManager fragmentManager = host.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG) != null){
            return;
        }
        this.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ObvaZaAlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.time_interval_dialog, container, false);

        // Disable hardware acceleration
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The arguments must be read before the pickers are set up, because setupNumberPickers
        // uses repairComponent and position.
        getArgs();

        view.findViewById(R.id.buttonCancel).setOnClickListener(new TimeIntervalCancelListener(this));
        view.findViewById(R.id.buttonOK).setOnClickListener(new TimeIntervalOkListener(this));

        yearPicker = (NumberPicker) view.findViewById(R.id.year_picker);
        monthPicker = (NumberPicker) view.findViewById(R.id.month_picker);
        dayPicker = (NumberPicker) view.findViewById(R.id.date_picker);

        setupNumberPickers();

        return view;
    }

    private void getArgs(){
        repairComponent = getArguments().getParcelable("ExtraComponent");
        position = getArguments().getInt("ExtraPosition");
    }

    final String getServiceType(){
        // The cast requires the entry at position to be a RepairComponentSubType.
        RepairComponentSubType subType = (RepairComponentSubType) repairComponent.getSubTypes().get(position);
        return subType.getName();
    }

    private void setupNumberPickers(){
        // Get Default Value
        long interval = repairComponent.getPeriodAt(position);
        // splitDuration breaks the stored period, in milliseconds, into the years, months and days
        // that preset the pickers.
        TimeSpan span = dateSetting.splitDuration(interval);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setMaxValue(20);
        yearPicker.setMinValue(0);
        yearPicker.setValue(span.years);
        yearPicker.setOnValueChangedListener(new YearPickerChangeListener(this));


        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setMaxValue(11);
        monthPicker.setMinValue(0);
        monthPicker.setValue(span.months);
        monthPicker.setOnValueChangedListener(new MonthPickerChangeListener(this));

        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With the month limit of 11 and the day limit of 29, the largest sub-year choice is 11 ×
        // 30 + 29 = 359 days, which stays below updatePeriod's 365-day year.
        dayPicker.setMaxValue(29);
        dayPicker.setMinValue(0);
        dayPicker.setValue(span.days);
        dayPicker.setOnValueChangedListener(new DayPickerChangeListener(this));


    }

    final void updatePeriod(String serviceType, int years, int months, int days){
        // Uses 365-day years and 30-day months. For example, 1 year, 2 months and 3 days gives 365
        // + 60 + 3 = 428 days in milliseconds.
        long period = 365L*DateUtils.DAY_IN_MILLIS*years + 30L*DateUtils.DAY_IN_MILLIS*months + DateUtils.DAY_IN_MILLIS*days;
        // If every picker is at zero, the period would be zero, so it is raised to one day; the
        // stored period is therefore always at least one day.
        if (period < DateUtils.DAY_IN_MILLIS){
            period = DateUtils.DAY_IN_MILLIS;
        }
        ContentValues cv = new ContentValues();
        cv.put("RepairPeriod", period);
        // Saving a period also switches the period on and marks the row dirty.
        cv.put("RepairPeriodEnabled", 1);
        cv.put("RepairIsDirty", 1);
        // The service type is quoted and escaped with sqlEscapeString because it is a text name;
        // the list id and car id are concatenated as they are.
        final String selection = "RepairListID=" + repairComponent.getRepairListId()
                + " AND RepairServiceType = " + DatabaseUtils.sqlEscapeString(String.valueOf(serviceType))
                + " AND RepairCarId=" + repairComponent.getCarId();

        getActivity().getContentResolver().update(RepairListTable.getContentUri("com.obvaza"), cv, selection, null);
        // Updates the in-memory component by the same service type that selected the database row,
        // so the two copies agree.
        repairComponent.setPeriodByName(serviceType, period);
    }

    @Override
    public void onPause(){
        super.onPause();
        this.dismissAllowingStateLoss();
    }
}
