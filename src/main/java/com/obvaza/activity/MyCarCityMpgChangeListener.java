/*
 * Checks an edited city MPG entry with isPositiveUpTo9999, converts it with
 * convertEconomyFromDisplay and saves it as CCT_Car_cityMpg through saveCarValues.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.application.CarManager;
import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

class MyCarCityMpgChangeListener implements MessageCallback {
	final MyCarDetailActivity activity;
	final String currentCityMpg;

	MyCarCityMpgChangeListener(MyCarDetailActivity activity,
			String currentCityMpg) {
		this.activity = activity;
		this.currentCityMpg = currentCityMpg;
	}

	@Override
	public void onMessage(int id, String message) {
		// When validation fails, onRefresh is called and nothing is written. An entry equal to the
		// current text is also skipped.
		if (!InputValidator.isPositiveUpTo9999(message)) {
			activity.onRefresh();
			return;
		}
		
		if (!currentCityMpg.equals(message)) {
			ContentValues cv = new ContentValues();
			// The car is looked up by activity.carId at save time and passed to the conversion
			// along with the normalized, parsed value.
			double dbMessage = activity.unitPreferences.convertEconomyFromDisplay(
					CarManager.getInstance().getCarById(activity.carId),
					Double.parseDouble(DigitNormalizer
							.normalize(message)));
			cv.put("CCT_Car_cityMpg", dbMessage);
			activity.saveCarValues(cv, true);
		}
	}

	@Override
	public void onClear() {
		
	}
}
