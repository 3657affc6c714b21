/*
 * Fixes FuelTrim to the short term bank 2 PID; decoding and results come from FuelTrim.
 */
package com.obvaza.obd.compound.fuel;

import static com.obvaza.m.obd.ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_2;

/**
 * Short term fuel trim bank 2.
 */
public class FuelTrimShortTermBank2 extends FuelTrim {

    public FuelTrimShortTermBank2() {
        super(FUEL_TRIM_SHORT_TERM_BANK_2);
    }
}
