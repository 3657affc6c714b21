/*
 * Saves the checkbox state at once as the fuel entry's Gas_prev_skipped column through
 * GasDetailActivity.saveValues, on every change, checked or unchecked.
 */
package com.obvaza.activity;

import android.content.ContentValues;
import android.widget.CompoundButton;

class SkipPrevCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final GasDetailActivity activity;
	SkipPrevCheckedListener(GasDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ContentValues values = new ContentValues();
        values.put("Gas_prev_skipped", isChecked);
        activity.saveValues(values);
	}

}
