/*
 * Receives value changes from the settings number picker but takes no action, so this listener
 * saves no picker changes.
 */
package com.obvaza.activity;

import net.simonvt.numberpicker.NumberPicker;

class MonthlyStatusNumberPickerListener implements NumberPicker.OnValueChangeListener {
	final MonthlyStatusCardSettingsActivity activity;

	MonthlyStatusNumberPickerListener(MonthlyStatusCardSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		
	}
}
