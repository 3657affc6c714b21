/*
 * Stores the selected year item in the activity's prefs as soon as a selection is made. The
 * adapter's items must be Strings, since the item is cast before saving.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

class GraphYearSelectedListener implements AdapterView.OnItemSelectedListener {
	final GraphSettingActivity activity;

	GraphYearSelectedListener(GraphSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String selectedItem = (String) parent.getAdapter().getItem(position);
		activity.prefs.edit().putString("PrefGraphYear",
				selectedItem).apply();
	}

	/**
	 * Clearing the selection leaves the last saved year in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
