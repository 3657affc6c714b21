package com.obvaza.obd.compound.fuel;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.FUEL_TRIM_LONG_TERM_BANK_1;

/**
 * Long term fuel trim bank 1: percent = (A - 128) * 100 / 128.
 */
public class FuelTrimLongTermBank1 extends ObdCommand {
    private float value = 0;

    public FuelTrimLongTermBank1() {
        super(FUEL_TRIM_LONG_TERM_BANK_1);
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
