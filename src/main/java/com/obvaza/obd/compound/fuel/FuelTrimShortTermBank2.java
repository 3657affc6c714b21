package com.obvaza.obd.compound.fuel;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_2;

/**
 * Short term fuel trim bank 2: percent = (A - 128) * 100 / 128.
 */
public class FuelTrimShortTermBank2 extends ObdCommand {
    private float value = 0;

    public FuelTrimShortTermBank2() {
        super(FUEL_TRIM_SHORT_TERM_BANK_2);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        value = (responseBytes.get(i) - 128) * 100f / 128f;
    }

    public float getTrim() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
