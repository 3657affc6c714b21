/*
 * Names the battery conditions: unknown, normal, two weak cases and overcharging.
 */
package com.obvaza.m.obd;

/**
 * Status of battery
 */
public enum BatteryState {
    UNKNOWN,
    NORMAL,

    WEAK_BATTERY,
    WEAK_CHARGING,

    OVER_CHARGING,
    ;

}
