/*
 * Opens a single-choice dialog for the sporadic-service notes field. The recent entries are loaded
 * from LocationPrefs, and the field's current text is passed as the preset value. The callback is
 * a StatusTextListener built around this listener.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.SingleSelectorDialogFragment;
import com.obvaza.util.LocationPrefs;

import java.util.ArrayList;

class CreateSporadicServiceSingleSelectClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceSingleSelectClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      LocationPrefs locationPreference = new LocationPrefs(this.activity);
      ArrayList<String> recents = locationPreference.loadList();
      SingleSelectorDialogFragment.showDialog(this.activity, this.activity.getString(R.string.notes_pop_up_title), this.activity.notesField.getText().toString(), recents, new StatusTextListener(this));
   }
}
