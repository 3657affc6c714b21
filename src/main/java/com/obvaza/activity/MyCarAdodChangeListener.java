/*
 * Validates an edited distance entry with isValidConvertedDistance, converts it with
 * toPreferredDistance and saves it under CCT_adod. Invalid input calls onRefresh instead.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

class MyCarAdodChangeListener implements MessageCallback {
	final MyCarDetailActivity activity;
	final String currentAdod;
	
	MyCarAdodChangeListener(MyCarDetailActivity activity,
			String currentAdod) {
		this.activity = activity;
		this.currentAdod = currentAdod;
	}

	@Override
	public void onMessage(int id, String message) {
		if (!InputValidator.isValidConvertedDistance(message)) {
			activity.onRefresh();
			return;
		}
		
		// Text equal to currentAdod skips the save; the comparison is made on the raw strings,
		// before normalization.
		if (!currentAdod.equals(message)) {
			ContentValues cv = new ContentValues();
			// The text passes through DigitNormalizer.normalize before parseDouble, and the car
			// looked up by carId is passed to the conversion.
			double dbMessage = activity.unitPreferences.toPreferredDistance(activity.carManager.getCarById(activity.carId), 
					Double.parseDouble(DigitNormalizer.normalize(message)));
			cv.put("CCT_adod", dbMessage);
			activity.saveCarValues(cv, true);
		}
	}

	@Override
	public void onClear() {
		
	}
}
