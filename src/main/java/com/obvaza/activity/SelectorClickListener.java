/*
 * On each click, loads the saved location list from LocationPrefs and shows it in a single-choice
 * dialog with the optional-input hint. The choice comes back through SelectorResultCallback. The
 * list is read fresh every time, so locations added by saveRepair appear on the next click.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.SingleSelectorDialogFragment;
import com.obvaza.util.LocationPrefs;

import java.util.ArrayList;

class SelectorClickListener implements View.OnClickListener {
    final RepairFormActivity activity;

    SelectorClickListener(RepairFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> locations = (new LocationPrefs(activity)).loadList();
        SingleSelectorDialogFragment.showDialog(activity, activity.getString(R.string.text_input_optional_hint), locations, new SelectorResultCallback(this));
    }
}
