/*
 * Saves the auto-scale checkbox state and shows the manual scale inputs only while auto-scale is
 * off.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.obvaza.R;

class GraphAutoScaleCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GraphSettingActivity activity;

	GraphAutoScaleCheckListener(GraphSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// activity.prefs holds the prefs of the graph type being edited.
		activity.prefs.edit().putBoolean("PrefGraphAutoScale", isChecked).apply();
		// Unchecked means the scale is set by hand, so the scale view becomes visible. Checked
		// hides it with GONE, which also removes its space from the layout.
		if (!isChecked) {
			activity.findViewById(R.id.graph_scale_view).setVisibility(
					View.VISIBLE);
		} else {
			activity.findViewById(R.id.graph_scale_view).setVisibility(
					View.GONE);
		}
	}
}
