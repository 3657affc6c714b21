/*
 * Keeps the fragment's months field in step with the month picker, and writes it only when the new
 * value differs from the old one.
 */
package com.obvaza.dialog;

import net.simonvt.numberpicker.NumberPicker;

class IntervalMonthChangeListener implements NumberPicker.OnValueChangeListener {

    final IntervalPickerDialogFragment fragment;

    IntervalMonthChangeListener(IntervalPickerDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(NumberPicker view, int oldValue, int newValue) {
        if (oldValue != newValue) {
            fragment.months = newValue;
        }
    }
}
