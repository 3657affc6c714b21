/*
 * Decodes the two-byte fuel rail pressure in kPa and returns it as text.
 */
package com.obvaza.obd.compound.pressure;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.FUEL_RAIL_PRESSURE;

/**
 * Fuel rail gauge pressure, 0123: kPa = 10 * (256A + B).
 */
public class FuelRailPressure extends ObdCommand {
    private int value = 0;

    public FuelRailPressure() {
        super(FUEL_RAIL_PRESSURE);
    }

    @Override
    protected int getResponseLength() {
        return 2;
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Example: A = 1, B = 0 gives 2560 kPa; the largest value, 655350, fits easily in an int.
        value = 10 * (256 * responseBytes.get(i) + responseBytes.get(i + 1));
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
