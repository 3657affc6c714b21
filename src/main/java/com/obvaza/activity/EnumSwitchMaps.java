/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number, so a caller
 * can switch on table[value.ordinal()] for ConnectionError, CarAlertType and SyncStatus. Each
 * array is sized to its enum's values().length and filled once in the static initializer. Slots
 * that are never assigned keep the default 0, which no case number uses. Each assignment sits in
 * its own try block, so a constant missing from the enum at run time raises NoSuchFieldError for
 * that slot alone, and the rest of the table still loads.
 */
package com.obvaza.activity;

import com.obvaza.application.CarAlertType;
import com.obvaza.obd.ConnectionError;
import com.obvaza.object.SyncStatus;

class EnumSwitchMaps {
    /**
     * Indexed by ConnectionError.ordinal(). Each entry comes only from the assignments below, so
     * reordering the enum still leaves TIMEOUT at 1 and UNKNOWN at 8.
     */
    static final int[] $SwitchMap$com$obvaza$obd$ObdError = new int[ConnectionError.values().length];
    /**
     * Like the next field, a blank final, so the static block must assign it exactly once, and
     * does so before filling it.
     */
    static final int[] $SwitchMap$com$obvaza$application$AlertType;
    /**
     * Indexed by SyncStatus.ordinal() and filled last in the static block.
     */
    static final int[] $SwitchMap$com$obvaza$object$TaskStatus;

    static {
        // Swallowing NoSuchFieldError keeps one absent constant from failing class initialization,
        // which would make every table unusable.
        try {
            // ConnectionError constants are numbered 1 to 8 in this order.
            $SwitchMap$com$obvaza$obd$ObdError[ConnectionError.TIMEOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$obd$ObdError[ConnectionError.UNABLE_TO_CONNECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$obd$ObdError[ConnectionError.BUS_INIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$obd$ObdError[ConnectionError.CAN_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$obd$ObdError[ConnectionError.FB_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$obd$ObdError[ConnectionError.STOPPED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$obd$ObdError[ConnectionError.IO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$obd$ObdError[ConnectionError.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // CarAlertType constants are numbered 1 to 12 in this order.
        $SwitchMap$com$obvaza$application$AlertType = new int[CarAlertType.values().length];
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.SPEED_ALERT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.FUEL_LOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.COOLANT_TEMP_TOO_HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.COOLANT_TEMP_REACHED_OPTIMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.FUEL_TRIM_ABNORMAL_BANK1.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.FUEL_TRIM_ABNORMAL_BANK2.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.FUEL_TRIM_ABNORMAL_BOTH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.MIL_ON.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.DTC_NUMBER_CHANGED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.WEAK_BATTERY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.WEAK_RECHARGING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$application$AlertType[CarAlertType.OVER_RECHARGING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Only COMPLETED and FAILED are mapped. Every other SyncStatus reads 0.
        $SwitchMap$com$obvaza$object$TaskStatus = new int[SyncStatus.values().length];
        try {
            $SwitchMap$com$obvaza$object$TaskStatus[SyncStatus.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvaza$object$TaskStatus[SyncStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
