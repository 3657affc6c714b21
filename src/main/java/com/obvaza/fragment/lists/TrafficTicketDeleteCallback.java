/*
 * Runs after the delete dialog is confirmed. It marks the chosen ticket's note as deleted in
 * NoteRepository, then reloads the owning ticket list through the long-click listener's fragment.
 */
package com.obvaza.fragment.lists;

import com.obvaza.callback.StartStopCallback;
import com.obvaza.model.ExpenseNote;
import com.obvaza.util.NoteRepository;

class TrafficTicketDeleteCallback implements StartStopCallback {
    final TrafficTicketLongClickListener parent;
    final ExpenseNote ticket;

    TrafficTicketDeleteCallback(TrafficTicketLongClickListener parent, ExpenseNote ticket) {
        this.parent = parent;
        this.ticket = ticket;
    }

    @Override
    public void onEnd() {
        NoteRepository.getInstance().markNoteDeleted(ticket.getNoteId());

        parent.fragment.refresh();
    }

    @Override
    public void onBegin() {
    }
}
