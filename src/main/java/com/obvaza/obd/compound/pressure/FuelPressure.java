/*
 * Decodes fuel pressure in whole kPa from one byte and returns it as text.
 */
package com.obvaza.obd.compound.pressure;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.FUEL_PRESSURE;

/**
 * Fuel pressure (gauge), 010A: kPa = 3A.
 */
public class FuelPressure extends ObdCommand {
    private int value = 0;

    public FuelPressure() {
        super(FUEL_PRESSURE);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Each step is 3 kPa: A = 100 gives 300 kPa, and A = 255 gives the top value of 765.
        value = 3 * responseBytes.get(i);
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
