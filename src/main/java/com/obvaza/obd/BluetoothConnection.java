/*
 * ObdConnection over a Bluetooth RFCOMM socket to the device at a stored address. initialize
 * resolves the device through BluetoothMonitor, stops discovery and calls connect. connect first
 * tries a Serial Port Profile socket. If that fails and the connection is not stopped, it tries a
 * socket created by reflection on channel 1. The ConnectionType set afterwards records which path
 * succeeded. The stream methods and closeStreams all use the socket that connect leaves in place.
 */
package com.obvaza.obd;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.obvaza.m.obd.ConnectionType;
import com.obvaza.object.BluetoothMonitor;
import com.obvaza.obd.error.ObdException;
import com.obvaza.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.util.UUID;

public class BluetoothConnection extends ObdConnection {

    /**
     * The standard Serial Port Profile UUID, used for the first socket attempt.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothDevice device2 = null;
    private BluetoothSocket socket = null;
    private BluetoothMonitor deviceManager;
    private String address;

    static BluetoothConnection create(ObdSession session, String address) {
        return new BluetoothConnection(session, address, new ObdResponseProcessor());
    }

    private BluetoothConnection(ObdSession session, String address, ObdResponseProcessor processor) {
        super(session, processor);
        deviceManager = BluetoothMonitor.getInstance();
        this.address = address;
    }

    @Override
    void initialize() {
        // An empty address fails fast, before any Bluetooth call is made.
        if (StringUtils.isEmpty(address)) {
            throw new IllegalStateException("No bluetooth device is selected");
        }
        device2 = deviceManager.getRemoteDevice(address);
        // Discovery is stopped so no scan runs during the connection attempt.
        deviceManager.stopDiscovery();
        try {
            connect();
        } catch (Exception e) {
            disconnect();
        }
    }

    @Override
    InputStream getInputStream() throws IOException {
        // socket is null until connect creates one, so calling these before initialize throws
        // NullPointerException.
        return socket.getInputStream();
    }

    @Override
    OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /**
     * Retry to connect to the device or stop the task.
     *
     * @throws java.lang.reflect.InvocationTargetException
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws java.net.SocketTimeoutException
     */
    private void connect()
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, SocketTimeoutException {
        try {
            socket = device2.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            setState(ConnectionType.BLUETOOTH_CONNECTION1);
        } catch (Exception e) {
            // A stopped connection gives up at once instead of trying the fallback socket.
            if (isStopped()) {
                throw new ObdException();
            } else {
                Class<?> clazz = device2.getClass();
                Class<?>[] paramTypes = new Class<?>[]{Integer.TYPE};
                try {
                    // Looks up createRfcommSocket(int) by reflection. If the method is missing or
                    // the call fails, those reflective exceptions propagate to initialize.
                    Method m = clazz.getMethod("createRfcommSocket", paramTypes);
                    Object[] params = new Object[]{Integer.valueOf(1)};
                    BluetoothSocket sockFallback = (BluetoothSocket)
                            m.invoke(device2, params);
                    try {
                        sockFallback.connect();
                    } catch (IOException e2) {
                        // The fallback socket is closed before the error is rethrown. The outer
                        // catch then turns that IOException into a SocketTimeoutException.
                        try {
                            sockFallback.close();
                        } catch (IOException e3) {
                            Log.e("ObdBluetoothConnection", e3.toString());
                        }
                        throw e2;
                    }
                    // The first socket, created even though its connect failed, is closed before
                    // it is replaced. It is null when creating it threw.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e3) {
                            Log.e("ObdBluetoothConnection", e3.toString());
                        }
                    }
                    socket = sockFallback;
                    setState(ConnectionType.BLUETOOTH_CONNECTION2);
                } catch (IOException e1) {
                    throw new SocketTimeoutException();
                }
            }
        }
        // Checked again after a successful connect, so a stop during the blocking connect still
        // ends with ObdException.
        if (isStopped())
            throw new ObdException();
    }

    @Override
    protected void closeStreams() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("ObdBluetoothConnection", e.toString());
            }
        }
    }
}
