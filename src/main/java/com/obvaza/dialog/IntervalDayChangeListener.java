/*
 * Keeps the fragment's days field in step with the day picker, and writes it only when the new
 * value differs from the old one.
 */
package com.obvaza.dialog;

import net.simonvt.numberpicker.NumberPicker;

class IntervalDayChangeListener implements NumberPicker.OnValueChangeListener {

    final IntervalPickerDialogFragment fragment;

    IntervalDayChangeListener(IntervalPickerDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(NumberPicker view, int oldValue, int newValue) {
        if (oldValue != newValue) {
            fragment.days = newValue;
        }
    }
}
