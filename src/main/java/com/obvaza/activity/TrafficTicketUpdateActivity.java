/*
 * Reuses the ticket form to edit a stored ticket whose id arrives as "ExtraId". The id is kept
 * across recreation through the saved state. onRefresh reloads the note from NoteRepository and
 * closes the screen if it is gone. createModel hands that note to the inherited saveTicket, so the
 * existing record is written rather than a new one.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obvaza.R;
import com.obvaza.model.ExpenseNote;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.AppLogger;
import com.obvaza.util.NoteRepository;
import com.obvaza.settings.DateHelper;

public class TrafficTicketUpdateActivity extends TrafficTicketCreateActivity implements SyncStatusListener {
	
	long ticketId;
	com.obvaza.model.ExpenseNote note;

	private View.OnClickListener clickListener = new TicketUpdateDeleteClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button save = (Button) findViewById(R.id.save);
		save.setText(getString(R.string.action_update));
		Bundle extras = getIntent().getExtras();

		// Intent extras take priority over saved state when both exist; a missing key reads as 0,
		// which the check below treats as no ticket.
		if (extras != null) {
			ticketId = extras.getLong("ExtraId");
		} else if (savedInstanceState != null) {
			ticketId = savedInstanceState.getLong("ExtraId");
		}

		if (ticketId == 0) {
			AppLogger.logError(TAG, "Note ID does not exist. Finishing");
			finish();
			return;
		}

		// Loads the note before populateFields reads it; onRefresh may call finish, and the
		// isFinishing check then keeps populateFields from touching a null note.
		onRefresh();

		if (!isFinishing()) {
			populateFields();

			// Delete
			View deleteButton = findViewById(R.id.item_action_delete);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(clickListener);

			findViewById(R.id.rootView).requestFocus();

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored so a recreated screen without extras can still find its ticket.
		outState.putLong("ExtraId", ticketId);
		super.onSaveInstanceState(outState);
	}

	private void populateFields() {
		title.setText(note.getTitle());
		location.setText(note.getBody3());
		officer.setText(note.getBody1());
		ticketNumber.setText(note.getBody2());
		amount.setText(String.valueOf(note.getCost()));
		notes.setText(note.getBody6());
		// The shared strings are overwritten from the record so the pickers open on the stored
		// moment; a null value leaves that button with the text set in onCreate.
		date = note.getDate();
		if (date != null) {
			dateButton.setText(DateHelper.getInstance().isoToUserDate(note.getDate()));
		}
		
		time = note.getTime();
		if (time != null) {
			timeButton.setText(DateHelper.getInstance().formatTimeToUser(note.getTime()));
		}
		
		dueDate = note.getBody5();
		if (dueDate != null) {
			dueDateButton.setText(DateHelper.getInstance().isoToUserDate(note.getBody5()));
		}
		
		dueTime = note.getBody7();
		if (dueTime != null) {
			dueTimeButton.setText(DateHelper.getInstance().formatTimeToUser(note.getBody7()));
		}
	}

	@Override
	protected ExpenseNote createModel() {
		// Returning the loaded note makes saveTicket overwrite its fields and save the same
		// record.
		return note;
	}

	/** Refresh - used on sync complete */
	@Override
	protected void onRefresh() {
		super.onRefresh();

		NoteRepository repository = NoteRepository.getInstance();
		// Runs on every resume and completed sync and replaces note with a fresh copy; the form is
		// not refilled, so edits already typed survive a refresh.
		note = repository.getType5Note(ticketId);
		if (note == null) {
			finish();
		}
	}

	@Override
	public void onSyncStatusChanged(SyncStatus status) {
		if (status == SyncStatus.COMPLETED) {
			onRefresh();
		}
	}
}
