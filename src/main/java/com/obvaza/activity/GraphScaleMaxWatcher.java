/*
 * Parses the scale maximum as the user types and saves it, rounded to two decimals, to the current
 * graph type's preferences. Text that does not parse is logged and a toast is shown, and the saved
 * value stays unchanged.
 */
package com.obvaza.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.obvaza.settings.GraphSettingsHelper;
import com.obvaza.util.AppLogger;

class GraphScaleMaxWatcher implements TextWatcher {
	final GraphSettingActivity activity;

	GraphScaleMaxWatcher(GraphSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// This runs on every keystroke, so intermediate text counts: typing "12" saves 1 and
			// then 12. Clearing the field gives "", which fails to parse and triggers the toast.
			float scaleMax = GraphSettingActivity.round(Float.parseFloat(s.toString()), 2);
			GraphSettingsHelper.getGraphPrefs(activity, activity.graphType).edit()
					.putFloat("PrefGraphScaleMax", scaleMax).apply();
		} catch (Exception e) {
			AppLogger.logError(GraphSettingActivity.TAG, e.toString());
			Toast.makeText(activity, activity.getString(2131624504), 
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
