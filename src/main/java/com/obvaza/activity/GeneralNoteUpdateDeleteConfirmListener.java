/*
 * Acts on confirmation from the delete dialog. onEnd marks the parent's note deleted through
 * NoteRepository and finishes the update screen, while onBegin does nothing.
 */
package com.obvaza.activity;

import com.obvaza.callback.StartStopCallback;
import com.obvaza.util.NoteRepository;

class GeneralNoteUpdateDeleteConfirmListener implements StartStopCallback {
	final GeneralNoteUpdateDeleteListener parent;

	GeneralNoteUpdateDeleteConfirmListener(GeneralNoteUpdateDeleteListener parent) {
		this.parent = parent;
	}

	@Override
	public void onBegin() {
		
	}

	@Override
	public void onEnd() {
		NoteRepository.getInstance().markNoteDeleted(parent.activity.note.getNoteId());
		parent.activity.finish();
	}
}
