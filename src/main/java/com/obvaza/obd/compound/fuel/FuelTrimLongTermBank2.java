/*
 * Fixes FuelTrim to the long term bank 2 PID; decoding and results come from FuelTrim.
 */
package com.obvaza.obd.compound.fuel;

import static com.obvaza.m.obd.ObdCommand.FUEL_TRIM_LONG_TERM_BANK_2;

/**
 * Long term fuel trim bank 2.
 */
public class FuelTrimLongTermBank2 extends FuelTrim {

    public FuelTrimLongTermBank2() {
        super(FUEL_TRIM_LONG_TERM_BANK_2);
    }
}
