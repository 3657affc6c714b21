/*
 * Keeps the fragment's years field in step with the year picker, and writes it only when the new
 * value differs from the old one.
 */
package com.obvaza.dialog;

import net.simonvt.numberpicker.NumberPicker;

class IntervalYearChangeListener implements NumberPicker.OnValueChangeListener {

    final IntervalPickerDialogFragment fragment;

    IntervalYearChangeListener(IntervalPickerDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(NumberPicker view, int oldValue, int newValue) {
        if (oldValue != newValue) {
            fragment.years = newValue;
        }
    }
}
