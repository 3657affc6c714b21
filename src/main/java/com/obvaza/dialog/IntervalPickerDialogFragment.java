/*
 * Dialog with three number pickers for years (0–5), months (0–11) and days (0–29). Each picker
 * starts from the split of a zero duration and reports changes to its own listener object built
 * with this fragment. Cancel and save buttons go to separate listeners. Code in this class never
 * writes the years, months and days fields. onPause dismisses the dialog, so it never survives a
 * pause.
 */
package com.obvaza.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.RepairComponent;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.TimeSpan;

import net.simonvt.numberpicker.NumberPicker;

public class IntervalPickerDialogFragment extends AppCompatDialogFragment
{
    public static final String TAG = IntervalPickerDialogFragment.class.getSimpleName();

    NumberPicker yearPicker;
    NumberPicker monthPicker;
    NumberPicker dayPicker;
    int years;
    int months;
    int days;



    /**
     * Taken from ServiceLocator when the fragment object is built.
     */
    DateHelper dateSetting = ServiceLocator.getDateHelper();

    public static TimeIntervalDialogFragment newInstance(RepairComponent RepairComponent, int requestCode)
    {
        TimeIntervalDialogFragment f = new TimeIntervalDialogFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }


    public void showDialog(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment == null)
        {
            // Shown only when nothing is already attached under TAG.
            show(fm, TAG);
        }
    }

    // from fragment
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 2131689897);
    }

    // from fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View root = inflater.inflate(2131493025, container, false);
        root.findViewById(R.id.cancelBtn).setOnClickListener(new IntervalPickerCloseListener(this));
        root.findViewById(R.id.saveBtn).setOnClickListener(new IntervalPickerDismissListener(this));

        yearPicker = (NumberPicker) root.findViewById(R.id.num_picker_year);
        monthPicker = (NumberPicker) root.findViewById(R.id.num_picker_month);
        dayPicker = (NumberPicker) root.findViewById(R.id.num_picker_days);



        setupNumberPickers();

        return root;
    }

    private void setupNumberPickers()
    {

        // The pickers start from whatever splitDuration returns for a duration of 0.
        TimeSpan timeSpan = dateSetting.splitDuration(0L);

        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // raising a keyboard.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Both bounds are set before setValue, so the starting value is placed within the current
        // range.
        yearPicker.setMaxValue(5);
        yearPicker.setMinValue(0);
        yearPicker.setValue(timeSpan.years);

        yearPicker.setOnValueChangedListener(new IntervalYearChangeListener(this));

        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setMaxValue(11);
        monthPicker.setMinValue(0);
        monthPicker.setValue(timeSpan.months);
        monthPicker.setOnValueChangedListener(new IntervalMonthChangeListener(this));


        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Days stop at 29, one less than a 30-day month.
        dayPicker.setMaxValue(29);
        dayPicker.setMinValue(0);
        dayPicker.setValue(timeSpan.days);
        dayPicker.setOnValueChangedListener(new IntervalDayChangeListener(this));


    }





    // from fragment
    @Override
    public void onPause()
    {
        super.onPause();
        // Dismissed with state loss allowed, since state may already be saved at this point.
        dismissAllowingStateLoss();
    }


}
