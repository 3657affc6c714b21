/*
 * Saves each value the number picker reports as the line thickness for the activity's current
 * graph type; oldVal is not used.
 */
package com.obvaza.activity;

import net.simonvt.numberpicker.NumberPicker;

import com.obvaza.settings.GraphSettingsHelper;

class GraphLineThicknessPickerListener implements NumberPicker.OnValueChangeListener {
	final GraphSettingActivity activity;

	GraphLineThicknessPickerListener(GraphSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		GraphSettingsHelper.getGraphPrefs(activity, activity.graphType).edit()
				.putInt("PrefGraphLineThickness", newVal).apply();
	}
}
