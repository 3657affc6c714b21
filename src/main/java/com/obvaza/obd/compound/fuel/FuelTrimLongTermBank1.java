/*
 * Fixes FuelTrim to the long term bank 1 PID; decoding and results come from FuelTrim.
 */
package com.obvaza.obd.compound.fuel;

import static com.obvaza.m.obd.ObdCommand.FUEL_TRIM_LONG_TERM_BANK_1;

/**
 * Long term fuel trim bank 1.
 */
public class FuelTrimLongTermBank1 extends FuelTrim {

    public FuelTrimLongTermBank1() {
        super(FUEL_TRIM_LONG_TERM_BANK_1);
    }
}
