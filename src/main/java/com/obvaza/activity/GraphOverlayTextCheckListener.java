/*
 * Persists whether overlay text is shown on the graph, keyed per graph type through
 * GraphSettingsHelper. It writes on every check change with apply, so the caller does not wait for
 * storage.
 */
package com.obvaza.activity;

import android.widget.CompoundButton;

import com.obvaza.settings.GraphSettingsHelper;

class GraphOverlayTextCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraphSettingActivity activity;

	GraphOverlayTextCheckListener(GraphSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		GraphSettingsHelper.getGraphPrefs(activity, activity.graphType).edit()
				.putBoolean("PrefGraphShowOverlayText", isChecked).apply();
	}
}
