/*
 * Names the link kinds: two Bluetooth variants, Wi-Fi and an unknown case.
 */
package com.obvaza.m.obd;

public enum ConnectionType {
    BLUETOOTH_CONNECTION1,
    BLUETOOTH_CONNECTION2,
    WIFI,
    UNKNOWN;
}
