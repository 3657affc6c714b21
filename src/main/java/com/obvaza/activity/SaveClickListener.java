/*
 * On a click of the save button, runs the form's full validate-and-save path, saveRepair.
 */
package com.obvaza.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final RepairFormActivity activity;

    SaveClickListener(RepairFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveRepair();
    }
}
