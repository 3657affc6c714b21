/*
 * Writes the show-pids switch state straight to the always-send-logs preference, so the stored
 * flag follows every toggle.
 */
package com.obvaza.graph;

import android.widget.CompoundButton;

class ShowPidsListener implements CompoundButton.OnCheckedChangeListener {
    final BluetoothObdCard card;

    ShowPidsListener(BluetoothObdCard self) {
        this.card = self;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved in appPreferences and read back in createContentView.
        card.appPreferences.setAlwaysSendLogs(isChecked);
    }
}
