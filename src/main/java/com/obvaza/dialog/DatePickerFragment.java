/*
 * Wraps the platform DatePickerDialog in a fragment and passes the chosen date to a ValueCallback.
 * The initial date must be set through setInitialDate before the dialog is built, or the fields
 * stay at their default of 0. The fragment dismisses itself and drops its listener on pause, so a
 * date chosen later is not delivered.
 */
package com.obvaza.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.widget.DatePicker;

import com.obvaza.callback.ValueCallback;

public class DatePickerFragment extends AppCompatDialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String TAG = "DatePickerFragment";

    /**
     * Stored in the 0-based month form that DatePickerDialog expects, and all zero until
     * setInitialDate runs.
     */
    private int year, month, day;
    private ValueCallback listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * Must be called before onCreateDialog, because the dialog reads these fields only when it is
     * built.
     */
    public void setInitialDate(int year, int month, int day) {
        this.year = year;
        // Converts a 1-based month to the picker's 0-based one, so 3 is stored as 2.
        this.month = month - 1;
        this.day = day;
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (listener != null) {
            // The month is passed on as DatePicker reports it, which is 0-based, not converted
            // back.
            listener.onValues(year, month, day);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissAllowingStateLoss();

        // Cleared after dismissing, so a listener set before showing is used at most until the
        // first pause.
        setListener(null);
    }
}
