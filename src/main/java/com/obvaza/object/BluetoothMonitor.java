/*
 * Creates one broadcast receiver on first use that follows the default Bluetooth adapter. When an
 * adapter exists, construction registers the receiver for discovery, connection and adapter-state
 * broadcasts and starts a discovery scan. onReceive updates shared fields and then calls every
 * registered BluetoothListener. Those fields are the unbonded devices found, the name and address
 * of the last connected device, and the cached enabled flag. Without an adapter nothing is
 * registered, and the query methods fall back to false, null, an empty list or a fixed message.
 */
package com.obvaza.object;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.util.AppLogger;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothMonitor extends BroadcastReceiver {
    private static final String TAG = "g";

    private static BluetoothMonitor instance;

    /**
     * Set on ACL connect and cleared only when that same address disconnects; hasConnectedDevice
     * reads the address.
     */
    String deviceName;
    String deviceAddress;

    /**
     * Holds unbonded devices seen during discovery, kept free of duplicates by equals.
     */
    List<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();
    List<BluetoothListener> listeners = new ArrayList<BluetoothListener>();

    BluetoothAdapter adapter;
    /**
     * Holds the last observed adapter state so that listeners hear only real transitions.
     */
    boolean enabled = false;


    private BluetoothMonitor() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which leaves the monitor
        // inert.
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            enabled = adapter.isEnabled();
            startMonitoring();
        }
    }

    public static BluetoothMonitor getInstance() {
        if (instance == null) {
            instance = new BluetoothMonitor();
        }
        return instance;
    }

    public void addListener(BluetoothListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BluetoothListener listener) {
        listeners.remove(listener);
    }

    private void startMonitoring() {
        IntentFilter f = new IntentFilter();
        f.addAction(BluetoothDevice.ACTION_FOUND);
        f.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        f.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        f.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        f.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered on the application object, so the registration is not tied to
        // a single Activity.
        ObvaZaApplication.getInstance().registerReceiver(this, f);

        // Discovery produces ACTION_FOUND broadcasts that fill foundDevices;
        // ACTION_DISCOVERY_FINISHED is received but does nothing.
        adapter.startDiscovery();
    }


    private void stopMonitoring() {
        ObvaZaApplication.getInstance().unregisterReceiver(this);
    }

    private void notifyDeviceFound() {
        // Listeners get no device argument, only the signal that foundDevices grew.
        for (BluetoothListener l : listeners) {
            l.onDevicesChanged();
        }
    }

    private void notifyDeviceConnected(String name, String address) {
        for (BluetoothListener l : listeners) {
            l.onDeviceConnected(name, address);
        }
    }

    private void notifyDeviceDisconnected(String address) {
        for (BluetoothListener l : listeners) {
            l.onDeviceDisconnected(address);
        }
    }


    private void notifyStateChanged() {
        // The state is read once, so every listener in this pass gets the same callback.
        boolean state = adapter.isEnabled();

        for (BluetoothListener l : listeners) {
            boolean v = state;
            if (v) {
                l.onBluetoothEnabled();
            } else {
                l.onBluetoothDisabled();
            }
        }
    }


    public boolean isAvailable() {
        return adapter != null;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public void stopDiscovery() {
        AppLogger.logDebug(TAG, "Stopping Bluetooth discovery.");
        if (isAvailable()) {
            adapter.cancelDiscovery();
        }
    }

    public BluetoothDevice getRemoteDevice(String address) {
        // Returns null when the device has no adapter.
        return isAvailable() ? adapter.getRemoteDevice(address) : null;
    }


    public String describeAdapter() {
        String description;
        // When enabled, the result is the adapter name followed by ": " and its MAC address.
        if (isEnabled()) {
            String mac = adapter.getAddress();
            String name = adapter.getName() + ": " + mac;
            description = name;
        } else {
            description = "Bluetooth is not enabled.";
        }

        return description;
    }

    public List<BluetoothDevice> getBondedDevices() {
        List<BluetoothDevice> bonded = new ArrayList<BluetoothDevice>();
        // Bonded devices are queried only while enabled; otherwise the result is an empty list,
        // never null.
        if (isEnabled()) {
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            if (devices != null) {
                bonded.addAll(devices);
            }
        }
        return bonded;
    }

    public boolean hasConnectedDevice() {
        // The address is non-empty from an ACL connect until the matching disconnect.
        return !StringUtils.isEmpty(deviceAddress);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {

            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Bonded devices are skipped, and only a device not seen before triggers a
            // notification.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                if (!foundDevices.contains(device)) {
                    foundDevices.add(device);
                    notifyDeviceFound();
                }
            }


        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                // Only the most recent connection is tracked; a second connect overwrites the
                // first device's name and address.
                deviceName = device.getName();
                deviceAddress = device.getAddress();
                notifyDeviceConnected(deviceName, deviceAddress);

            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                // Disconnects of devices other than the tracked one are ignored. The address is
                // copied before the fields are cleared so listeners still receive it.
                if (device.getAddress().equals(deviceAddress)) {
                    String address = deviceAddress;
                    deviceName = null;
                    deviceAddress = null;
                    notifyDeviceDisconnected(address);
                }
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // The state broadcast also fires for turning-on and turning-off phases. Comparing
            // isEnabled with the cached flag passes on only actual flips.
            boolean state = adapter.isEnabled();
            if (enabled != state) {
                enabled = state;
                notifyStateChanged();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // make sure we unregister the Receiver on death
        stopMonitoring();

        super.finalize();
    }


}
