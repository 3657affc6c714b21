/*
 * Closes the note creation screen on click by finishing the activity, without going through
 * saveNote.
 */
package com.obvaza.activity;

import android.view.View;

class GeneralNoteCreateCancelListener implements View.OnClickListener {
	final GeneralNoteCreateActivity activity;

	GeneralNoteCreateCancelListener(GeneralNoteCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
