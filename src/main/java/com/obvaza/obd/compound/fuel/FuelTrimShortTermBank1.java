/*
 * Fixes FuelTrim to the short term bank 1 PID; decoding and results come from FuelTrim.
 */
package com.obvaza.obd.compound.fuel;

import static com.obvaza.m.obd.ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_1;

/**
 * Short term fuel trim bank 1.
 */
public class FuelTrimShortTermBank1 extends FuelTrim {

    public FuelTrimShortTermBank1() {
        super(FUEL_TRIM_SHORT_TERM_BANK_1);
    }
}
