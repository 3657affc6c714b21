/*
 * Runs after the delete dialog is confirmed. It marks the chosen note as deleted in
 * NoteRepository, then reloads the owning expense list through the long-click listener's fragment.
 */
package com.obvaza.fragment.lists;

import com.obvaza.callback.StartStopCallback;
import com.obvaza.model.FuelNote;
import com.obvaza.util.NoteRepository;

class ExpenseDeleteCallback implements StartStopCallback {
    final ExpenseLongClickListener parent;
    final FuelNote expense;

    ExpenseDeleteCallback(ExpenseLongClickListener parent, FuelNote expense) {
        this.parent = parent;
        this.expense = expense;
    }

    @Override
    public void onEnd() {
        NoteRepository.getInstance().markNoteDeleted(expense.getNoteId());
        parent.fragment.refresh();
    }

    @Override
    public void onBegin() {
    }
}
