/*
 * Copies each new day value from the picker into the owner's days field. A callback where the old
 * and new values are equal leaves the field alone.
 */
package com.obvaza.dialog;

import net.simonvt.numberpicker.NumberPicker;

class DayPickerChangeListener implements NumberPicker.OnValueChangeListener {

    final TimeIntervalDialogFragment owner;

    DayPickerChangeListener(TimeIntervalDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (oldVal != newVal) {
            owner.days = newVal;
        }
    }
}
