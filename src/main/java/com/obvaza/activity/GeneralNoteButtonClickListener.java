/*
 * Passes the clicked view to GeneralNoteCreateActivity.showDatePicker; the view must be a Button,
 * or the cast throws.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.Button;

class GeneralNoteButtonClickListener implements View.OnClickListener {
	
	final GeneralNoteCreateActivity activity;
	GeneralNoteButtonClickListener(GeneralNoteCreateActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.showDatePicker((Button)v);

    }


}
