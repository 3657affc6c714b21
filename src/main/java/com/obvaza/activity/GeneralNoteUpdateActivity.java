package com.obvaza.activity;

import android.os.Bundle;
import android.view.View;

import com.obvaza.R;
import com.obvaza.model.CostNote;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.AppLogger;
import com.obvaza.util.NoteRepository;

/**
 * Edit screen on top of the general note form. The note id comes from the "ExtraId" extra, or else
 * from saved state; save writes into the loaded note and the delete button removes it.
 */
public class GeneralNoteUpdateActivity extends GeneralNoteCreateActivity {

	long noteId;
	CostNote note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			noteId = extras.getLong("ExtraId");
		} else if (savedInstanceState != null) {
			noteId = savedInstanceState.getLong("ExtraId");
		}

		note = noteId != 0 ? NoteRepository.getInstance().getType7Note(noteId) : null;
		if (note == null) {
			AppLogger.logError(TAG, "Note ID does not exist. Finishing");
			finish();
			return;
		}

		titleInput.setText(note.getTitle());
		noteInput.setText(note.getBody());
		date = note.getDate();
		if (date != null) {
			dateButton.setText(dateHelper.isoToUserDate(date));
		}
		time = note.getTime();
		if (time != null) {
			timeButton.setText(dateHelper.formatTimeToUser(time));
		}

		View deleteButton = findViewById(R.id.item_action_delete);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new GeneralNoteUpdateDeleteListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("ExtraId", noteId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected CostNote createNote() {
		// The loaded note, so saving updates it instead of inserting another.
		return note;
	}

	@Override
	public void onSyncStatusChanged(SyncStatus status) {
		super.onSyncStatusChanged(status);
		if (status == SyncStatus.COMPLETED) {
			note = NoteRepository.getInstance().getType7Note(noteId);
			if (note == null) {
				finish();
			}
		}
	}
}
