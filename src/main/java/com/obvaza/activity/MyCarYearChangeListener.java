/*
 * Validates an edited year with isValidYear and writes it under CCT_year when it differs from
 * currentYear. Invalid input calls onRefresh instead of saving.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.InputValidator;

class MyCarYearChangeListener implements MessageCallback {
	final MyCarDetailActivity activity;
	final String currentYear;

	MyCarYearChangeListener(MyCarDetailActivity activity,
			String currentYear) {
		this.activity = activity;
		this.currentYear = currentYear;
	}

	@Override
	public void onMessage(int id, String message) {
		if (!InputValidator.isValidYear(message)) {
			activity.onRefresh();
			return;
		}

		if (!currentYear.equals(message)) {
			ContentValues cv = new ContentValues();
			// The year is stored as the entered String; no conversion to a number happens here.
			cv.put("CCT_year", message);
			activity.saveCarValues(cv, true);
		}
	}

	@Override
	public void onClear() {
		
	}
}
