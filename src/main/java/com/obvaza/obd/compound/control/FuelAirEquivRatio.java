/*
 * Decodes a two-byte answer into a float ratio using the inherited data offset. getResult returns
 * that ratio as text.
 */
package com.obvaza.obd.compound.control;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.FUEL_AIR_EQUIV_RATIO_1;

/**
 * Oxygen sensor 1 fuel-air equivalence ratio, 0124: lambda = (256A + B) / 32768.
 */
public class FuelAirEquivRatio extends ObdCommand {
    private float ratio;

    public FuelAirEquivRatio() {
        super(FUEL_AIR_EQUIV_RATIO_1);
    }

    @Override
    protected int getResponseLength() {
        return 2;
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // The float divisor keeps fractions. Bytes 80 00 give 32768 / 32768 = 1.0, and 60 00 give
        // 24576 / 32768 = 0.75.
        ratio = (256 * responseBytes.get(i) + responseBytes.get(i + 1)) / 32768f;
    }

    @Override
    public String getResult() {
        return String.valueOf(ratio);
    }
}
