/*
 * Finishes the monthly status card settings activity when the close control is clicked, with no
 * further steps.
 */
package com.obvaza.activity;

import android.view.View;

class MonthlyStatusCloseListener implements View.OnClickListener {
	final MonthlyStatusCardSettingsActivity activity;

	MonthlyStatusCloseListener(MonthlyStatusCardSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
