/*
 * Saves the note on click only when the activity's onRefresh returns true; a false result skips
 * saveNote entirely.
 */
package com.obvaza.activity;

import android.view.View;

class GeneralNoteCreateSaveListener implements View.OnClickListener {
	final GeneralNoteCreateActivity activity;

	GeneralNoteCreateSaveListener(GeneralNoteCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.onRefresh()) {
			activity.saveNote();
		}
	}
}
