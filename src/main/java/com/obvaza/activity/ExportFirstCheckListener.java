/*
 * Check listener for the two export log boxes. Checking clears serviceLogsCheckBox. When an
 * uncheck would leave neither box checked, it turns gasLogsCheckBox back on, so at least one box
 * stays selected.
 */
package com.obvaza.activity;

import android.widget.CompoundButton;

class ExportFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ExportActivity activity;
    ExportFirstCheckListener(ExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            activity.serviceLogsCheckBox.setChecked(false);
        } else {
            if (!activity.gasLogsCheckBox.isChecked() && !activity.serviceLogsCheckBox.isChecked())
                activity.gasLogsCheckBox.setChecked(true);
        }
    }
}
