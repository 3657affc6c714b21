/*
 * Stores the fill-box checkbox state under the preferences of the graph type the activity is
 * editing. The preferences are looked up afresh on every change, so a changed graphType gets its
 * own value.
 */
package com.obvaza.activity;

import android.widget.CompoundButton;

import com.obvaza.settings.GraphSettingsHelper;

class GraphFillBoxCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraphSettingActivity activity;

	GraphFillBoxCheckListener(GraphSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		GraphSettingsHelper.getGraphPrefs(activity, activity.graphType).edit()
				.putBoolean("PrefGraphFillBox", isChecked).apply();
	}
}
