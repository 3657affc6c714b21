/*
 * Applies an edited highway MPG value. Text failing isPositiveUpTo9999 calls onRefresh, and text
 * equal to the current value is ignored. Anything else is normalized, parsed, converted with
 * convertEconomyFromDisplay for the car with activity.carId and saved as CCT_Car_highMpg.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.application.CarManager;
import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

class MyCarHighMpgChangeListener implements MessageCallback {
	final MyCarDetailActivity activity;
	final String currentHighMpg;

	MyCarHighMpgChangeListener(MyCarDetailActivity activity,
			String currentHighMpg) {
		this.activity = activity;
		this.currentHighMpg = currentHighMpg;
	}

	@Override
	public void onMessage(int id, String message) {
		if (!InputValidator.isPositiveUpTo9999(message)) {
			activity.onRefresh();
			return;
		}
		
		if (!currentHighMpg.equals(message)) {
			// The ContentValues holds only this one column, so saveCarValues receives a
			// single-field update.
			ContentValues cv = new ContentValues();
			double dbMessage = activity.unitPreferences.convertEconomyFromDisplay(
					CarManager.getInstance().getCarById(activity.carId),
					Double.parseDouble(DigitNormalizer
							.normalize(message)));
			cv.put("CCT_Car_highMpg", dbMessage);
			activity.saveCarValues(cv, true);
		}
	}

	@Override
	public void onClear() {
		
	}
}
