/*
 * Copies each new month value from the picker into the owner's months field. A callback where the
 * old and new values are equal leaves the field alone.
 */
package com.obvaza.dialog;

import net.simonvt.numberpicker.NumberPicker;

class MonthPickerChangeListener implements NumberPicker.OnValueChangeListener {

    final TimeIntervalDialogFragment owner;

    MonthPickerChangeListener(TimeIntervalDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (oldVal != newVal) {
            owner.months = newVal;
        }
    }
}
