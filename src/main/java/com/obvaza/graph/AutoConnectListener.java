/*
 * Passes each change of the auto-connect switch straight to the polling manager as its
 * polling-enabled flag. It does not read the card.
 */
package com.obvaza.graph;

import android.widget.CompoundButton;

import com.obvaza.obd.ObdPollingManager;

class AutoConnectListener implements CompoundButton.OnCheckedChangeListener {
    final BluetoothObdCard card;

    AutoConnectListener(BluetoothObdCard self) {
        this.card = self;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ObdPollingManager.getInstance().setPollingEnabled(isChecked);
    }
}
