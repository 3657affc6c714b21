/*
 * Routes a click on the settings screen's back control to the activity's normal back handling
 * through onBackPressed.
 */
package com.obvaza.activity;

import android.view.View;

class GraphSettingBackListener implements View.OnClickListener {
	final GraphSettingActivity activity;
	
	GraphSettingBackListener(GraphSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
