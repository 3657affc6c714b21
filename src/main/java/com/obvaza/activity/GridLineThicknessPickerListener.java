/*
 * Writes each value reported by the grid line thickness picker to the preferences of the
 * activity's current graph type, replacing the previous value; the old value argument is not used.
 */
package com.obvaza.activity;

import net.simonvt.numberpicker.NumberPicker;

import com.obvaza.settings.GraphSettingsHelper;

class GridLineThicknessPickerListener implements NumberPicker.OnValueChangeListener {
	final GraphSettingActivity activity;

	GridLineThicknessPickerListener(GraphSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		GraphSettingsHelper.getGraphPrefs(activity, activity.graphType).edit()
				.putInt("PrefGridLineThickness", newVal).apply();
	}
}
