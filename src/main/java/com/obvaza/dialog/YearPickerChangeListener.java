package com.obvaza.dialog;

import net.simonvt.numberpicker.NumberPicker;

class YearPickerChangeListener implements net.simonvt.numberpicker.j {

    final TimeIntervalDialogFragment owner;

    YearPickerChangeListener(TimeIntervalDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(NumberPicker picker, int oldVal, int newVal) {
        // Only a real change is stored; otherwise owner.years keeps its value.
        if (oldVal != newVal) {
            owner.years = newVal;
        }
    }
}
