/*
 * Rpm bands used by RealTimeGraphFragment, tested from FLASHING down to BLUE.
 */
package com.obvaza.fragment;

enum GaugeAlertLevel {
    FLASHING,
    RED,
    ORANGE,
    BLUE
}
