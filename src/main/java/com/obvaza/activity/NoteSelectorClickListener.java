/*
 * Opens the note type picker only when there is a current car and that car is owned. Otherwise it
 * shows an invalid-car dialog, with one message for no car and another for a car that is not
 * owned.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.dialog.NoteSelectorDialogFragment;

class NoteSelectorClickListener implements View.OnClickListener {
    final NoteActivity activity;
    
    NoteSelectorClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getCar() is called again on the next line, so this check relies on it returning the same
        // car both times.
        if (activity.appState.getCar() != null) {
            if (activity.appState.getCar().isOwned()) {
                new NoteSelectorDialogFragment().showDialog(this.activity);
            }
            else {
                MessageDialog.newInstance(this.activity.getString(R.string.invalid_car_dialog_title), 
                        this.activity.getString(R.string.gas_note_ob_car_msg)).showDialog(this.activity);
            }
        }
        else {
            MessageDialog.newInstance(this.activity.getString(R.string.invalid_car_dialog_title), 
                    this.activity.getString(R.string.gas_note_no_car_msg)).showDialog(this.activity);
        }
    }
}
