/*
 * Reads manifold absolute pressure in kPa from A, read as an int by getPressure or as text.
 */
package com.obvaza.obd.compound.pressure;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.INTAKE_MANIFOLD_PRESSURE;

/**
 * Intake manifold absolute pressure, 010B: kPa = A.
 */
public class IntakeManifoldPressure extends ObdCommand {
    private int value = 0;

    public IntakeManifoldPressure() {
        super(INTAKE_MANIFOLD_PRESSURE);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // There is no scaling: A = 35 is 35 kPa, so the value ranges from 0 to 255.
        value = responseBytes.get(i);
    }

    public int getPressure() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
