/*
 * Saves an edited model name under CCT_Car_model when it passes isValidTitle and differs from
 * currentModel. Text that fails validation calls onRefresh, and nothing is stored.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.InputValidator;

class MyCarModelChangeListener implements MessageCallback {
	final MyCarDetailActivity activity;
	final String currentModel;

	MyCarModelChangeListener(MyCarDetailActivity activity,
			String currentModel) {
		this.activity = activity;
		this.currentModel = currentModel;
	}

	@Override
	public void onMessage(int id, String message) {
		if (!InputValidator.isValidTitle(message)) {
			activity.onRefresh();
			return;
		}

		if (!currentModel.equals(message)) {
			ContentValues cv = new ContentValues();
			// The model is stored as the raw text, with none of the normalization applied to the
			// numeric fields.
			cv.put("CCT_Car_model", message);
			activity.saveCarValues(cv, true);
		}
	}

	@Override
	public void onClear() {
		
	}
}
