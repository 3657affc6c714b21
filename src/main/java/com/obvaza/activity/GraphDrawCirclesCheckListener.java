/*
 * Writes the draw-circles checkbox state to the preferences of the activity's current graph type
 * each time it changes. apply saves asynchronously, so the call returns without waiting for
 * storage.
 */
package com.obvaza.activity;

import android.widget.CompoundButton;

import com.obvaza.settings.GraphSettingsHelper;

class GraphDrawCirclesCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraphSettingActivity activity;

	GraphDrawCirclesCheckListener(GraphSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		GraphSettingsHelper.getGraphPrefs(activity, activity.graphType)
				.edit().putBoolean("PrefDrawCircles", isChecked).apply();
	}
}
