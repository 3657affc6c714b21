/*
 * Runs once the user confirms deleting a ticket. It marks the note deleted and closes the update
 * screen.
 */
package com.obvaza.activity;

import com.obvaza.callback.StartStopCallback;
import com.obvaza.util.NoteRepository;

class TicketDeleteConfirmListener implements StartStopCallback {
	final TicketUpdateDeleteClickListener deleteListener;

	TicketDeleteConfirmListener(TicketUpdateDeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Nothing happens when the operation begins. All the work happens in onEnd.
	 */
	@Override
	public void onBegin() {

	}
	@Override
	public void onEnd() {
		// The note is marked deleted before finish, so the screen closes only after the repository
		// call returns.
		NoteRepository.getInstance().markNoteDeleted(deleteListener.activity.note.getNoteId());
		deleteListener.activity.finish();
	}
}
