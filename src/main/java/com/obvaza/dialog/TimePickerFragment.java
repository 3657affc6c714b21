/*
 * Shows the platform time picker, preset with setInitialTime and in 12- or 24-hour form to match
 * the device setting, and passes the chosen hour and minute to a PairCallback. The time and
 * listener are plain fields, not arguments, so both setters must be called before the picker is
 * shown.
 */
package com.obvaza.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.obvaza.callback.PairCallback;

public class TimePickerFragment extends AppCompatDialogFragment implements TimePickerDialog.OnTimeSetListener {

    public static final String TAG = TimePickerFragment.class.getSimpleName();

    private int hour;
    private int minute;
    private PairCallback listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    public void setInitialTime(int hour, int minute){
        this.hour = hour;
        this.minute = minute;
    }

    public void setListener(PairCallback listener){
        this.listener = listener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // Calls the listener without a null check, so setListener must have been called first.
        listener.onPair(hour, minute);
    }

    @Override
    public void onPause(){
        // Closes the picker on every pause without saving state, so a half-used picker is not
        // restored.
        super.onPause();
        this.dismissAllowingStateLoss();
    }
}
