/*
 * Callbacks that BluetoothMonitor invokes for adapter state changes, device connections and
 * discovered devices.
 */
package com.obvaza.object;

public interface BluetoothListener
{
	void onBluetoothEnabled();
	void onDeviceDisconnected(String address);
	void onDeviceConnected(String name, String address);
	void onBluetoothDisabled();
	void onDevicesChanged();
}
