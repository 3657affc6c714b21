/*
 * Closes the note screen when its finish button is tapped.
 */
package com.obvaza.activity;

import android.view.View;

class NoteFinishClickListener implements View.OnClickListener {
    final NoteActivity activity;
    
    NoteFinishClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
