/*
 * Asks for confirmation before deleting the ticket being updated. Confirming hands the work to
 * TicketDeleteConfirmListener.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.DeleteDialogFragment;

class TicketUpdateDeleteClickListener implements View.OnClickListener {
	final TrafficTicketUpdateActivity activity;

	TicketUpdateDeleteClickListener(TrafficTicketUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The prompt is the confirm text, a comma, the ticket title, and a question mark.
		DeleteDialogFragment.newInstance(activity.getString(R.string.confirm_delete_ticket) + ", " + activity.note.getTitle() + "?", new TicketDeleteConfirmListener(this)).showDialog(activity);
	}

}
