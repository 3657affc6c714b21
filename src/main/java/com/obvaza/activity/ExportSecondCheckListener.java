/*
 * Mirror of ExportFirstCheckListener. Checking clears gasLogsCheckBox. An uncheck that leaves both
 * boxes empty turns serviceLogsCheckBox back on, so at least one box stays checked afterwards.
 */
package com.obvaza.activity;

import android.widget.CompoundButton;

class ExportSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ExportActivity activity;
    ExportSecondCheckListener(ExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            activity.gasLogsCheckBox.setChecked(false);
        } else {
            if (!activity.gasLogsCheckBox.isChecked() && !activity.serviceLogsCheckBox.isChecked())
                activity.serviceLogsCheckBox.setChecked(true);
        }
    }
}
