/*
 * Toggles the activity's title view on each click. A visible title is hidden with GONE; in any
 * other state the title is given the text passed at construction and made visible.
 */
package com.obvaza.activity;

import android.view.View;

class GraphSettingToggleTextListener implements View.OnClickListener {
	final GraphSettingActivity activity;
	final String text;

	GraphSettingToggleTextListener(GraphSettingActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		if (activity.titleView.getVisibility() == View.VISIBLE) {
			activity.titleView.setVisibility(View.GONE);
		} else {
			activity.titleView.setText(text);
			activity.titleView.setVisibility(View.VISIBLE);
		}
	}
}
