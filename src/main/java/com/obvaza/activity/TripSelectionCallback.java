/*
 * Receives the trip title picked from the selector dialog and writes it into the trip screen's
 * title view. The count is unused.
 */
package com.obvaza.activity;

import com.obvaza.callback.NameCountCallback;

class TripSelectionCallback implements NameCountCallback {
	final TripSelectorClickListener selectorListener;

	TripSelectionCallback(TripSelectorClickListener selectorListener) {
		this.selectorListener = selectorListener;
	}
	@Override
	public void onNameCount(String name, int count) {
		selectorListener.activity.title.setText(name);
	}
}
