/*
 * Offers the saved trip titles in a single-choice dialog. The chosen title is written back into
 * the trip screen's title field.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.SingleSelectorDialogFragment;
import com.obvaza.util.TripTitleStore;

import java.util.ArrayList;

class TripSelectorClickListener implements View.OnClickListener {
	final TripCreateActivity activity;

	TripSelectorClickListener(TripCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The list is reloaded from TripTitleStore on every click, so newly saved titles appear
		// the next time it opens.
		ArrayList<String> titles = new TripTitleStore(activity).loadList();
		// The title field's current text is passed as the preselected entry.
		SingleSelectorDialogFragment.showDialog(activity, activity.getString(R.string.select_title), activity.title.getText().toString(), titles, new TripSelectionCallback(this));
	}
}
