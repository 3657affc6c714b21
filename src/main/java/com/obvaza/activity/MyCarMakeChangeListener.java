/*
 * Saves a changed car maker name delivered through a name-and-count callback; the count argument
 * is not used.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.util.InputValidator;

class MyCarMakeChangeListener implements NameCountCallback {
	final MyCarDetailActivity activity;
	final String currentMaker;

	MyCarMakeChangeListener(MyCarDetailActivity activity, String currentMaker) {
		this.activity = activity;
		this.currentMaker = currentMaker;
	}

	@Override
	public void onNameCount(String name, int count) {
		// Validation runs only after the name is found to differ from currentMaker, so reselecting
		// the same maker skips both steps. An invalid label shows a message dialog built from two
		// string resources and returns without saving, rather than calling onRefresh.
		if (!currentMaker.equals(name)) {
			ContentValues cv = new ContentValues();
			if (!InputValidator.isValidLabel(name)) {
				MessageDialog.newInstance(
						activity.getString(2131624329),
						activity.getString(2131624495))
						.showDialog(activity);
				return;
			}

			cv.put("CCT_Car_maker", name);
			activity.saveCarValues(cv, true);
		}
	}
}
