/*
 * On click, builds a confirmation message from a string resource followed by ", ", the note title
 * and "?". It then shows a delete dialog whose confirmation is handled by
 * GeneralNoteUpdateDeleteConfirmListener.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.DeleteDialogFragment;

class GeneralNoteUpdateDeleteListener implements View.OnClickListener {
	final GeneralNoteUpdateActivity activity;

	GeneralNoteUpdateDeleteListener(GeneralNoteUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String message = activity.getString(2131624224)
				+ ", " + activity.note.getTitle() + "?";
		DeleteDialogFragment.newInstance(message,
				new GeneralNoteUpdateDeleteConfirmListener(this)).showDialog(activity);
	}
}
