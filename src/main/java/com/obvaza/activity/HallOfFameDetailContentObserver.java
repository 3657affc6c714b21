/*
 * On any change to the observed content, asks the activity's loader manager for loader 135 with
 * the activity as callbacks. initLoader reuses an existing loader with that id rather than
 * creating a new one.
 */
package com.obvaza.activity;

import android.database.ContentObserver;
import android.os.Handler;

class HallOfFameDetailContentObserver extends ContentObserver {
	final HallOfFameDetailActivity activity;

	HallOfFameDetailContentObserver(HallOfFameDetailActivity activity,
			Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.getSupportLoaderManager().initLoader(135, null, activity);
	}
}
