/*
 * Callback for the expense delete dialog: onBegin does nothing, and onEnd marks the note behind
 * the activity's expense as deleted in NoteRepository and then closes the activity.
 */
package com.obvaza.activity;

import com.obvaza.callback.StartStopCallback;
import com.obvaza.util.NoteRepository;

class DeleteConfirmListener implements StartStopCallback {
    final ExpenseDeleteClickListener listener;
    DeleteConfirmListener(ExpenseDeleteClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBegin() {
    }
    @Override
    public void onEnd() {
        NoteRepository.getInstance().markNoteDeleted(listener.activity.expense.getNoteId());
        listener.activity.finish();
    }
}
