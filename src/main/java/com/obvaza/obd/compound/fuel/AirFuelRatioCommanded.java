/*
 * Decodes the commanded air-fuel ratio, read by getRatio or as text; it stays 0.0 until decodePids
 * runs.
 */
package com.obvaza.obd.compound.fuel;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.AIR_FUEL_RATIO_COMMANDED;

/**
 * Commanded air-fuel ratio, 0144: the equivalence ratio (256A + B) / 32768 times the stoichiometric 14.7.
 */
public class AirFuelRatioCommanded extends ObdCommand {
    private float value = 0;

    public AirFuelRatioCommanded() {
        super(AIR_FUEL_RATIO_COMMANDED);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Dividing by 32768f first keeps the arithmetic in float: A = 0x80, B = 0 gives 1.0, so
        // the ratio is 14.7.
        value = (256 * responseBytes.get(i) + responseBytes.get(i + 1)) / 32768f * 14.7f;
    }

    public float getRatio() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
