/*
 * Opens a single-choice dialog for the notes field of the periodic-service screen. The recent
 * entries are loaded from LocationPrefs each tap, and the field's current text is passed as the
 * preset value. The selection is sent to CreatePeriodicServiceSingleSelectListener.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.SingleSelectorDialogFragment;
import com.obvaza.util.LocationPrefs;

import java.util.ArrayList;

class CreatePeriodicServiceSingleSelectClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceSingleSelectClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      LocationPrefs locationPreference = new LocationPrefs(this.activity);
      ArrayList<String> recents = locationPreference.loadList();
      SingleSelectorDialogFragment.showDialog(this.activity, this.activity.getString(R.string.notes_pop_up_title), this.activity.notesEdit.getText().toString(), recents, new CreatePeriodicServiceSingleSelectListener(this));
   }
}
