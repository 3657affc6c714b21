/*
 * Copies each new year value from the picker into the owner's years field. A callback where the
 * old and new values are equal leaves the field alone.
 */
package com.obvaza.dialog;

import net.simonvt.numberpicker.NumberPicker;

class YearPickerChangeListener implements NumberPicker.OnValueChangeListener {

    final TimeIntervalDialogFragment owner;

    YearPickerChangeListener(TimeIntervalDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (oldVal != newVal) {
            owner.years = newVal;
        }
    }
}
