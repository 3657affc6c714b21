/*
 * Reads ambient pressure in kPa from one byte, read as an int by getPressure or as text.
 */
package com.obvaza.obd.compound.pressure;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.BAROMETRIC_PRESSURE;

/**
 * Barometric pressure, 0133: kPa = A.
 */
public class BarometricPressure extends ObdCommand {
    private int value = 0;

    public BarometricPressure() {
        super(BAROMETRIC_PRESSURE);
    }

    @Override
    protected int getResponseLength() {
        return 1;
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // There is no scaling: A = 101 is 101 kPa, about sea level, and the range is 0 to 255.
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
