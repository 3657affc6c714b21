/*
 * On click, opens a positive-decimal input dialog for RepairEditActivity. The dialog is set up
 * with the component's label text, the current note as its selection and request code 0. The
 * answer is delivered to NoteEntryCallback.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.InputDialogBuilder;
import com.obvaza.input.InputType;

class NoteEditClickListener implements View.OnClickListener {
    final RepairEditActivity activity;
    /**
     * The note text captured when this listener was built. NoteEntryCallback compares the dialog's
     * answer against it to skip unchanged input.
     */
    final String currentNote;

    NoteEditClickListener(RepairEditActivity activity, String currentNote) {
        this.activity = activity;
        this.currentNote = currentNote;
    }

    @Override
    public void onClick(View v) {
        InputDialogBuilder builder = new InputDialogBuilder();
        builder.withType(InputType.DECIMAL_POSITIVE).withValue(activity.getString(activity.componentInfo.getLabelRes())).withSelection(currentNote).withRequestCode(0).create(new NoteEntryCallback(this)).showDialog(activity);
    }
}
