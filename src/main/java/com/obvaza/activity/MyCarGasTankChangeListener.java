/*
 * Checks an edited gas tank entry with isValidQuantity, passes the normalized number and the car
 * through toDisplayVolume, and saves the result under CCT_Car_gas_tank. Invalid text calls
 * onRefresh and writes nothing.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

class MyCarGasTankChangeListener implements MessageCallback {
	final MyCarDetailActivity activity;
	final String currentGasTank;
	
	MyCarGasTankChangeListener(MyCarDetailActivity activity,
			String currentGasTank) {
		this.activity = activity;
		this.currentGasTank = currentGasTank;
	}

	@Override
	public void onMessage(int id, String message) {
		if (!InputValidator.isValidQuantity(message)) {
			activity.onRefresh();
			return;
		}
		
		// Text identical to currentGasTank skips the write entirely, so no update reaches
		// saveCarValues.
		if (!currentGasTank.equals(message)) {
			ContentValues cv = new ContentValues();
			double dbMessage = activity.unitPreferences.toDisplayVolume(activity.carManager.getCarById(activity.carId), 
					Double.parseDouble(DigitNormalizer.normalize(message)));
			cv.put("CCT_Car_gas_tank", dbMessage);
			activity.saveCarValues(cv, true);
		}

	}

	@Override
	public void onClear() {
		
	}
}
