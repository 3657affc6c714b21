/*
 * Refreshes the card's Bluetooth status line when the adapter is enabled or disabled and when a
 * device connects or disconnects. A change to the device list alone does not refresh it.
 */
package com.obvaza.graph;

import com.obvaza.object.BluetoothListener;

class SyncStatusListener implements BluetoothListener {
    final BluetoothObdCard card;

    SyncStatusListener(BluetoothObdCard self) {
        this.card = self;
    }

    @Override
    public void onBluetoothEnabled() {
        card.addContentView();
    }

    @Override
    public void onBluetoothDisabled() {
        card.addContentView();
    }

    @Override
    public void onDevicesChanged() {

    }

    @Override
    public void onDeviceConnected(String address, String name) {
        card.addContentView();
    }

    @Override
    public void onDeviceDisconnected(String address) {
        card.addContentView();
    }
}
